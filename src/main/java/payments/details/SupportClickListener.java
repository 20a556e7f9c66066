/*
 * Opens a mail app addressed to payments support when its view is clicked. SupportLinkProvider
 * supplies the address. The subject carries the transaction id, and the body carries the status
 * text from the activity's formatter. A payment method line is added to the body only when a
 * method was given.
 */
package payments.details;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvizo.R;
import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

/** Writes to payments support about the transaction: its id, status and payment method. */
public class SupportClickListener implements View.OnClickListener {
  private final PaymentTransactionDetailsActivity activity;
  private final PaymentTransaction transaction;
  private final PaymentMethod method;
  private final SupportLinkProvider supportLinkProvider;

  public SupportClickListener(PaymentTransactionDetailsActivity activity, PaymentTransaction transaction, PaymentMethod method, SupportLinkProvider supportLinkProvider) {
    this.activity = activity;
    this.transaction = transaction;
    this.method = method;
    this.supportLinkProvider = supportLinkProvider;
  }

  @Override
  public void onClick(View view) {
    final WaResources resources = activity.waResources;
    String body = resources.getFormattedString(R.string.support_email_body, activity.paymentFormatter.getStatusText(transaction));
    // Without a method the body is the status line alone, with no trailing newline.
    if (method != null) {
      body += "\n" + resources.getFormattedString(R.string.support_email_method, PaymentViewUtils.getMethodLabel(activity.paymentContext, resources, method));
    }
    // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle email.
    activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportLinkProvider.getSupportAddress(resources)))
        .putExtra(Intent.EXTRA_SUBJECT, resources.getFormattedString(R.string.support_email_subject, transaction.transactionId))
        .putExtra(Intent.EXTRA_TEXT, body));
  }
}
