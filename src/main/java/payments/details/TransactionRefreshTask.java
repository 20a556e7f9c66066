package payments.details;

/**
 * Reads the stored transaction for the presenter's id and, when it is newer than the one being
 * bound, hands it to the activity on the main thread.
 */
public class TransactionRefreshTask implements Runnable {
  private final TransactionDetailsPresenter presenter;
  private final PaymentTransactionInfo info;

  public TransactionRefreshTask(TransactionDetailsPresenter presenter, PaymentTransactionInfo info) {
    this.presenter = presenter;
    this.info = info;
  }

  @Override
  public void run() {
    final PaymentTransaction stored = presenter.paymentContext.getTransactionInfo(presenter.transactionId).transaction;
    if (stored != null && stored.lastUpdated > info.transaction.lastUpdated) {
      presenter.activity.runOnUiThread(() -> presenter.activity.updateTransaction(stored));
    }
  }
}
