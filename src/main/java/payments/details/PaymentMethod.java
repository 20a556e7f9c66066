/*
 * An unchanging value holding a credential id, a bank name and an account number, each set once in
 * the constructor.
 */
package payments.details;

/** A bank account that pays or receives. */
public class PaymentMethod {
  public final String credentialId;
  public final String bankName;
  public final String accountNumber;

  public PaymentMethod(String credentialId, String bankName, String accountNumber) {
    this.credentialId = credentialId;
    this.bankName = bankName;
    this.accountNumber = accountNumber;
  }
}
