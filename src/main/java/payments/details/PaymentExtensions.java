/*
 * Holds the market helpers of one payment context. The feature flags, status provider and support
 * link provider are built without arguments; only the pending transaction syncer takes the
 * context. Each getter returns the same instance for the life of these extensions.
 */
package payments.details;

/** The payments parts that a market adds to the screen. */
public class PaymentExtensions {
  private final PaymentsFeatureFlags featureFlags = new PaymentsFeatureFlags();
  private final TransactionStatusProvider transactionStatusProvider = new TransactionStatusProvider();
  private final SupportLinkProvider supportLinkProvider = new SupportLinkProvider();
  private final PendingTransactionSyncer pendingTransactionSyncer;

  public PaymentExtensions(PaymentContext paymentContext) {
    // The syncer is the one helper built from the payment context passed in.
    this.pendingTransactionSyncer = new PendingTransactionSyncer(paymentContext);
  }

  public PaymentsFeatureFlags getFeatureFlags() {
    return featureFlags;
  }

  public TransactionStatusProvider getTransactionStatusProvider() {
    return transactionStatusProvider;
  }

  public SupportLinkProvider getSupportLinkProvider() {
    return supportLinkProvider;
  }

  public PendingTransactionSyncer getPendingTransactionSyncer() {
    return pendingTransactionSyncer;
  }
}
