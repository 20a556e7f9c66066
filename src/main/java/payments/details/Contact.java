package payments.details;

import android.graphics.Bitmap;

/** A person, known by name and photo or by the jid alone. */
public class Contact {
  public final String jid;
  public final String name;
  public final Bitmap photo;

  public Contact(String jid, String name, Bitmap photo) {
    this.jid = jid;
    this.name = name;
    this.photo = photo;
  }

  /** The phone number that the jid holds before its '@'. */
  public String getPhoneNumber() {
    final int at = jid.indexOf('@');
    return "+" + (at < 0 ? jid : jid.substring(0, at));
  }

  public String getDisplayName() {
    return name != null ? name : getPhoneNumber();
  }
}
