/*
 * A text view that offers each touch to an optional span handler first and can take an
 * accessibility delegate.
 */
package com.zalvizo;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;

import payments.details.LinkSpanHandler;
import payments.details.TextEmojiAccessibilityHelper;

/** A text view whose links are tapped through its span handler. */
public class TextEmojiLabel extends WaTextView {
  public LinkSpanHandler spanHandler;

  public TextEmojiLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAccessibilityHelper(TextEmojiAccessibilityHelper helper) {
    setAccessibilityDelegate(helper);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The default TextView handling sees the event only when no handler is set or the handler
    // returns false.
    return spanHandler != null && spanHandler.onTouchEvent(this, new SpannableString(getText()), event) || super.onTouchEvent(event);
  }
}
