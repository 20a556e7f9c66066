package payments.details;

import java.util.Date;
import java.util.TimeZone;

/** The short name of the device's time zone at a moment, daylight saving time included. */
public class TimeZoneHelper {
  public static String getTimeZone(WaResources resources, long timestamp) {
    final TimeZone zone = TimeZone.getDefault();
    return zone.getDisplayName(zone.inDaylightTime(new Date(timestamp)), TimeZone.SHORT, resources.getLocale());
  }
}
