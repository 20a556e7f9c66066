package payments.details;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.whatsapp.util.Log;
import com.zalvizo.R;
import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

import payments.server.PaymentsServer;

/** The screen's action button: cancel a request the user sent, or pay one the user received. */
public class ActionButtonsController {
  private interface ServerCall {
    PaymentTransaction run(PaymentsServer server) throws PaymentsServer.ServerException;
  }

  public void showWithCancel(View container, PaymentTransactionDetailsActivity activity, PaymentTransaction transaction, PaymentNote note, boolean enabled, Button button) {
    bind(container, button, enabled, R.string.cancel_request, activity, server -> server.cancelRequest(transaction.transactionId));
  }

  /** Shows "Pay" for a pending request that the user received; leaves the container as it is for any other. */
  public void show(View container, PaymentTransactionDetailsActivity activity, PaymentTransaction transaction, PaymentNote note, boolean enabled) {
    if (transaction.direction == 10 && transaction.isPendingRequest()) {
      bind(container, (Button)container.findViewById(R.id.request_cancel_button), enabled, R.string.pay, activity,
          server -> server.payRequest(transaction.transactionId, transaction.amount, note == null ? null : note.getText()));
    }
  }

  /** A tap makes the call in the background, stores its result and shows it, or says it failed. */
  private static void bind(View container, Button button, boolean enabled, int label, PaymentTransactionDetailsActivity activity, ServerCall call) {
    button.setText(label);
    button.setEnabled(enabled);
    button.setOnClickListener(view -> BackgroundExecutor.execute(() -> {
      try {
        final PaymentTransaction result = call.run(activity.paymentContext.server);
        activity.paymentContext.storeTransaction(result);
        activity.runOnUiThread(() -> activity.updateTransaction(result));
      } catch (PaymentsServer.ServerException e) {
        Log.e("PAY: " + e.getMessage());
        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.payment_action_failed, Toast.LENGTH_SHORT).show());
      }
    }));
    container.setVisibility(View.VISIBLE);
  }
}
