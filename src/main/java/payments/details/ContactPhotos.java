package payments.details;

import android.content.Context;
import android.widget.ImageView;

import com.zalvizo.R;

/** Shows contacts' photos, the default avatar for a contact without one. */
public class ContactPhotos {
  private final BitmapLoader bitmapLoader;

  public ContactPhotos(BitmapLoader bitmapLoader) {
    this.bitmapLoader = bitmapLoader;
  }

  /** The photos for views of this context, whose resources give the default avatar. */
  public ContactPhotos get(Context context) {
    return new ContactPhotos(new BitmapLoader(context));
  }

  public void load(Contact contact, ImageView view) {
    view.setImageBitmap(contact.photo != null ? contact.photo : bitmapLoader.getBitmap(R.drawable.avatar_contact));
  }
}
