/*
 * Shared helpers for the Robolectric tests: they build sample transactions, put each one both into
 * the app's PaymentContext and into its server so both sides start equal, and open the details
 * activity by transaction id. Tests usually call transaction, then store, then open; open ends
 * with settle, and tests call settle again after any click so that background results reach the
 * views. A test that puts a different copy on the server after store makes the two sides differ on
 * purpose.
 */
package com.zalvizo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

import java.math.BigDecimal;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import payments.details.BackgroundExecutor;
import payments.details.Contact;
import payments.details.PaymentContext;
import payments.details.PaymentMethod;
import payments.details.PaymentNote;
import payments.details.PaymentTransaction;
import payments.details.PaymentTransactionInfo;

/** Stores transactions as the rest of the app does and opens the details screen as the app does. */
public final class Screens {
  public static final String ME = "15550000001@s.example";
  public static final String ASHA = "15550000002@s.example";
  public static final PaymentMethod METHOD = new PaymentMethod("cred-7", "Bank of Example", "001234561234");

  public static PaymentContext paymentContext() {
    // Casts the Robolectric application to App, so the tests need App as the application class.
    return ((App)RuntimeEnvironment.getApplication()).paymentContext;
  }

  /** 250.00 rupees; directions 1, 100 and 20 are the user's own, so Asha is the other party. */
  public static PaymentTransaction transaction(String id, int direction, int status) {
    final PaymentTransaction transaction = new PaymentTransaction();
    transaction.transactionId = id;
    transaction.direction = direction;
    transaction.status = status;
    // The string constructor keeps two decimal places; the server's payRequest compares amounts
    // with compareTo, which ignores scale.
    transaction.amount = new BigDecimal("250.00");
    transaction.currencyCode = "INR";
    transaction.timestamp = 1_700_000_000_000L;
    // Both times start equal; the tests add 5_000 ms to lastUpdated to mark a copy as newer.
    transaction.lastUpdated = transaction.timestamp;
    // For example, direction 20 makes ME the sender and ASHA the receiver, and direction 10
    // reverses them.
    final boolean mine = direction == 1 || direction == 100 || direction == 20;
    transaction.senderJid = mine ? ME : ASHA;
    transaction.receiverJid = mine ? ASHA : ME;
    return transaction;
  }

  /** Stores it on this device and gives the payments server the same state. */
  public static void store(PaymentTransaction transaction, PaymentNote note, PaymentMethod method, boolean canOpenPaymentMethod) {
    final PaymentContext paymentContext = paymentContext();
    // Each call sets the user's id again and adds Asha's contact, which supplies the name "Asha
    // Rao" that the screen texts show.
    paymentContext.myJid = ME;
    paymentContext.contacts.put(ASHA, new Contact(ASHA, "Asha Rao", null));
    paymentContext.transactions.put(transaction.transactionId, new PaymentTransactionInfo(transaction, note, method, canOpenPaymentMethod));
    // The server keeps its own clone, so later changes to this object do not reach the server
    // unless put is called again.
    paymentContext.server.put(transaction);
  }

  public static PaymentTransactionDetailsActivity open(String transactionId) throws InterruptedException {
    final Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentTransactionDetailsActivity.class)
        .putExtra(PaymentTransactionDetailsActivity.EXTRA_TRANSACTION_ID, transactionId);
    // setup() takes the activity through creation to resumed before the queued work is drained.
    final PaymentTransactionDetailsActivity activity = Robolectric.buildActivity(PaymentTransactionDetailsActivity.class, intent).setup().get();
    settle();
    return activity;
  }

  /** Lets the background work and what it hands to the main thread run out. */
  public static void settle() throws InterruptedException {
    // Four rounds allow background work to post to the main thread and that thread to queue
    // further background work; each round waits for a marker task on BackgroundExecutor for up to
    // 10 seconds, ignores a timeout, then runs what the main looper holds.
    for (int round = 0; round < 4; round++) {
      final CountDownLatch done = new CountDownLatch(1);
      BackgroundExecutor.execute(done::countDown);
      done.await(10, TimeUnit.SECONDS);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  public static String text(PaymentTransactionDetailsActivity activity, int id) {
    // Throws ClassCastException if the view with that id is not a TextView.
    return ((TextView)activity.findViewById(id)).getText().toString();
  }
}
