package payments.details;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import com.zalvizo.ReadMoreTextView;

import java.util.Map;

/** Makes a note's links clickable: the addresses in its text and the phrases of its link data. */
public class NoteLinkHandler {
  public void apply(SpannableStringBuilder text, ReadMoreTextView view, Map<String, String> linkData, NoteTextUpdateListener listener) {
    // Linkify drops the text's URL spans first, so the link data's come after it.
    boolean linked = Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
    if (linkData != null) {
      for (Map.Entry<String, String> link : linkData.entrySet()) {
        final int start = text.toString().indexOf(link.getKey());
        if (start >= 0) {
          text.setSpan(new URLSpan(link.getValue()), start, start + link.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          linked = true;
        }
      }
    }
    if (linked) {
      view.setMovementMethod(LinkMovementMethod.getInstance());
      listener.onTextUpdated(text);
    }
  }
}
