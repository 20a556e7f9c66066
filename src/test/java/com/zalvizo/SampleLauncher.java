/*
 * Opens the details screen for one sample request from Asha, with method details, a sample payment
 * method and a formatted note, then prints the action bar title and the text of each shown
 * TextView that has an id. It asserts nothing, and its printed output changes with the current
 * clock.
 */
package com.zalvizo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payments.details.NoteFormatter;
import payments.details.PaymentMethodDetails;
import payments.details.PaymentNote;
import payments.details.PaymentTransaction;

/** Starts the details screen for one sample transaction and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class SampleLauncher {
  @Test
  public void launch() throws Exception {
    final String transactionId = "TX20261216";
    // Direction 10 is not one of the user's own directions, so Asha is the sender.
    final PaymentTransaction request = Screens.transaction(transactionId, 10, 12);
    // 2 * 86_400_000 ms is two days and 60_000 ms is one minute, so this time lies two days and
    // one minute after the moment the test runs.
    request.methodDetails = new PaymentMethodDetails("asha@bank", "Asha Rao", System.currentTimeMillis() + 2 * 86_400_000L + 60_000L, 0);
    final PaymentNote note = new PaymentNote("Your half of *dinner* at Spice Route, menu: https://example.com/menu", NoteFormatter.BOLD,
        Collections.singletonMap("Spice Route", "https://example.com/spice-route"));
    Screens.store(request, note, Screens.METHOD, true);
    final PaymentTransactionDetailsActivity activity = Screens.open(transactionId);
    System.out.println("== " + activity.getActionBar().getTitle());
    print(activity.getWindow().getDecorView());
  }

  private static void print(View view) {
    // Views without an id are skipped, because getResourceEntryName cannot look up View.NO_ID and
    // would throw.
    if (view instanceof TextView && view.isShown() && view.getId() != View.NO_ID) {
      System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView)view).getText());
    }
    // Walks the whole tree depth first, visiting children in their layout order.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
        print(((ViewGroup)view).getChildAt(i));
      }
    }
  }
}
