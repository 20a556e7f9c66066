package payments.details;

import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

/** Opens the payment method whose PIN was forgotten, where its PIN is managed. */
public class ForgotPinClickListener extends PaymentMethodClickListener {
  public ForgotPinClickListener(PaymentTransactionDetailsActivity activity, PaymentMethod method) {
    super(activity, method);
  }
}
