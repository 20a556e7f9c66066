package payments.details;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import com.zalvizo.R;

/** Helpers for payment views. */
public class PaymentViewUtils {
  /** The bank's name and the last four digits of the account. */
  public static String getMethodLabel(PaymentContext paymentContext, WaResources resources, PaymentMethod method) {
    final String account = method.accountNumber;
    return resources.getFormattedString(R.string.payment_method_label, method.bankName, account.substring(Math.max(0, account.length() - 4)));
  }

  public static void setTint(ImageView view, int tint) {
    view.setImageTintList(ColorStateList.valueOf(tint));
  }
}
