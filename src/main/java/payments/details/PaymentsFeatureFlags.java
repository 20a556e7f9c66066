package payments.details;

/** The market's payments features. Having them turns on the error-code texts; no flag is read yet. */
public class PaymentsFeatureFlags {
}
