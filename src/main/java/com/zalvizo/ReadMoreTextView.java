/*
 * Shows a text either whole or cut to its first COLLAPSED_LENGTH characters, followed by an
 * ellipsis and a clickable read-more link. Tapping the link marks the view expanded and sets the
 * full text.
 */
package com.zalvizo;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/** Shows a long text collapsed, with a "Read more" link that expands it. */
public class ReadMoreTextView extends WaTextView {
  /** Texts longer than this many characters show collapsed. */
  public static final int COLLAPSED_LENGTH = 160;
  /**
   * Set by the first tap on the link and never cleared, so every later call shows its text whole,
   * whether or not it is collapsible.
   */
  private boolean expanded;

  public ReadMoreTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCollapsibleText(CharSequence text, boolean collapsible) {
    if (!collapsible || expanded || text.length() <= COLLAPSED_LENGTH) {
      setText(text);
      return;
    }
    // For a 200-character text this keeps characters 0 to 159 and adds "… ", so the link starts at
    // index 162.
    final SpannableStringBuilder collapsed = new SpannableStringBuilder(text, 0, COLLAPSED_LENGTH).append("… ");
    final int start = collapsed.length();
    collapsed.append(getResources().getString(R.string.read_more));
    collapsed.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View view) {
        expanded = true;
        setText(text);
      }
    }, start, collapsed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Without a link movement method, the clickable span would get no taps.
    setMovementMethod(LinkMovementMethod.getInstance());
    setText(collapsed);
  }
}
