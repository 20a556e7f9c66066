/*
 * Wraps a context's Resources to fetch plain, formatted and plural strings by id. Also returns the
 * first locale of the current configuration, which the date and number formatting uses.
 */
package payments.details;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/** The app's texts. */
public class WaResources {
  private final Resources resources;

  public WaResources(Context context) {
    this.resources = context.getResources();
  }

  public String getString(int id) {
    return resources.getString(id);
  }

  public String getFormattedString(int id, Object... args) {
    return resources.getString(id, args);
  }

  public String getPlural(int id, int quantity, Object... args) {
    return resources.getQuantityString(id, quantity, args);
  }

  public Locale getLocale() {
    return resources.getConfiguration().getLocales().get(0);
  }
}
