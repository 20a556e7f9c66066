/*
 * Holds a screen and a note view, and binds each updated text to that view as collapsible.
 */
package payments.details;

import android.text.SpannableStringBuilder;

import com.zalvizo.ReadMoreTextView;
import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;

/** Binds a note's changed text into its view. */
public class NoteTextUpdateListener {
  private final PaymentTransactionDetailsActivity activity;
  private final ReadMoreTextView view;

  public NoteTextUpdateListener(PaymentTransactionDetailsActivity activity, ReadMoreTextView view) {
    this.activity = activity;
    this.view = view;
  }

  public void onTextUpdated(SpannableStringBuilder text) {
    // Always collapsible, so a text over 160 characters gets a read-more link unless the view is
    // already expanded.
    activity.bindNoteText(text, view, true);
  }
}
