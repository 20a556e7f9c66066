/*
 * Exposes each ClickableSpan in a TextEmojiLabel's text as a custom accessibility action, and
 * clicks that span when its action is performed. Link i gets action id LINK_ACTION_ID + i in both
 * methods. This works only while both methods read the spans from the same text in the same order.
 */
package payments.details;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zalvizo.TextEmojiLabel;

/** Lets accessibility services list a label's links, each as an action, and click them. */
public class TextEmojiAccessibilityHelper extends View.AccessibilityDelegate {
  /** Above the bits of the standard actions, below the framework's resource ids. */
  public static final int LINK_ACTION_ID = 1 << 24;
  private final TextEmojiLabel label;

  public TextEmojiAccessibilityHelper(TextEmojiLabel label) {
    this.label = label;
  }

  private ClickableSpan[] getLinks() {
    final CharSequence text = label.getText();
    // Text without spans yields an empty array, so no link actions are added.
    return text instanceof Spanned ? ((Spanned)text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    final ClickableSpan[] links = getLinks();
    for (int i = 0; i < links.length; i++) {
      final Spanned text = (Spanned)label.getText();
      info.addAction(new AccessibilityNodeInfo.AccessibilityAction(LINK_ACTION_ID + i, text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i]))));
    }
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
    final ClickableSpan[] links = getLinks();
    // Action LINK_ACTION_ID + 1 gives index 1, the second link; ids outside the link range fall
    // through to the default handling.
    final int link = action - LINK_ACTION_ID;
    if (link >= 0 && link < links.length) {
      links[link].onClick(host);
      return true;
    }
    return super.performAccessibilityAction(host, action, arguments);
  }
}
