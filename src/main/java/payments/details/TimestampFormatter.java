package payments.details;

import java.util.Calendar;

/** A moment as a calendar date. */
public class TimestampFormatter {
  public static Calendar getDate(WaResources resources, long timestamp) {
    final Calendar date = Calendar.getInstance(resources.getLocale());
    date.setTimeInMillis(timestamp);
    return date;
  }
}
