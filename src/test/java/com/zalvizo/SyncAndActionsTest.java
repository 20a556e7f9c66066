/*
 * Checks how the details screen keeps in step with the payments server and how its request buttons
 * work. Opening a pending transaction brings in newer server state, a change stored after the load
 * reaches the screen, and Cancel or Pay move a request to status 18 or 17. A server refusal shows
 * a toast and leaves the shown status as it was. The status rules isComplete, canCancel and
 * isSyncable are also checked directly on sample transactions.
 */
package com.zalvizo;

import static com.zalvizo.Screens.open;
import static com.zalvizo.Screens.paymentContext;
import static com.zalvizo.Screens.settle;
import static com.zalvizo.Screens.store;
import static com.zalvizo.Screens.text;
import static com.zalvizo.Screens.transaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import payments.details.BackgroundExecutor;
import payments.details.PaymentTransaction;
import payments.details.PaymentTransactionInfo;

@RunWith(RobolectricTestRunner.class)
public class SyncAndActionsTest {
  @Test
  public void pendingTransactionShowsTheServersNewState() throws Exception {
    // TX9 is stored with status 402, which the rules check lists as not complete; the server then
    // gets status 405 with a lastUpdated 5 seconds later, so the server's state is the newer one.
    store(transaction("TX9", 1, 402), null, null, true);
    final PaymentTransaction completed = transaction("TX9", 1, 405);
    completed.lastUpdated += 5_000;
    paymentContext().server.put(completed);
    // The extension's syncer brings the other stored pending transactions up to date too.
    store(transaction("TX9B", 2, 102), null, null, true);
    paymentContext().server.put(transaction("TX9B", 2, 106));
    final PaymentTransactionDetailsActivity activity = open("TX9");
    // TX9B went from 102 to 106 even though only TX9 was opened.
    assertEquals(106, paymentContext().getTransactionInfo("TX9B").transaction.status);
    assertEquals("Completed", text(activity, R.id.transaction_status));
    assertEquals("Asha Rao received the money.", text(activity, R.id.status_text));
    // The stored copy is updated as well, not only the views.
    assertEquals(405, paymentContext().getTransactionInfo("TX9").transaction.status);
  }

  @Test
  public void storedChangeAfterLoadIsShownByTheRefresh() throws Exception {
    // commit() writes the false value before the activity is built, so the screen reads it on
    // creation.
    RuntimeEnvironment.getApplication().getSharedPreferences("payments", Context.MODE_PRIVATE).edit().putBoolean("sync_transactions", false).commit();
    store(transaction("TX10", 2, 102), null, null, true);
    final Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentTransactionDetailsActivity.class)
        .putExtra(PaymentTransactionDetailsActivity.EXTRA_TRANSACTION_ID, "TX10");
    // The load waits until the screen is up, so that its result reaches the screen after the change.
    final CountDownLatch screenUp = new CountDownLatch(1);
    // This task holds the background executor until screenUp is counted down after setup returns;
    // an interrupt turns into a test failure.
    BackgroundExecutor.execute(() -> {
      try {
        screenUp.await();
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    });
    final PaymentTransactionDetailsActivity activity = Robolectric.buildActivity(PaymentTransactionDetailsActivity.class, intent).setup().get();
    screenUp.countDown();
    final CountDownLatch loaded = new CountDownLatch(1);
    BackgroundExecutor.execute(loaded::countDown);
    // The wait has no timeout, so a stuck executor hangs the test instead of failing it.
    loaded.await();
    final PaymentTransaction received = transaction("TX10", 2, 106);
    received.lastUpdated += 5_000;
    // The stored change has status 106 and a lastUpdated 5 seconds after the original, and it is
    // written only after the load has finished; settle then lets the screen pick it up.
    paymentContext().storeTransaction(received);
    settle();
    assertEquals("The money was added to your account.", text(activity, R.id.status_text));
  }

  @Test
  public void cancelSentRequest() throws Exception {
    // Direction 20 is the user's own request, so the button offers to cancel; after the click the
    // status is 18 and the action buttons are hidden.
    store(transaction("TX11", 20, 12), null, null, true);
    final PaymentTransactionDetailsActivity activity = open("TX11");
    final Button button = activity.findViewById(R.id.request_cancel_button);
    assertEquals("Cancel request", button.getText().toString());
    button.performClick();
    settle();
    assertEquals("You canceled this request.", text(activity, R.id.status_text));
    assertEquals(View.GONE, activity.findViewById(R.id.action_buttons_container).getVisibility());
    assertEquals(18, paymentContext().getTransactionInfo("TX11").transaction.status);
  }

  @Test
  public void payReceivedRequest() throws Exception {
    // Direction 10 is Asha's request, so the button offers to pay; the server's payRequest also
    // requires the amount to equal the stored 250.00.
    store(transaction("TX12", 10, 12), null, null, true);
    final PaymentTransactionDetailsActivity activity = open("TX12");
    final Button button = activity.findViewById(R.id.request_cancel_button);
    assertEquals("Pay", button.getText().toString());
    button.performClick();
    settle();
    assertEquals("This request was paid.", text(activity, R.id.status_text));
    assertEquals(17, paymentContext().getTransactionInfo("TX12").transaction.status);
  }

  @Test
  public void serverRefusalsAreShownAndChangeNothing() throws Exception {
    store(transaction("TX13", 10, 12), null, null, true);
    final PaymentTransactionDetailsActivity activity = open("TX13");
    // The server's copy now has status 15, which the rules check lists as complete, while the
    // screen still holds status 12; the click reaches the server and is refused.
    paymentContext().server.put(transaction("TX13", 10, 15));
    activity.findViewById(R.id.request_cancel_button).performClick();
    settle();
    assertEquals("The payments server refused this.", ShadowToast.getTextOfLatestToast());
    assertEquals("Pay or decline this request.", text(activity, R.id.status_text));

    final PaymentTransaction unknown = transaction("TX14", 1, 402);
    // TX14 skips server.put, so the server has no record of it, and the screen still shows the
    // stored status.
    paymentContext().transactions.put("TX14", new PaymentTransactionInfo(unknown, null, null, false));
    assertEquals("Sent, not yet accepted", text(open("TX14"), R.id.transaction_status));
  }

  @Test
  public void completenessAndCancelRules() throws Exception {
    // The status is passed as the assertion message, so a failure names the status that broke the
    // rule.
    final int[] complete = {13, 14, 15, 16, 17, 18, 105, 106, 107, 403, 405, 406, 407, 408, 409, 410, 414, 415};
    for (int status : complete) {
      assertTrue(String.valueOf(status), transaction("T", 1, status).isComplete());
    }
    for (int status : new int[] {0, 11, 12, 102, 103, 104, 402, 404, 411, 412, 413}) {
      assertFalse(String.valueOf(status), transaction("T", 1, status).isComplete());
    }
    // Only the user's own request (direction 20) with a status such as 11 can be canceled; status
    // 17 and Asha's request (direction 10) cannot.
    assertTrue(transaction("T", 20, 11).canCancel());
    assertFalse(transaction("T", 20, 17).canCancel());
    assertFalse(transaction("T", 10, 12).canCancel());
    // 406 is in the complete list yet still counts as syncable.
    assertTrue(transaction("T", 1, 406).isSyncable());
  }
}
