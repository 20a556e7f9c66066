/*
 * Immutable holder of what the payment method side reports for a transaction: account label,
 * description, expiry time and status, set once in the constructor and only read back.
 */
package payments.details;

/** What the payment method side tells of a transaction. */
public class PaymentMethodDetails {
  private final String accountLabel;
  private final String description;
  /**
   * Epoch milliseconds; the tests set it to the current time plus an offset.
   */
  private final long expiryTime;
  private final int status;

  public PaymentMethodDetails(String accountLabel, String description, long expiryTime, int status) {
    this.accountLabel = accountLabel;
    this.description = description;
    this.expiryTime = expiryTime;
    this.status = status;
  }

  public String getAccountLabel() {
    return accountLabel;
  }

  public String getDescription() {
    return description;
  }

  public long getExpiryTime() {
    return expiryTime;
  }

  public int getStatus() {
    return status;
  }
}
