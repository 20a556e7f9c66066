/*
 * Shows a payment method in a dialog when its view is clicked. The title is the method's short
 * label from PaymentViewUtils. The message is the bank name, account number and credential id
 * filled into one formatted resource string. The single OK button only dismisses the dialog.
 */
package payments.details;

import android.app.AlertDialog;
import android.view.View;

import com.zalvizo.R;
import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

/** Opens a payment method: its label and what is stored of it. */
public class PaymentMethodClickListener implements View.OnClickListener {
  private final PaymentTransactionDetailsActivity activity;
  private final PaymentMethod method;

  public PaymentMethodClickListener(PaymentTransactionDetailsActivity activity, PaymentMethod method) {
    this.activity = activity;
    this.method = method;
  }

  @Override
  public void onClick(View view) {
    final WaResources resources = activity.waResources;
    new AlertDialog.Builder(activity)
        .setTitle(PaymentViewUtils.getMethodLabel(activity.paymentContext, resources, method))
        .setMessage(resources.getFormattedString(R.string.payment_method_details, method.bankName, method.accountNumber, method.credentialId))
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }
}
