/*
 * Decodes drawable resources into bitmaps using the resources of the context it was built with,
 * decoding again on each call.
 */
package payments.details;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes the app's drawable images. */
public class BitmapLoader {
  /**
   * Taken from the context once, at construction.
   */
  private final Resources resources;

  public BitmapLoader(Context context) {
    this.resources = context.getResources();
  }

  public Bitmap getBitmap(int drawableId) {
    return BitmapFactory.decodeResource(resources, drawableId);
  }
}
