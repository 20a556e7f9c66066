package payments.details;

import android.content.Context;
import android.graphics.Typeface;

/** The medium-weight typeface of status texts. */
public class TypefaceHelper {
  public static Typeface getTypeface(Context context) {
    return Typeface.create("sans-serif-medium", Typeface.NORMAL);
  }
}
