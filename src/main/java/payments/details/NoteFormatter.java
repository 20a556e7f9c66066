package payments.details;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Styles a note: *bold*, _italic_ and ~strikethrough~, each where the note's formatting uses it. */
public class NoteFormatter {
  public static final int BOLD = 1;
  public static final int ITALIC = 2;
  public static final int STRIKETHROUGH = 4;
  private static final char[] MARKS = {'*', '_', '~'};

  /** Styles each marked run that textFormatting names; with removeMarks the marks go. */
  public void format(Context context, SpannableStringBuilder text, int textFormatting, boolean removeMarks) {
    for (int i = 0; i < MARKS.length; i++) {
      if ((textFormatting & (1 << i)) == 0) {
        continue;
      }
      final String mark = Pattern.quote(String.valueOf(MARKS[i]));
      final Matcher matcher = Pattern.compile(mark + "[^" + mark + "\\n]+" + mark).matcher(text.toString());
      final List<int[]> runs = new ArrayList<>();
      while (matcher.find()) {
        runs.add(new int[] {matcher.start(), matcher.end()});
      }
      // From the end, so that removing marks moves no run still to come.
      for (int j = runs.size() - 1; j >= 0; j--) {
        final int start = runs.get(j)[0];
        final int end = runs.get(j)[1];
        text.setSpan(i == 2 ? new StrikethroughSpan() : new StyleSpan(i == 0 ? Typeface.BOLD : Typeface.ITALIC), start + 1, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (removeMarks) {
          text.delete(end - 1, end);
          text.delete(start, start + 1);
        }
      }
    }
  }
}
