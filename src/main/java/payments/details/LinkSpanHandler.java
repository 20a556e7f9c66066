package payments.details;

import android.text.method.LinkMovementMethod;

/** Runs the clickable span under a tap on a TextEmojiLabel. */
public class LinkSpanHandler extends LinkMovementMethod {
}
