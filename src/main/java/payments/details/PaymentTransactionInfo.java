package payments.details;

/** A stored transaction with what the details screen shows beside it. */
public class PaymentTransactionInfo {
  public final PaymentTransaction transaction;
  public final PaymentNote note;
  public final PaymentMethod paymentMethod;
  public final boolean canOpenPaymentMethod;

  public PaymentTransactionInfo(PaymentTransaction transaction, PaymentNote note, PaymentMethod paymentMethod, boolean canOpenPaymentMethod) {
    this.transaction = transaction;
    this.note = note;
    this.paymentMethod = paymentMethod;
    this.canOpenPaymentMethod = canOpenPaymentMethod;
  }
}
