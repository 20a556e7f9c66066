package payments.details;

/** The current time. */
public class Clock {
  public long now() {
    return System.currentTimeMillis();
  }
}
