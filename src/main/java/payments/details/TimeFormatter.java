package payments.details;

import java.text.DateFormat;
import java.util.Calendar;

/** A date with its time and time zone. */
public class TimeFormatter {
  public static String format(WaResources resources, Calendar date, String timeZone) {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, resources.getLocale()).format(date.getTime()) + " " + timeZone;
  }
}
