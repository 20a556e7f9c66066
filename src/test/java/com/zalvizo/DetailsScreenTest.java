package com.zalvizo;

import static com.zalvizo.Screens.open;
import static com.zalvizo.Screens.store;
import static com.zalvizo.Screens.text;
import static com.zalvizo.Screens.transaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payments.details.PaymentTransaction;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {
  @Test
  public void opensStoredTransaction() throws Exception {
    final PaymentTransaction sent = transaction("TX1", 1, 405);
    sent.lastUpdated = sent.timestamp + 60_000;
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
    assertEquals("Bank of Example ••1234", ((TextView)rows.getChildAt(0).findViewById(R.id.description)).getText().toString());
    assertEquals("TX1", ((TextView)rows.getChildAt(1).findViewById(R.id.description)).getText().toString());
    assertNotNull(((ImageView)activity.findViewById(R.id.payment_support_icon)).getImageTintList());
    assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    assertNull(activity.presenter);
  }
}
