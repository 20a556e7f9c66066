package payments.details;

import com.zalvizo.R;

/** Where payments support is reached. */
public class SupportLinkProvider {
  public String getSupportAddress(WaResources resources) {
    return resources.getString(R.string.payments_support_email);
  }
}
