package payments.details;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import payments.server.PaymentsServer;

/**
 * The app-wide payments state, created once by the application: the stored transactions by id,
 * the known contacts by jid, the user's own jid (written at sign-in), the client's way to the
 * payments server and the extensions.
 */
public class PaymentContext {
  public final Map<String, PaymentTransactionInfo> transactions = new ConcurrentHashMap<>();
  public final Map<String, Contact> contacts = new ConcurrentHashMap<>();
  public volatile String myJid;
  public final PaymentsServer server = new PaymentsServer();
  private final PaymentExtensions extensions = new PaymentExtensions(this);

  public PaymentExtensions getExtensions() {
    return extensions;
  }

  /** The stored info for this id, or one without a transaction when nothing is stored. */
  public PaymentTransactionInfo getTransactionInfo(String transactionId) {
    final PaymentTransactionInfo info = transactionId == null ? null : transactions.get(transactionId);
    return info != null ? info : new PaymentTransactionInfo(null, null, null, false);
  }

  /** Stores a new state of a stored transaction, keeping its note and payment method. */
  public void storeTransaction(PaymentTransaction transaction) {
    transactions.computeIfPresent(transaction.transactionId, (id, info) ->
        new PaymentTransactionInfo(transaction, info.note, info.paymentMethod, info.canOpenPaymentMethod));
  }

  /** Asks the server for the current state of a transaction and stores it. */
  public PaymentTransaction syncTransaction(String transactionId) throws PaymentsServer.ServerException {
    final PaymentTransaction current = server.getTransaction(transactionId);
    storeTransaction(current);
    return current;
  }
}
