/*
 * Syncs each stored transaction that is not yet complete with the payments server on a background
 * thread, one after another through the shared PaymentContext.
 */
package payments.details;

import com.whatsapp.util.Log;

import payments.server.PaymentsServer;

/** Brings every stored incomplete transaction up to date from the payments server, in the background. */
public class PendingTransactionSyncer {
  private final PaymentContext paymentContext;

  public PendingTransactionSyncer(PaymentContext paymentContext) {
    this.paymentContext = paymentContext;
  }

  public void syncNow() {
    BackgroundExecutor.execute(() -> {
      for (PaymentTransactionInfo info : paymentContext.transactions.values()) {
        // Null transactions and those already in a final status are skipped.
        if (info.transaction != null && !info.transaction.isComplete()) {
          try {
            paymentContext.syncTransaction(info.transaction.transactionId);
          } catch (PaymentsServer.ServerException e) {
            // A server failure is only logged, so the loop goes on with the remaining
            // transactions.
            Log.e("PAY: sync failed: " + e.getMessage());
          }
        }
      }
    });
  }
}
