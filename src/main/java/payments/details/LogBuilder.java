package payments.details;

import com.whatsapp.util.Log;

/** Builds a log line. */
public class LogBuilder {
  public static StringBuilder start(String text) {
    return new StringBuilder(text);
  }

  /** Ends the line with the status and logs it. */
  public static void logStatus(StringBuilder builder, int status) {
    Log.i(builder.append(status).toString());
  }
}
