/*
 * Robolectric tests of the details screen's click, long-press and accessibility handlers. Each
 * test stores a transaction, opens it and triggers a view, then checks the dialog, started intent,
 * clipboard or toast that follows. The last test calls LinkifyHelper directly on a short markup
 * string.
 */
package com.zalvizo;

import static com.zalvizo.Screens.open;
import static com.zalvizo.Screens.store;
import static com.zalvizo.Screens.transaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payments.details.LinkifyHelper;
import payments.details.PaymentMethodDetails;
import payments.details.PaymentTransaction;
import payments.details.TextEmojiAccessibilityHelper;

@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
  /**
   * Reads the message of the most recently shown AlertDialog, so it must run right after the click
   * that opens one.
   */
  private static String dialogMessage() {
    final AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    return ((TextView)dialog.findViewById(android.R.id.message)).getText().toString();
  }

  /**
   * Stores TX6 as a sent payment with status 406, so PIN error codes can be tried with or without
   * the test payment method.
   */
  private static PaymentTransactionDetailsActivity openPinFailure(String errorCode, boolean withMethod) throws Exception {
    final PaymentTransaction failed = transaction("TX6", 1, 406);
    failed.errorCode = errorCode;
    store(failed, null, withMethod ? Screens.METHOD : null, true);
    return open("TX6");
  }

  @Test
  public void peopleRowOpensContact() throws Exception {
    store(transaction("TX2", 2, 106), null, null, true);
    final PaymentTransactionDetailsActivity activity = open("TX2");
    activity.findViewById(R.id.payment_people_container).performClick();
    final Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, started.getAction());
    // The contact intent carries the other party's number as a tel: URI, with the plus sign
    // percent-encoded as %2B.
    assertEquals("tel:%2B15550000002", started.getData().toString());
  }

  @Test
  public void peopleRowWithoutJidShowsAccountUnlessTheSettingsForbid() throws Exception {
    final PaymentTransaction toAccount = transaction("TX3", 1, 405);
    // With no receiver jid the row shows the account label from the method details, and a click
    // shows that label in a dialog.
    toAccount.receiverJid = null;
    toAccount.methodDetails = new PaymentMethodDetails("asha@bank", "Asha's account", 0, 0);
    store(toAccount, null, null, true);
    final PaymentTransactionDetailsActivity activity = open("TX3");
    assertEquals("asha@bank", Screens.text(activity, R.id.payment_people_info));
    activity.findViewById(R.id.payment_people_container).performClick();
    assertEquals("asha@bank", dialogMessage());

    // Turning off account_info in the payments preferences, which PaymentsGate reads, leaves the
    // row with no click listener on the next open.
    activity.getSharedPreferences("payments", Context.MODE_PRIVATE).edit().putBoolean("account_info", false).commit();
    assertFalse(open("TX3").findViewById(R.id.payment_people_container).hasOnClickListeners());

    // With neither a jid nor method details, the row text is empty.
    toAccount.methodDetails = null;
    store(toAccount, null, null, true);
    assertEquals("", Screens.text(open("TX3"), R.id.payment_people_info));
  }

  @Test
  public void pinFailureLinksOpenMethodAndHelp() throws Exception {
    // With a method, this error code gives two links, and the accessibility actions reach them by
    // index in text order.
    final PaymentTransactionDetailsActivity activity = openPinFailure("11459", true);
    final TextView status = activity.findViewById(R.id.status_text);
    assertEquals("Payment failed: incorrect PIN. Forgot PIN? Learn more", status.getText().toString());

    // Each link is reached as accessibility services reach it: "Forgot PIN?" opens the payment method.
    assertTrue(status.performAccessibilityAction(TextEmojiAccessibilityHelper.LINK_ACTION_ID, null));
    assertEquals("Bank of Example ••1234", shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).getTitle().toString());

    // "Learn more" opens the help page.
    assertTrue(status.performAccessibilityAction(TextEmojiAccessibilityHelper.LINK_ACTION_ID + 1, null));
    final Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, help.getAction());
    assertEquals(activity.getString(R.string.pin_help_url), help.getDataString());
  }

  @Test
  public void pinFailureTextsWithoutMethodOfferOnlyHelp() throws Exception {
    // With this code and no payment method, the text holds only the Learn more link, a single
    // ClickableSpan.
    final TextView status = openPinFailure("11468", false).findViewById(R.id.status_text);
    assertEquals("Payment failed: too many incorrect PIN attempts. Learn more", status.getText().toString());
    assertEquals(1, ((Spanned)status.getText()).getSpans(0, status.length(), ClickableSpan.class).length);
  }

  @Test
  public void paymentMethodRowOpensMethodOnlyWhenAllowed() throws Exception {
    store(transaction("TX4", 1, 405), null, Screens.METHOD, true);
    final LinearLayout rows = open("TX4").findViewById(R.id.payment_transaction_info_container);
    // The first row is the payment method; clicking it shows the bank, the full account number and
    // the credential.
    rows.getChildAt(0).performClick();
    assertEquals("Bank: Bank of Example\nAccount: 001234561234\nCredential: cred-7", dialogMessage());

    // Storing again with the open flag false leaves the same row without a click listener.
    store(transaction("TX4", 1, 405), null, Screens.METHOD, false);
    final LinearLayout closedRows = open("TX4").findViewById(R.id.payment_transaction_info_container);
    assertFalse(closedRows.getChildAt(0).hasOnClickListeners());
  }

  @Test
  public void longPressOnIdRowCopiesIt() throws Exception {
    final PaymentTransaction sent = transaction("TX5", 1, 405);
    sent.paymentMethodId = "UPI-889";
    store(sent, null, null, true);
    final PaymentTransactionDetailsActivity activity = open("TX5");
    // No method is stored, so the first info row shows paymentMethodId, and a long press copies
    // that value.
    final View idRow = ((LinearLayout)activity.findViewById(R.id.payment_transaction_info_container)).getChildAt(0);
    assertTrue(idRow.performLongClick());
    assertEquals("UPI-889", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Transaction ID copied", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void supportRowWritesToSupport() throws Exception {
    store(transaction("TX7", 1, 405), null, Screens.METHOD, true);
    final PaymentTransactionDetailsActivity activity = open("TX7");
    activity.findViewById(R.id.payment_support_container).performClick();
    final Intent mail = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    // The mail goes to the support address from resources, with the id in the subject and the
    // status and method lines in the body.
    assertEquals("mailto:payments-support@zalvizo.com", mail.getDataString());
    assertEquals("Payment TX7", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("Status: Completed\nPayment method: Bank of Example ••1234", mail.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void linkifyRunsNamedActionsOrFallbackAndLeavesOtherTextPlain() {
    final StringBuilder ran = new StringBuilder();
    final Map<String, View.OnClickListener> actions = new HashMap<>();
    actions.put("one", view -> ran.append("one "));
    // Only [text](name) whose name is in the map becomes a link here, because the fallback is
    // null. Unknown names keep their text unlinked, and the brackets and parentheses are dropped.
    // "[x] (y)" has a space between its parts and stays literal, so only A is linked.
    final CharSequence linked = LinkifyHelper.linkify("[A](one) b [C](two) [x] (y) [D](three)", actions, 0xFF0000FF, null);
    assertEquals("A b C [x] (y) D", linked.toString());
    final ClickableSpan[] spans = ((Spanned)linked).getSpans(0, linked.length(), ClickableSpan.class);
    assertEquals(1, spans.length);
    spans[0].onClick(null);
    assertEquals("one ", ran.toString());

    // With a fallback listener, an unknown name is still linked, and clicking it runs the
    // fallback.
    final CharSequence withFallback = LinkifyHelper.linkify("[C](two)", actions, 0, view -> ran.append("fallback"));
    ((Spanned)withFallback).getSpans(0, 1, ClickableSpan.class)[0].onClick(null);
    assertEquals("one fallback", ran.toString());
  }
}
