package payments.details;

import java.math.BigDecimal;

/**
 * One payment or payment request. Directions: 1 and 100 sent by the user, 2 and 200 received;
 * 10 a request the user received, 20 one the user sent. A request's senderJid is the requester's.
 */
public class PaymentTransaction implements Cloneable {
  public String transactionId;
  public String paymentMethodId;
  public int direction;
  public int status;
  public BigDecimal amount;
  public String currencyCode;
  public long timestamp;
  public long lastUpdated;
  public String senderJid;
  public String receiverJid;
  public PaymentMethodDetails methodDetails;
  public String errorCode;

  public boolean isRequest() {
    return direction == 10 || direction == 20;
  }

  public PaymentAmount getPaymentAmount() {
    return new PaymentAmount(currencyCode);
  }

  public boolean hasExpiry() {
    return isRequest() && !isComplete();
  }

  /** Whether the transaction reached a final status. */
  public boolean isComplete() {
    switch (status) {
      case 13: case 14: case 15: case 16: case 17: case 18:
      case 105: case 106: case 107: case 403: case 405: case 406: case 407: case 408: case 409: case 410: case 414: case 415:
        return true;
      default:
        return false;
    }
  }

  /** A failed payment is final here, but the server may still refund it. */
  public boolean isSyncable() {
    return status == 406 || status == 407;
  }

  public boolean isPendingRequest() {
    return isRequest() && (status == 11 || status == 12);
  }

  /** A pending request that the user sent. */
  public boolean canCancel() {
    return direction == 20 && isPendingRequest();
  }

  public static boolean isValidId(String id) {
    return id != null && id.matches("[\\w.-]+");
  }

  @Override
  public PaymentTransaction clone() {
    try {
      return (PaymentTransaction)super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
