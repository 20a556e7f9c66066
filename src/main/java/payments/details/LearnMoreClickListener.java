/*
 * A click listener, shared as a single instance, that opens the address from the pin_help_url
 * string in a view intent.
 */
package payments.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvizo.R;

/** Opens the help page on PIN errors in the browser. */
public class LearnMoreClickListener implements View.OnClickListener {
  public static final LearnMoreClickListener INSTANCE = new LearnMoreClickListener();

  @Override
  public void onClick(View view) {
    final Context context = view.getContext();
    // The context comes from the clicked view, so the listener keeps no state and one instance can
    // serve any view.
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.pin_help_url))));
  }
}
