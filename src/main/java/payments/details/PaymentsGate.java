package payments.details;

import android.content.Context;
import android.content.SharedPreferences;

/** The payments features that the app's payments settings allow; each is on until a setting turns it off. */
public class PaymentsGate {
  private final SharedPreferences settings;

  public PaymentsGate(Context context) {
    this.settings = context.getSharedPreferences("payments", Context.MODE_PRIVATE);
  }

  public boolean canOpenAccountInfo() {
    return settings.getBoolean("account_info", true);
  }

  public boolean canSyncTransactions() {
    return settings.getBoolean("sync_transactions", true);
  }
}
