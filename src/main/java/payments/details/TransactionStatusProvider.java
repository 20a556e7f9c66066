package payments.details;

import com.zalvizo.R;

/** The market's status details, for the statuses that the built-in texts leave out. */
public class TransactionStatusProvider {
  /** The detail for a request still being sent (status 11), or null where the built-in texts speak. */
  public String getTransactionStatusDetail(WaResources resources, PaymentTransaction transaction, String paymentAddress) {
    if (transaction.isRequest() && transaction.status == 11) {
      return resources.getFormattedString(R.string.payments_request_status_sending, paymentAddress);
    }
    return null;
  }
}
