/*
 * On click, shows a dialog titled with the payment-account string, whose message is the stored
 * account label, with an OK button.
 */
package payments.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.zalvizo.R;

/** Shows the payment account of a party that has no contact. */
public class PaymentIdClickListener implements View.OnClickListener {
  private final Activity activity;
  private final String accountLabel;

  public PaymentIdClickListener(Activity activity, String accountLabel) {
    this.activity = activity;
    this.accountLabel = accountLabel;
  }

  @Override
  public void onClick(View view) {
    // A null listener on the positive button leaves its default action, which only closes the
    // dialog.
    new AlertDialog.Builder(activity).setTitle(R.string.payment_account_info).setMessage(accountLabel).setPositiveButton(android.R.string.ok, null).show();
  }
}
