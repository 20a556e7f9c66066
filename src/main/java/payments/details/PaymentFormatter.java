package payments.details;

import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.icu.text.MeasureFormat;
import android.util.Pair;

import com.zalvizo.R;

import java.math.BigDecimal;

/**
 * Names, amounts and status texts of transactions. The sender of a transaction is who pays: for a
 * request, the requestee (receiverJid); the recipient is who is paid.
 */
public class PaymentFormatter {
  private static final long MINUTE = 60_000L;
  private static final long HOUR = 60 * MINUTE;
  private static final long DAY = 24 * HOUR;

  public final WaResources resources;
  public final Clock clock;
  private final ContactManager contactManager;
  private final MyJidChecker myJidChecker;

  public PaymentFormatter(WaResources resources, Clock clock, ContactManager contactManager, MyJidChecker myJidChecker) {
    this.resources = resources;
    this.clock = clock;
    this.contactManager = contactManager;
    this.myJidChecker = myJidChecker;
  }

  /** The other party, as the people row shows it. */
  public String getDisplayName(PaymentTransaction transaction) {
    final int direction = transaction.direction;
    return getName(direction == 1 || direction == 20 || direction == 100 ? transaction.receiverJid : transaction.senderJid, transaction);
  }

  /** The amount, and for a request who it is from or to. */
  public Pair<String, String> getAmountLabel(PaymentTransaction transaction) {
    final String amount = transaction.amount == null ? "" : formatAmount(resources, transaction.amount, transaction.getPaymentAmount());
    final String label = transaction.direction == 20
        ? resources.getFormattedString(R.string.payments_request_label_requested_from, getSenderName(transaction))
        : resources.getFormattedString(R.string.payments_request_label_request_from, getRecipientName(transaction));
    return Pair.create(amount, label);
  }

  public String getPayerName(PaymentTransaction transaction) {
    return getSenderName(transaction);
  }

  public String getPayeeName(PaymentTransaction transaction) {
    return getRecipientName(transaction);
  }

  public String getSenderName(PaymentTransaction transaction) {
    return getName(transaction.isRequest() ? transaction.receiverJid : transaction.senderJid, transaction);
  }

  public String getRecipientName(PaymentTransaction transaction) {
    return getName(transaction.isRequest() ? transaction.senderJid : transaction.receiverJid, transaction);
  }

  /** "You" for the user, a contact's name, or without a jid the payment method's account label. */
  private String getName(String jid, PaymentTransaction transaction) {
    if (jid == null) {
      return transaction.methodDetails != null ? transaction.methodDetails.getAccountLabel() : "";
    }
    return myJidChecker.isMe(jid) ? resources.getString(R.string.you) : contactManager.getContact(jid).getDisplayName();
  }

  /** The status in a word, or empty while it is not known. */
  public String getStatusText(PaymentTransaction transaction) {
    final int text = getStatusTextRes(transaction.status);
    return text == 0 ? "" : resources.getString(text);
  }

  private static int getStatusTextRes(int status) {
    switch (status) {
      case 0:
        return 0;
      case 17: case 106: case 405:
        return R.string.payments_status_completed;
      case 13: case 14: case 105: case 403: case 406: case 407: case 409: case 410: case 414:
        return R.string.payments_status_failed;
      case 15:
        return R.string.payments_status_declined;
      case 16: case 107:
        return R.string.payments_status_expired;
      case 18: case 415:
        return R.string.payments_status_canceled;
      case 408:
        return R.string.payments_status_refunded;
      default:
        return R.string.payments_status_pending;
    }
  }

  /** Green when completed, amber while pending or unknown, red when it ended otherwise. */
  public static int getStatusColorRes(PaymentTransaction transaction) {
    final int text = getStatusTextRes(transaction.status);
    if (text == R.string.payments_status_completed) {
      return R.color.payments_status_completed;
    }
    return text == 0 || text == R.string.payments_status_pending ? R.color.payments_status_pending : R.color.payments_status_failed;
  }

  /** The time left in whole days, hours or minutes: the count and its text; null once none is left. */
  public Pair<Integer, CharSequence> getTimeRemaining(long millis) {
    if (millis <= 0) {
      return null;
    }
    if (millis >= DAY) {
      return timeRemaining(millis / DAY, MeasureUnit.DAY);
    }
    return millis >= HOUR ? timeRemaining(millis / HOUR, MeasureUnit.HOUR) : timeRemaining(Math.max(1, millis / MINUTE), MeasureUnit.MINUTE);
  }

  private Pair<Integer, CharSequence> timeRemaining(long count, MeasureUnit unit) {
    return Pair.create((int)count, MeasureFormat.getInstance(resources.getLocale(), MeasureFormat.FormatWidth.WIDE).format(new Measure(count, unit)));
  }

  public static String formatAmount(WaResources resources, BigDecimal amount, PaymentAmount paymentAmount) {
    return paymentAmount.currency.format(resources, amount, true);
  }
}
