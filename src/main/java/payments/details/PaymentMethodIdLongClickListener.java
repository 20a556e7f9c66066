/*
 * On a long press, copies the given id string to the system clipboard, labelled with the payment
 * method id text, and confirms with a short toast.
 */
package payments.details;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.zalvizo.R;

/** Copies the shown ID to the clipboard. */
public class PaymentMethodIdLongClickListener implements View.OnLongClickListener {
  private final Activity activity;
  private final String id;

  public PaymentMethodIdLongClickListener(Activity activity, String id) {
    this.activity = activity;
    this.id = id;
  }

  @Override
  public boolean onLongClick(View view) {
    activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.transaction_payment_method_id), id));
    Toast.makeText(activity, R.string.payment_method_id_copied, Toast.LENGTH_SHORT).show();
    // Returning true marks the long press as consumed, so the view does not go on to a click or a
    // context menu.
    return true;
  }
}
