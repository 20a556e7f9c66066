package payments.details;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns the link marks of a text, [shown text](action name), into clickable spans. */
public class LinkifyHelper {
  private static final Pattern LINK = Pattern.compile("\\[([^\\]]+)\\]\\(([\\w-]+)\\)");

  /**
   * Each mark shows its text, clickable in the colour, running the action of that name, or the
   * fallback for a name that has none. With neither, the text shows plain.
   */
  public static CharSequence linkify(String text, Map<String, ? extends View.OnClickListener> actions, int color, View.OnClickListener fallback) {
    final SpannableStringBuilder linked = new SpannableStringBuilder();
    final Matcher matcher = LINK.matcher(text);
    int end = 0;
    while (matcher.find()) {
      linked.append(text, end, matcher.start());
      final int start = linked.length();
      linked.append(matcher.group(1));
      end = matcher.end();
      final View.OnClickListener action = actions.containsKey(matcher.group(2)) ? actions.get(matcher.group(2)) : fallback;
      if (action != null) {
        linked.setSpan(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            action.onClick(widget);
          }

          @Override
          public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(color);
          }
        }, start, linked.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return linked.append(text, end, text.length());
  }
}
