package payments.details;

/** Tells the user's own jid from others. */
public class MyJidChecker {
  private final PaymentContext paymentContext;

  public MyJidChecker(PaymentContext paymentContext) {
    this.paymentContext = paymentContext;
  }

  public boolean isMe(String jid) {
    return jid != null && jid.equals(paymentContext.myJid);
  }
}
