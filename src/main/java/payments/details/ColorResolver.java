/*
 * Resolves a colour resource id to its value using the context's theme.
 */
package payments.details;

import android.content.Context;

/** A colour resource's value. */
public class ColorResolver {
  public static int resolve(Context context, int colorId) {
    return context.getColor(colorId);
  }
}
