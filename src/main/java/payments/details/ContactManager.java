package payments.details;

/** Looks up the app's known contacts. */
public class ContactManager {
  private final PaymentContext paymentContext;

  public ContactManager(PaymentContext paymentContext) {
    this.paymentContext = paymentContext;
  }

  /** The known contact for this jid, or one with the jid alone. */
  public Contact getContact(String jid) {
    final Contact contact = paymentContext.contacts.get(jid);
    return contact != null ? contact : new Contact(jid, null, null);
  }
}
