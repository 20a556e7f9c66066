package payments.details;

import java.util.Map;

/**
 * The note sent with a payment. textFormatting holds the NoteFormatter marks that the note uses;
 * linkData maps a phrase of the text to the address it links to.
 */
public class PaymentNote {
  private final String text;
  public final int textFormatting;
  public final Map<String, String> linkData;

  public PaymentNote(String text, int textFormatting, Map<String, String> linkData) {
    this.text = text;
    this.textFormatting = textFormatting;
    this.linkData = linkData;
  }

  public String getText() {
    return text;
  }
}
