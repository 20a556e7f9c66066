/*
 * Robolectric tests of the transaction details screen. Each test stores a transaction through the
 * Screens helpers, opens the activity for its id and reads back view texts and visibility. They
 * cover a completed payment, an unknown id, the up button, and status detail sentences for many
 * direction, status and error code pairs. They also cover direction labels, plus
 * PaymentFormatter's time-left, amount and colour helpers.
 */
package com.zalvizo;

import static com.zalvizo.Screens.open;
import static com.zalvizo.Screens.store;
import static com.zalvizo.Screens.text;
import static com.zalvizo.Screens.transaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payments.details.Clock;
import payments.details.ContactManager;
import payments.details.MyJidChecker;
import payments.details.PaymentContext;
import payments.details.PaymentFormatter;
import payments.details.PaymentMethodDetails;
import payments.details.PaymentTransaction;
import payments.details.WaResources;

/**
 * Robolectric supplies the Android framework, so the activity can be created and its views
 * inspected on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {
  @Test
  public void opensStoredTransaction() throws Exception {
    // Direction 1 is a payment the user sent; 405 is among the final statuses in isComplete and is
    // shown as Completed.
    final PaymentTransaction sent = transaction("TX1", 1, 405);
    sent.lastUpdated = sent.timestamp + 60_000;
    // Stores the transaction with no note and the shared test method. The last flag lets that
    // method be opened, as paymentMethodRowOpensMethodOnlyWhenAllowed shows.
    store(sent, null, Screens.METHOD, true);
    final PaymentTransactionDetailsActivity activity = open("TX1");

    assertEquals("Transaction details", activity.getActionBar().getTitle());
    assertEquals("₹250.00", text(activity, R.id.display_payment_amount));
    assertEquals("To", text(activity, R.id.payment_send_action));
    assertEquals("Asha Rao", text(activity, R.id.payment_people_info));
    assertTrue(text(activity, R.id.payment_send_action_time).contains("2023"));
    assertNotNull(((ImageView)activity.findViewById(R.id.payment_people_icon)).getDrawable());
    assertEquals("INR", text(activity, R.id.status_icon));
    assertEquals("Completed", text(activity, R.id.transaction_status));
    assertTrue(text(activity, R.id.transaction_time).contains("2023"));
    assertEquals("Asha Rao received the money.", text(activity, R.id.status_text));
    assertEquals(View.GONE, activity.findViewById(R.id.status_aux_text).getVisibility());
    final LinearLayout rows = activity.findViewById(R.id.payment_transaction_info_container);
    assertEquals(2, rows.getChildCount());
    // The label keeps only the last four characters of the account, so account 001234561234 shows
    // as ••1234.
    assertEquals("Bank of Example ••1234", ((TextView)rows.getChildAt(0).findViewById(R.id.description)).getText().toString());
    assertEquals("TX1", ((TextView)rows.getChildAt(1).findViewById(R.id.description)).getText().toString());
    assertNotNull(((ImageView)activity.findViewById(R.id.payment_support_icon)).getImageTintList());
    // Once a stored transaction has loaded, the loading view is hidden and the activity holds no
    // presenter.
    assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    assertNull(activity.presenter);
  }

  @Test
  public void unknownIdClosesTheScreen() throws Exception {
    // Nothing was stored under this id, so the screen finishes without a presenter and leaves the
    // status text empty.
    final PaymentTransactionDetailsActivity activity = open("NOPE");
    assertTrue(activity.isFinishing());
    assertNull(activity.presenter);
    assertEquals("", text(activity, R.id.transaction_status));
  }

  @Test
  public void upButtonClosesTheScreen() throws Exception {
    store(transaction("TX1", 2, 106), null, null, true);
    final PaymentTransactionDetailsActivity activity = open("TX1");
    assertTrue((activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertTrue(activity.isFinishing());
  }

  /**
   * Stores one transaction whose id encodes direction and status, then opens it and returns its
   * status detail text. For example, direction 1 and status 406 give id TX1-406.
   */
  private static String statusDetail(int direction, int status, String errorCode, PaymentMethodDetails details) throws Exception {
    final PaymentTransaction transaction = transaction("TX" + direction + "-" + status, direction, status);
    transaction.errorCode = errorCode;
    transaction.methodDetails = details;
    store(transaction, null, Screens.METHOD, true);
    return text(open(transaction.transactionId), R.id.status_text);
  }

  @Test
  public void statusDetailTexts() throws Exception {
    // Each expiry gets one extra minute beyond the asserted span, so the time the test takes to
    // run cannot drop the count below the whole days or hours expected.
    final long now = System.currentTimeMillis();
    assertEquals("Asha Rao has 2 days left to set up payments and receive this money.",
        statusDetail(1, 402, null, new PaymentMethodDetails(null, null, now + 2 * 86_400_000L + 60_000, 0)));
    assertEquals("Set up payments within 3 hours to receive this money.",
        statusDetail(2, 102, null, new PaymentMethodDetails(null, null, now + 3 * 3_600_000L + 60_000, 0)));
    // An expiry already in the past gives the plain processing text instead of a time left.
    assertEquals("This payment is processing.", statusDetail(2, 102, null, new PaymentMethodDetails(null, null, now - 1, 0)));
    // For failed statuses 406 and 407 the error code picks the sentence. An unrecognised code such
    // as x falls back to the generic failure text.
    assertEquals("Your account did not have enough money.", statusDetail(1, 406, "11482", null));
    assertEquals("The payment is over the amount your bank allows.", statusDetail(1, 406, "11504", null));
    assertEquals("You have made as many payments as your bank allows today.", statusDetail(1, 407, "11503", null));
    assertEquals("You can send at most 10 payments or ₹100,000.00 a day.", statusDetail(1, 406, "11455", null));
    assertEquals("This payment failed.", statusDetail(1, 406, "x", null));
    assertEquals("The payment could not be canceled with your bank.", statusDetail(1, 414, null, null));
    assertEquals("Asha Rao did not accept the money in time. It was refunded.", statusDetail(1, 408, null, new PaymentMethodDetails(null, null, 0, 402)));
    assertEquals("Asha Rao declined your request.", statusDetail(20, 15, null, null));
    assertEquals("Asha Rao canceled this request.", statusDetail(10, 18, null, null));
    assertEquals("Waiting for the payment.", statusDetail(20, 12, null, null));
    assertEquals("Sending the request to Asha Rao.", statusDetail(20, 11, null, null));
    assertEquals("This payment is processing.", statusDetail(1, 999, null, null));
  }

  @Test
  public void statusLinesAndDirectionLabels() throws Exception {
    // Status 0 gives a generic Status heading and an unknown-status sentence, and the icon shows
    // the currency code in lower case.
    store(transaction("TX20", 1, 0), null, null, true);
    final PaymentTransactionDetailsActivity unset = open("TX20");
    assertEquals("Status", text(unset, R.id.transaction_status));
    assertEquals("The status of this payment is not known yet.", text(unset, R.id.status_text));
    assertEquals("inr", text(unset, R.id.status_icon));

    final PaymentTransaction failed = transaction("TX21", 1, 406);
    store(failed, null, null, true);
    assertEquals("Payment by you failed", text(open("TX21"), R.id.short_description_text));

    // Each entry is direction:label. The number before the colon is parsed as the direction, and
    // the text after it is the expected label, so 10:Requested by checks a received request.
    final String[] labels = {"1:To", "2:From", "10:Requested by", "20:Requested from", "100:To", "200:From"};
    for (String label : labels) {
      final int direction = Integer.parseInt(label.substring(0, label.indexOf(':')));
      store(transaction("TX" + direction, direction, 17), null, null, true);
      assertEquals(label.substring(label.indexOf(':') + 1), text(open("TX" + direction), R.id.payment_send_action));
    }
    // Direction 5 matches none of the known directions, and the people row is hidden.
    store(transaction("TX5", 5, 405), null, null, true);
    assertEquals(View.GONE, open("TX5").findViewById(R.id.payment_people_container).getVisibility());
  }

  @Test
  public void timeRemainingAmountsAndColours() {
    final Context context = RuntimeEnvironment.getApplication();
    final WaResources resources = new WaResources(context);
    final PaymentContext paymentContext = Screens.paymentContext();
    final PaymentFormatter formatter = new PaymentFormatter(resources, new Clock(), new ContactManager(paymentContext), new MyJidChecker(paymentContext));
    // Zero gives null, and 59 seconds shows as 1 minute. Larger spans are cut down to whole units:
    // 2 hours 59 minutes shows as 2 hours, and 3 days plus 1 ms as 3 days.
    assertNull(formatter.getTimeRemaining(0));
    assertEquals(Pair.create(1, (CharSequence)"1 minute"), formatter.getTimeRemaining(59_000));
    assertEquals(Pair.create(2, (CharSequence)"2 hours"), formatter.getTimeRemaining(2 * 3_600_000L + 59 * 60_000L));
    assertEquals(Pair.create(3, (CharSequence)"3 days"), formatter.getTimeRemaining(3 * 86_400_000L + 1));

    final PaymentTransaction yen = transaction("T", 1, 17);
    yen.currencyCode = "JPY";
    // A default transaction formats in rupees with grouping and two decimals, so 1234.5 becomes
    // ₹1,234.50; JPY gets no decimals.
    assertEquals("₹1,234.50", PaymentFormatter.formatAmount(resources, new BigDecimal("1234.5"), transaction("T", 1, 17).getPaymentAmount()));
    assertEquals("¥1,200", PaymentFormatter.formatAmount(resources, new BigDecimal("1200"), yen.getPaymentAmount()));

    // Completed statuses map to the completed colour, a pending request and status 0 to pending,
    // and a declined request (status 15) to failed.
    assertEquals(R.color.payments_status_completed, PaymentFormatter.getStatusColorRes(transaction("T", 1, 405)));
    assertEquals(R.color.payments_status_pending, PaymentFormatter.getStatusColorRes(transaction("T", 20, 12)));
    assertEquals(R.color.payments_status_pending, PaymentFormatter.getStatusColorRes(transaction("T", 1, 0)));
    assertEquals(R.color.payments_status_failed, PaymentFormatter.getStatusColorRes(transaction("T", 20, 15)));
  }
}
