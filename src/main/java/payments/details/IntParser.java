package payments.details;

/** Parses whole numbers, with a fallback for text that is none. */
public class IntParser {
  public static int parse(String text, int fallback) {
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
