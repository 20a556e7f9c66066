package payments.details;

/** The screen's action bar, as the presenter sets it up. */
public class ActionBar {
  private final android.app.ActionBar actionBar;

  public ActionBar(android.app.ActionBar actionBar) {
    this.actionBar = actionBar;
  }

  public void setDisplayHomeAsUpEnabled(boolean enabled) {
    actionBar.setDisplayHomeAsUpEnabled(enabled);
  }

  public void setTitle(CharSequence title) {
    actionBar.setTitle(title);
  }
}
