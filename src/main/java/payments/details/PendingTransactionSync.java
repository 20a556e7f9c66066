package payments.details;

import com.whatsapp.util.Log;
import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

import payments.server.PaymentsServer;

/** Brings one transaction up to date in the background and shows its state on the open screen. */
public class PendingTransactionSync {
  public void start(String transactionId, boolean syncable, PaymentTransactionDetailsActivity activity) {
    BackgroundExecutor.execute(() -> {
      PaymentTransaction current = activity.paymentContext.getTransactionInfo(transactionId).transaction;
      if (current == null) {
        return;
      }
      // Once complete, only a syncable transaction can still change on the server.
      if (!current.isComplete() || syncable) {
        try {
          current = activity.paymentContext.syncTransaction(transactionId);
        } catch (PaymentsServer.ServerException e) {
          Log.e("PAY: sync failed: " + e.getMessage());
          return;
        }
      }
      final PaymentTransaction shown = current;
      activity.runOnUiThread(() -> activity.updateTransaction(shown));
    });
  }
}
