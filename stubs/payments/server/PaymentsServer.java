/*
 * Stand-in for the payments server, which cannot be had here. It keeps the server's side of the
 * transactions that a run gives it and answers the client's calls from that state: the current
 * state of a transaction, cancel a request (status 18), pay a request (status 17).
 */
package payments.server;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import payments.details.PaymentTransaction;

public class PaymentsServer {
  /** The server refused a call: an unknown id, or a transaction that the call does not fit. */
  public static class ServerException extends Exception {
    ServerException(String message) {
      super(message);
    }
  }

  private final Map<String, PaymentTransaction> transactions = new HashMap<>();
  private final Map<String, String> paymentNotes = new HashMap<>();

  public synchronized void put(PaymentTransaction transaction) {
    transactions.put(transaction.transactionId, transaction.clone());
  }

  public synchronized PaymentTransaction getTransaction(String transactionId) throws ServerException {
    return find(transactionId).clone();
  }

  public synchronized PaymentTransaction cancelRequest(String transactionId) throws ServerException {
    return settle(findPendingRequest(transactionId), 18);
  }

  public synchronized PaymentTransaction payRequest(String transactionId, BigDecimal amount, String note) throws ServerException {
    final PaymentTransaction request = findPendingRequest(transactionId);
    if (request.amount.compareTo(amount) != 0) {
      throw new ServerException("amount " + amount + " does not match request " + transactionId);
    }
    paymentNotes.put(transactionId, note);
    return settle(request, 17);
  }

  private PaymentTransaction find(String transactionId) throws ServerException {
    final PaymentTransaction transaction = transactions.get(transactionId);
    if (transaction == null) {
      throw new ServerException("unknown transaction " + transactionId);
    }
    return transaction;
  }

  private PaymentTransaction findPendingRequest(String transactionId) throws ServerException {
    final PaymentTransaction transaction = find(transactionId);
    if (!transaction.isPendingRequest()) {
      throw new ServerException("not a pending request: " + transactionId);
    }
    return transaction;
  }

  private static PaymentTransaction settle(PaymentTransaction transaction, int status) {
    transaction.status = status;
    transaction.lastUpdated = Math.max(System.currentTimeMillis(), transaction.lastUpdated + 1);
    return transaction.clone();
  }
}
