/*
 * Fills in the payment transaction details screen once a lookup result arrives, reading one
 * PaymentTransactionInfo and writing into views held by the activity. onResult works through fixed
 * sections in order: action bar title, amount, the counterpart row, a short status line, the
 * status icon with its status and detail text, the expiry line, the detail rows, the support row,
 * a pending-transaction sync, and the action buttons. The activity's note field is set early and
 * read again by the options menu, the note row and the buttons. The activity's presenter field is
 * cleared at the end and on the early exit taken when the result has no transaction.
 */
package payments.details;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvizo.R;
import com.zalvizo.ReadMoreTextView;
import com.zalvizo.TextEmojiLabel;
import com.zalvizo.WaTextView;
import com.zalvizo.payments.ui.PaymentTransactionDetailsActivity;
import com.zalvizo.payments.ui.PaymentsIconView;
import com.whatsapp.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callback that turns one transaction lookup result into screen content; the activity, payment
 * context and transaction id it is built with are fixed for its lifetime.
 */
public class TransactionDetailsPresenter extends ResultCallback {
  public final PaymentTransactionDetailsActivity activity;
  public final PaymentContext paymentContext;
  public final String transactionId;

  public TransactionDetailsPresenter(PaymentTransactionDetailsActivity activity, PaymentContext paymentContext, String transactionId) {
    this.activity = activity;
    this.paymentContext = paymentContext;
    this.transactionId = transactionId;
  }

  /**
   * Expects resultObject to be a PaymentTransactionInfo: any other type throws ClassCastException
   * at the cast, and a null result throws when its transaction field is read.
   */
  @Override
  public void onResult(Object resultObject) {

    final PaymentTransactionInfo paymentTransactionInfo = (PaymentTransactionInfo)resultObject;
    // The loading indicator is hidden before the transaction check, so it goes away on the failure
    // path as well.
    this.activity.hideLoading();
    // With no transaction nothing can be shown, so the screen is closed and the activity drops its
    // reference to this presenter before returning.
    if(paymentTransactionInfo.transaction == null) {
      Log.e("PAY: empty PaymentTransactionInfo");
      this.activity.finish();
      this.activity.presenter = null;
      return;
    }
    // The note is stored on the activity first because the options menu, the note row and the
    // action buttons below all read it from there.
    this.activity.note = paymentTransactionInfo.note;
    // A TransactionRefreshTask is queued on the background executor with this presenter and the
    // info, while the view binding below goes on synchronously on the current thread.
    BackgroundExecutor.execute(new TransactionRefreshTask(this, paymentTransactionInfo));
    // The options menu is rebuilt only when a note is present, so it can reflect the note that was
    // just stored.
    if(this.activity.note != null) {
      this.activity.invalidateOptionsMenu();
    }

    // set action bar title
    PaymentTransactionDetailsActivity paymentDetailActivity = this.activity;
    // Requests get the request_details title and everything else gets transaction_details.
    boolean isRequest = paymentTransactionInfo.transaction.isRequest();
    ActionBar actionBar = paymentDetailActivity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(paymentDetailActivity.waResources.getString(isRequest ? R.string.request_details : R.string.transaction_details));
    }
    // END set action bar title

    // set transaction amount
    PaymentTransactionDetailsActivity paymentDetailActivity1 = this.activity;
    PaymentTransaction paymentTransaction1 = paymentTransactionInfo.transaction;
    // The amount view is made visible only when the transaction has an amount; otherwise it is
    // left as it was.
    if(paymentTransaction1.amount != null) {
      final TextView amountValueView = paymentDetailActivity1.findViewById(R.id.display_payment_amount);
      amountValueView.setText(PaymentFormatter.formatAmount(paymentDetailActivity1.waResources, paymentTransaction1.amount, paymentTransaction1.getPaymentAmount()));
      amountValueView.setVisibility(View.VISIBLE);
    }
    // END set transaction amount

    // set transaction sender/receiver labels
    PaymentTransactionDetailsActivity paymentDetailActivity2 = this.activity;
    PaymentTransaction paymentTransaction2 = paymentTransactionInfo.transaction;
    String directionString = "";
    // Direction codes map to labels: 1 and 100 give the receiver label, 2 and 200 the sender
    // label, 10 the requester label and 20 the requestee label. Any other code leaves the string
    // empty, and the whole people container is hidden further down.
    switch(paymentTransaction2.direction) {
      case 1:
        directionString = paymentDetailActivity2.waResources.getString(R.string.transaction_detail_receiver_label);
        break;
      case 2:
        directionString = paymentDetailActivity2.waResources.getString(R.string.transaction_detail_sender_label);
        break;
      case 10:
        directionString = paymentDetailActivity2.waResources.getString(R.string.transaction_detail_requester_label); // requester
        break;
      case 20:
        directionString = paymentDetailActivity2.waResources.getString(R.string.transaction_detail_requestee_label); // requestee
        break;
      case 100:
        directionString = paymentDetailActivity2.waResources.getString(R.string.transaction_detail_receiver_label);
        break;
      case 200:
        directionString = paymentDetailActivity2.waResources.getString(R.string.transaction_detail_sender_label);
        break;
    }
    if(!TextUtils.isEmpty(directionString)) {
      ((TextView)paymentDetailActivity2.findViewById(R.id.payment_send_action)).setText(directionString);
      ((TextView)paymentDetailActivity2.findViewById(R.id.payment_people_info)).setText(paymentDetailActivity2.paymentFormatter.getDisplayName(paymentTransaction2));
      // The send time is written only for a positive timestamp, formatted as date and time in the
      // time zone TimeZoneHelper picks for that timestamp; otherwise the view keeps its current
      // text.
      if(paymentTransaction2.timestamp > 0L) {
        final TextView time = paymentDetailActivity2.findViewById(R.id.payment_send_action_time);
        time.setText(paymentDetailActivity2.waResources.getFormattedString(R.string.time_and_date, TimeFormatter.format(paymentDetailActivity2.waResources, TimestampFormatter.getDate(paymentDetailActivity2.waResources, paymentTransaction2.timestamp), TimeZoneHelper.getTimeZone(paymentDetailActivity2.waResources, paymentTransaction2.timestamp))));
      }

      // These two values decide the click behaviour of the people row below: a resolved contact
      // wins, and the account label is only a fallback.
      String paymentAccountLabel = null;
      Contact senderReceiver = null;
      // Directions 1, 20 and 100 show the receiver, and 2, 200 and 10 show the sender. For
      // example, direction 20 with a receiverJid loads that contact's photo, and without one shows
      // the default avatar and takes the account label from methodDetails.
      switch(paymentTransaction2.direction) {
        case 1:
        case 20:
        case 100:
        if(paymentTransaction2.receiverJid != null) { // receiverJid
          senderReceiver = paymentDetailActivity2.contactManager.getContact(paymentTransaction2.receiverJid);
          final ContactPhotos contactPhotos = paymentDetailActivity2.contactPhotos.get(paymentDetailActivity2);
          final ImageView senderReceiverImage = paymentDetailActivity2.findViewById(R.id.payment_people_icon);
          contactPhotos.load(senderReceiver, senderReceiverImage);
        } else { // no receiver jid
          final ImageView senderReceiverImage = paymentDetailActivity2.findViewById(R.id.payment_people_icon);
          senderReceiverImage.setImageBitmap(paymentDetailActivity2.bitmapLoader.getBitmap(R.drawable.avatar_contact));
          // On the receiver side the fallback label comes from getAccountLabel; on the sender side
          // it comes from getDescription.
          if(paymentTransaction2.methodDetails != null) {
            paymentAccountLabel = paymentTransaction2.methodDetails.getAccountLabel();
          }
        }
        break;
        case 2:
        case 200:
        case 10:
        if(paymentTransaction2.senderJid != null) { // senderJid
          senderReceiver = paymentDetailActivity2.contactManager.getContact(paymentTransaction2.senderJid);
          final ContactPhotos contactPhotos = paymentDetailActivity2.contactPhotos.get(paymentDetailActivity2);
          final ImageView senderReceiverImage = paymentDetailActivity2.findViewById(R.id.payment_people_icon);
          contactPhotos.load(senderReceiver, senderReceiverImage);
        } else { // no sender jid
          final ImageView senderReceiverImage = paymentDetailActivity2.findViewById(R.id.payment_people_icon);
          senderReceiverImage.setImageBitmap(paymentDetailActivity2.bitmapLoader.getBitmap(R.drawable.avatar_contact));
          if(paymentTransaction2.methodDetails != null) {
            paymentAccountLabel = paymentTransaction2.methodDetails.getDescription();
          }
        }
        break;
      }
      // Tapping opens the contact when one was resolved. Otherwise it opens account info only if a
      // label exists and paymentsGate allows it. Otherwise the listener is set to null, which
      // removes any listener attached earlier.
      if(senderReceiver != null) {
        final View senderReceiverContainer = paymentDetailActivity2.findViewById(R.id.payment_people_container);
        senderReceiverContainer.setOnClickListener(new ContactClickListener(paymentDetailActivity2, senderReceiver));
      } else if(!TextUtils.isEmpty(paymentAccountLabel) && paymentDetailActivity2.paymentsGate.canOpenAccountInfo()) {
        final View senderReceiverContainer = paymentDetailActivity2.findViewById(R.id.payment_people_container);
        senderReceiverContainer.setOnClickListener(new PaymentIdClickListener(paymentDetailActivity2, paymentAccountLabel));
      } else { // no account info for sender/receiver
        final View senderReceiverContainer = paymentDetailActivity2.findViewById(R.id.payment_people_container);
        senderReceiverContainer.setOnClickListener(null);
      }
    } else {
      // Reached only for direction codes outside the six handled above.
      final View senderReceiverContainer = paymentDetailActivity2.findViewById(R.id.payment_people_container);
      senderReceiverContainer.setVisibility(View.GONE);
    }
    // END payment direction labels

    final PaymentTransactionDetailsActivity paymentDetailActivity3 = this.activity;
    final PaymentTransaction paymentTransaction = paymentTransactionInfo.transaction;
    // set status info
    final WaTextView statusView = paymentDetailActivity3.findViewById(R.id.short_description_text);
    // statusText stays null unless a case below sets it, and a null or empty value hides the short
    // status view.
    String statusText = null;
    if(paymentTransaction.isRequest()) {
      final int status = paymentTransaction.status;
      // For requests, only statuses 11 and 12 get a short status, taken from the second element of
      // the pair that getAmountLabel returns.
      if (status == 12 || status == 11) {
        statusText = paymentDetailActivity3.paymentFormatter.getAmountLabel(paymentTransaction).second;
      }
    } else {
      final String payerName = paymentDetailActivity3.paymentFormatter.getPayerName(paymentTransaction);
      final String payeeName = paymentDetailActivity3.paymentFormatter.getPayeeName(paymentTransaction);
      final int status = paymentTransaction.status;
      // For payments, 406 and 407 use the sent-failed text with the payer name. 102 gets text only
      // when myJidChecker says the receiver is the current user.
      switch(status) {
        case 406:
        case 407:
          statusText = paymentDetailActivity3.waResources.getFormattedString(R.string.transaction_short_status_sent_failed, payerName);
          break;
        case 102:
          if (paymentDetailActivity3.myJidChecker.isMe(paymentTransaction.receiverJid)) {
            statusText = paymentDetailActivity3.waResources.getFormattedString(R.string.transaction_short_status_sent_pending_received_by_you, payeeName);
          }
          break;
      }
    }
    boolean statusViewHidden;
    final int status2 = paymentTransaction.status;
    // Statuses 405 and 106 hide the short status view even when a text was chosen above.
    switch(status2) {
      case 405:
      case 106:
        statusViewHidden = true;
        break;
      default:
        statusViewHidden = false;
        break;
    }
    if (statusViewHidden || TextUtils.isEmpty(statusText)) {
      statusView.setVisibility(View.GONE);
    } else {
      statusView.setText(statusText);
      statusView.setVisibility(View.VISIBLE);
    }
    // END set status info


    // set icon, status, status detail, status aux text
    final PaymentTransactionDetailsActivity paymentDetailActivity6 = this.activity;
    final PaymentTransaction paymentTransaction3 = paymentTransactionInfo.transaction;
    final PaymentMethod paymentMethod = paymentTransactionInfo.paymentMethod;
    final PaymentsIconView statusIconView = paymentDetailActivity6.findViewById(R.id.status_icon);
    // The status colour tints the icon background with SRC_IN, which keeps the background's shape
    // and replaces its colour.
    final int statusColor = paymentDetailActivity6.getResources().getColor(PaymentFormatter.getStatusColorRes(paymentTransaction3));
    statusIconView.getBackground().setColorFilter(statusColor, PorterDuff.Mode.SRC_IN);
    // The currency code is lowercased with the resources locale and uppercased again for statuses
    // 405, 106 and 17. For example "USD" shows as "usd" for status 102 and as "USD" for status 17.
    final String currencyCode = paymentTransaction3.getPaymentAmount().currencyCode.toLowerCase(paymentDetailActivity6.waResources.getLocale());
    final int transactionStatus = paymentTransaction3.status;
    switch(transactionStatus) {
      case 405:
      case 106:
      case 17:
        statusIconView.setText(currencyCode.toUpperCase(paymentDetailActivity6.waResources.getLocale()));
        break;
      default:
        statusIconView.setText(currencyCode);
        break;
    }
    // The accessibility description names the icon as a payment request or as a payment.
    statusIconView.setContentDescription(paymentDetailActivity6.waResources.getString(paymentTransaction3.isRequest() ? R.string.payment_request : R.string.payment));
    final TextView statusTextView = paymentDetailActivity6.findViewById(R.id.transaction_status);
    String transactionStatusText;
    // Status 402 uses a fixed sent-not-accepted string in place of the formatter's status text.
    if(paymentTransaction3.status == 402) {
      transactionStatusText = paymentDetailActivity6.paymentFormatter.resources.getString(R.string.payments_transaction_status_sent_not_accepted);
    } else {
      transactionStatusText = paymentDetailActivity6.paymentFormatter.getStatusText(paymentTransaction3);
    }
    if(!TextUtils.isEmpty(transactionStatusText)) {
      TypefaceHelper.getTypeface(paymentDetailActivity6);
      statusTextView.setText(transactionStatusText);
      // The update time is written only when lastUpdated is positive and differs from the creation
      // timestamp; otherwise transaction_time keeps its current text.
      if(paymentTransaction3.lastUpdated > 0L && paymentTransaction3.lastUpdated != paymentTransaction3.timestamp) {
        final TextView transactionTime = paymentDetailActivity6.findViewById(R.id.transaction_time);
        transactionTime.setText(paymentDetailActivity6.waResources.getFormattedString(R.string.time_and_date, TimeFormatter.format(paymentDetailActivity6.waResources, TimestampFormatter.getDate(paymentDetailActivity6.waResources, paymentTransaction3.lastUpdated), TimeZoneHelper.getTimeZone(paymentDetailActivity6.waResources, paymentTransaction3.lastUpdated))));
      }
    } else {
      Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
      // With no status text, a generic status label is shown and the time view is cleared to an
      // empty string.
      statusTextView.setText(paymentDetailActivity6.waResources.getString(R.string.transaction_detail_status_label));
      ColorResolver.resolve(paymentDetailActivity6, R.color.settings_item_subtitle_text);
      final TextView transactionTimeView = paymentDetailActivity6.findViewById(R.id.transaction_time);
      transactionTimeView.setText("");
    }
    // START set status detail text
    // START check for incorrect PIN / max PIN retries error codes
    PaymentsFeatureFlags featureFlags = paymentDetailActivity6.paymentContext.getExtensions().getFeatureFlags();
    String errorDetail = null;
    if(featureFlags != null) {
            if(paymentTransaction3.status == 406) {
              if(paymentTransaction3.errorCode != null) {
                // A missing-number or non-numeric errorCode parses to -1, which matches none of
                // the codes checked here, so errorDetail stays null.
                int errorCodeInt = IntParser.parse(paymentTransaction3.errorCode, -1);
                boolean incorrectPinError = errorCodeInt == 11459;
                if (incorrectPinError) {
                  final WaResources waResources = paymentDetailActivity6.waResources;
                  // With no payment method the "no_forgot" variants are used, so the forgot-PIN
                  // link below has a method only when one exists.
                  if (paymentMethod == null) {
                    errorDetail = waResources.getString(R.string.transaction_details_incorrect_pin_no_forgot);
                  } else {
                    errorDetail = waResources.getString(R.string.transaction_details_incorrect_pin);
                  }
                } else {
                  // Code 11468 picks the max-PIN-retries strings, with the same split on whether a
                  // payment method exists.
                  boolean maxPinRetriesError = errorCodeInt == 11468;
                  if (maxPinRetriesError) {
                    final WaResources waResources = paymentDetailActivity6.waResources;
                    if (paymentMethod == null) {
                      errorDetail = waResources.getString(R.string.transaction_details_max_pin_retries_no_forgot);
                    } else {
                      errorDetail = waResources.getString(R.string.transaction_details_max_pin_retries);
                    }
                  }
                }
              }
            }
    }
    // auth cancel failure
    if(paymentTransaction3.status == 414) {
      errorDetail = paymentDetailActivity6.waResources.getString(R.string.transaction_status_auth_cancel_failed);
    }
    // END check for incorrect PIN / max PIN retries error codes

    // START set failure message with clickable links for PIN error codes in transaction status
    if (errorDetail != null) {
      // The status label gets a link span handler and an accessibility helper before the text is
      // set, so the links in the text can be clicked and reached by accessibility services.
      final TextEmojiLabel statusTextEmojiLabel = paymentDetailActivity6.findViewById(R.id.status_text);
      statusTextEmojiLabel.spanHandler = new LinkSpanHandler();
      statusTextEmojiLabel.setAccessibilityHelper(new TextEmojiAccessibilityHelper(statusTextEmojiLabel));
      // Link keys map to click actions: "forgot-pin" opens the forgot-PIN flow for this payment
      // method, which may be null, and "learn-more" uses a shared listener instance. LinkifyHelper
      // receives the map and the link colour.
      final HashMap<String, View.OnClickListener> actionMap = new HashMap<>();
      actionMap.put("forgot-pin", new ForgotPinClickListener(paymentDetailActivity6, paymentMethod));
      actionMap.put("learn-more", LearnMoreClickListener.INSTANCE);
      statusTextEmojiLabel.setText(LinkifyHelper.linkify(errorDetail, actionMap, paymentDetailActivity6.getResources().getColor(R.color.link_color), null));
    } else { // set status detail text
      // displayName fills the failure, completion and pending strings in the switch below.
      final String displayName = paymentDetailActivity6.paymentFormatter.getDisplayName(paymentTransaction3);
      final TextEmojiLabel statusDetailView = paymentDetailActivity6.findViewById(R.id.status_text);
      String transactionDetailText = "";
      String senderName = null;
      String recipientName = null;
      boolean requestInitiatedByUser = false;
      // Sender and recipient names are fetched only for requests, so the cases that use them must
      // only be hit by requests; for payments they stay null.
      if (paymentTransaction3.isRequest()) {
        senderName = paymentDetailActivity6.paymentFormatter.getSenderName(paymentTransaction3);
        recipientName = paymentDetailActivity6.paymentFormatter.getRecipientName(paymentTransaction3);
        // Whether the user started the request is decided by comparing the recipient name with the
        // localized "you" string. The equals call requires getRecipientName to return a non-null
        // name.
        requestInitiatedByUser = recipientName.equals(paymentDetailActivity6.waResources.getString(R.string.you));
      }
      TransactionStatusProvider transactionStatusProvider = paymentDetailActivity6.paymentContext.getExtensions().getTransactionStatusProvider();

      String providerStatusDetail;
      // A non-empty detail from the extension's status provider takes priority; the switch runs
      // only when there is no provider or its text is empty.
      if (transactionStatusProvider != null && !TextUtils.isEmpty(providerStatusDetail = transactionStatusProvider.getTransactionStatusDetail(paymentDetailActivity6.waResources, paymentTransaction3, displayName))) {
        transactionDetailText = providerStatusDetail;
      } else {
        switch(paymentTransaction3.status) {
          case 0: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(paymentTransaction3.isRequest() ? R.string.payments_request_status_description_status_unset : R.string.transaction_status_description_status_unset);
            break;
          }
          case 12: {
            // Status 12 shows the requestee-wait text only when direction is 20 and the sender is
            // the current user; every other combination gets the requester-wait text.
            transactionDetailText = paymentDetailActivity6.waResources.getString(paymentTransaction3.direction == 20 && paymentDetailActivity6.myJidChecker.isMe(paymentTransaction3.senderJid) ? R.string.payments_request_status_requestee_wait : R.string.payments_request_status_requester_wait);
            break;
          }
          case 13: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.payments_request_status_detail_collect_failed);
            break;
          }
          case 14: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.payments_request_status_request_failed);
            break;
          }
          case 15: {
            // For statuses 15, 16 and 18 the wording depends on requestInitiatedByUser, which
            // picks whether the sender or the recipient name is put into the string.
            transactionDetailText = requestInitiatedByUser ? paymentDetailActivity6.waResources.getFormattedString(R.string.payments_request_status_requested_rejected_user, senderName) : paymentDetailActivity6.waResources.getString(R.string.payments_request_status_requested_rejected);
            break;
          }
          case 16: {
            transactionDetailText = requestInitiatedByUser ? paymentDetailActivity6.waResources.getFormattedString(R.string.payments_request_status_requested_expired_user, senderName) : paymentDetailActivity6.waResources.getString(R.string.payments_request_status_requested_expired);
            break;
          }
          case 17: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.payments_request_status_request_fulfilled);
            break;
          }
          case 18: {
            transactionDetailText = requestInitiatedByUser ? paymentDetailActivity6.waResources.getString(R.string.payments_request_status_requested_canceled_user) : paymentDetailActivity6.waResources.getFormattedString(R.string.payments_request_status_requested_canceled, recipientName);
            break;
          }
          case 102: {
            if(paymentTransaction3.methodDetails != null) {
              // Remaining time is the method's expiry time minus the formatter clock's now. A
              // non-null pair gives a plural string whose count is the first element and whose
              // text is the second; a null pair falls through to the processing text.
              final Pair<Integer, CharSequence> expiry = paymentDetailActivity6.paymentFormatter.getTimeRemaining(paymentTransaction3.methodDetails.getExpiryTime() - paymentDetailActivity6.paymentFormatter.clock.now());
              if (expiry != null) {
                transactionDetailText = paymentDetailActivity6.waResources.getPlural(R.plurals.transaction_status_pending_setup, expiry.first, expiry.second);
                break;
              }
            }
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.payments_transaction_status_processing);
            break;
          }
          case 103:
          case 104:
          {
            // The integers 2 and 3 are passed as the two format arguments of this string; 412 does
            // the same.
            transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_da_sender_with_placeholders, 2, 3);
            break;
          }
          case 105: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.payments_transaction_status_failed);
            break;
          }
          case 106: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_status_receiver_completed);
            break;
          }
          case 107: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_status_receiver_expired);
            break;
          }
          case 402: {
            if (paymentTransaction3.methodDetails != null) {
              // Same remaining-time rule as status 102. If no expiry or details are available, the
              // text falls back to "failed processing" with the display name.
              final Pair<Integer, CharSequence> expiry = paymentDetailActivity6.paymentFormatter.getTimeRemaining(paymentTransaction3.methodDetails.getExpiryTime() - paymentDetailActivity6.paymentFormatter.clock.now());
              // Unlike 102, the plural here also takes displayName ahead of the remaining-time
              // text.
              if (expiry != null) {
                transactionDetailText = paymentDetailActivity6.waResources.getPlural(R.plurals.transaction_status_pending_receiver_setup, expiry.first, displayName, expiry.second);
              } else {
                transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_failed_processing, displayName);
              }
            } else {
              transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_failed_processing, displayName);
            }
            break;
          }
          case 403:
          case 410: {
            transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_failed_processing, displayName);
            break;
          }
          case 411:
          case 404: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_status_refunded_pending);
            break;
          }
          case 405: {
            transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_sender_completed, displayName);
            break;
          }
          case 406:
          case 407: {
            // Error-code details need both an errorCode and feature flags; without either the
            // generic failed text is used. Codes 11455 and 11502 share one message, and 11482,
            // 11504, 11503 and 11510 each have their own.
            if(paymentTransaction3.errorCode != null && featureFlags != null) {
              int errorCodeInt = IntParser.parse(paymentTransaction3.errorCode, -1);
              boolean maxTransactionsReached = errorCodeInt == 11455 || errorCodeInt == 11502;
              if (maxTransactionsReached) {
                // The max-transactions message gets 10 and 100000 formatted in the transaction's
                // own currency as its two arguments.
                transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_max_transactions_reached, 10, paymentTransaction3.getPaymentAmount().currency.format(paymentDetailActivity6.waResources, new BigDecimal(100000), true));
              } else {
                boolean insufficientBalance = errorCodeInt == 11482;
                if (insufficientBalance) {
                  transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_details_insufficient_balance);
                } else {
                  boolean maxTXNAmountError = errorCodeInt == 11504;
                  if(maxTXNAmountError) {
                    transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_details_issuer_max_amount);
                  } else {
                    boolean maxTXNNumError = errorCodeInt == 11503;
                    if(maxTXNNumError) {
                      transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_details_issuer_max_num);
                    } else {
                      boolean failedRefundError = errorCodeInt == 11510;
                      if(failedRefundError) {
                        transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_details_credit_leg_error_refund);
                      } else {
                        // This break leaves the switch early with the same result as reaching the
                        // shared break below.
                        transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_status_failed);
                        break;
                      }
                    }
                  }
                }
              }
            } else {
              transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_status_failed);
            }
            break;
          }
          case 408: {
            PaymentMethodDetails details = paymentTransaction3.methodDetails;
            // For status 408 the text depends on the payment method details: details with status
            // 402 give the refunded-expired text with displayName, and anything else, including no
            // details, gives refunded-incomplete.
            if (details != null && details.getStatus() == 402) {
              transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_refunded_expired, displayName);
            } else {
              transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_status_refunded_incomplete);
            }
            break;
          }
          case 409: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_status_refund_failed);
            break;
          }
          case 412: {
            transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_pending_refund_with_placeholders, 2, 3);
            break;
          }
          case 413: {
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.transaction_status_auth_cancel_failed_processing);
            break;
          }
          case 414: {
            break;
          }
          case 415: {
            transactionDetailText = paymentDetailActivity6.waResources.getFormattedString(R.string.transaction_status_auth_canceled, displayName);
            break;
          }
          // Any other status is shown as still processing.
          default: { // any other status is shown as still processing
            transactionDetailText = paymentDetailActivity6.waResources.getString(R.string.payments_transaction_status_processing);
            break;
          }
        }
      }
      // This sets whatever the provider or the switch produced, including the initial empty string
      // when a case sets nothing.
      statusDetailView.setText(transactionDetailText);
    }
    // END set status detail text

    // set status aux text i.e. expiry date
    final TextView statusAuxTextView = paymentDetailActivity6.findViewById(R.id.status_aux_text);
    Pair<Integer, CharSequence> expiry;
    // The expiry line needs all four to hold: hasExpiry, method details present, a positive expiry
    // time, and a non-null remaining-time pair. Failing any one hides the line.
    if(paymentTransaction3.hasExpiry() && paymentTransaction3.methodDetails != null && paymentTransaction3.methodDetails.getExpiryTime() > 0L
        && (expiry = paymentDetailActivity6.paymentFormatter.getTimeRemaining(paymentTransaction3.methodDetails.getExpiryTime() - paymentDetailActivity6.paymentFormatter.clock.now())) != null) {
      statusAuxTextView.setText(paymentDetailActivity6.paymentFormatter.resources.getFormattedString(R.string.payments_request_status_request_expire_text, expiry.second));
      statusAuxTextView.setVisibility(View.VISIBLE);
    } else {
      statusAuxTextView.setVisibility(View.GONE);
    }
    // transaction detail rows
    View view = null;
    // Rows are collected in display order: note, payment method, payment method ID, then the
    // activity's extra rows. Sections with nothing to show add null, and the nulls are removed
    // before the rows are attached.
    final List<View> rows = new ArrayList<View>();


    // payment note
    if ((activity.note != null) && !TextUtils.isEmpty(activity.note.getText())) {
      // Rows are inflated with no parent and are attached to the info container later.
      view = LayoutInflater.from(activity).inflate(R.layout.payment_transaction_details_note_row, null);
      final ReadMoreTextView noteTextView = view.findViewById(R.id.payment_note_text);
      final SpannableStringBuilder noteText = new SpannableStringBuilder(activity.note.getText());
      // The note text is formatted in place, bound to the read-more view, and then given link
      // handling, with a listener that refreshes the view when the note text changes.
      activity.noteFormatter.format(activity, noteText, activity.note.textFormatting, true);
      activity.bindNoteText(noteText, noteTextView, true);
      activity.noteLinkHandler.apply(noteText, noteTextView, activity.note.linkData, new NoteTextUpdateListener(activity, noteTextView));
    } else {
      view = null;
    }
    rows.add(view); // payment notes row

    // sender/receiver payment method row
    final PaymentTransaction paymentTransaction5 = paymentTransactionInfo.transaction;
    final boolean canOpenPaymentMethod = paymentTransactionInfo.canOpenPaymentMethod;
    boolean showPaymentMethodRow;
    if(paymentMethod != null) {
      // isRequest and status are read together while holding the transaction's monitor.
      synchronized (paymentTransaction5) {
        if (paymentTransaction5.isRequest()) {
          final int status3 = paymentTransaction5.status;
          // For a request, statuses 13 to 16 set the flag, and the negation that follows turns it
          // off. The method row therefore shows for every non-request and for requests in other
          // statuses. For example, a request with status 15 gives true, then false, and no row.
          switch (status3) {
            case 13:
            case 14:
            case 15:
            case 16:
              showPaymentMethodRow = true;
              break;
            default:
              showPaymentMethodRow = false;
              break;
          }
        } else {
          showPaymentMethodRow = false;
        }
      }
      showPaymentMethodRow = !showPaymentMethodRow;
    } else {
      showPaymentMethodRow = false;
    }
    if(showPaymentMethodRow) {
      // Directions 1 and 100 label the row as the sender's payment method; every other direction
      // labels it as the receiver's.
      final String methodRowTitle = (paymentTransaction5.direction == 1 || paymentTransaction5.direction == 100) ? activity.waResources.getString(R.string.transaction_sender_payment_method_label) : activity.waResources.getString(R.string.transaction_receiver_payment_method_label);
      final View paymentMethodView = LayoutInflater.from(activity).inflate(R.layout.payment_transaction_details_row, null);
      final TextView title = paymentMethodView.findViewById(R.id.title);
      title.setText(methodRowTitle);
      final TextView descriptionView = paymentMethodView.findViewById(R.id.description);
      descriptionView.setText(PaymentViewUtils.getMethodLabel(activity.paymentContext, activity.waResources, paymentMethod));
      // The row opens the payment method only when the info allows it; otherwise it shows without
      // a click action.
      if (canOpenPaymentMethod) {
        paymentMethodView.setOnClickListener(new PaymentMethodClickListener(activity, paymentMethod));
      }
      view = paymentMethodView;
    } else {
      view = null;
    }
    rows.add(view);

    // payment method ID row
    final PaymentTransaction paymentTransaction4 = paymentTransactionInfo.transaction;
    // Requests, and any transaction with a non-empty paymentMethodId, show paymentMethodId;
    // otherwise transactionId is used. For example, a payment with an empty paymentMethodId and
    // transactionId "T1" shows "T1" if isValidId accepts it, and a request always shows
    // paymentMethodId and relies on isValidId to reject an empty value.
    final String transactionId = (paymentTransaction4.isRequest() || !TextUtils.isEmpty(paymentTransaction4.paymentMethodId)) ? paymentTransaction4.paymentMethodId : paymentTransaction4.transactionId;
    final boolean validTransactionId = PaymentTransaction.isValidId(transactionId);
    if(validTransactionId) {
      final View paymentMethodIdRow = LayoutInflater.from(activity).inflate(R.layout.payment_transaction_details_row, null);
      final TextView transactionIdDescription = paymentMethodIdRow.findViewById(R.id.description);
      final TextView titleReference = paymentMethodIdRow.findViewById(R.id.title);
      titleReference.setText(R.string.transaction_payment_method_id);
      transactionIdDescription.setText(transactionId);
      // A long press passes the shown ID to PaymentMethodIdLongClickListener.
      paymentMethodIdRow.setOnLongClickListener(new PaymentMethodIdLongClickListener(activity, transactionId));
      view = paymentMethodIdRow;
    } else {
      view = null;
    }

    rows.add(view);

    // extraRows
    rows.addAll(activity.getExtraRows(paymentTransactionInfo));
    // END transaction details info rows

    // clean up null and add to parent container
    while(rows.remove(null)) {
      // remove null rows
    }
    // The container is emptied before the rows are added, so binding again does not duplicate
    // them. When no rows remain, only the separator is hidden.
    if(!rows.isEmpty()) {
      final LinearLayout linearLayout = activity.findViewById(R.id.payment_transaction_info_container);
      linearLayout.removeAllViews();
      for(View row : rows) {
        linearLayout.addView(row);
      }
      linearLayout.setVisibility(View.VISIBLE);
    } else {
      activity.findViewById(R.id.extra_payment_info_separator).setVisibility(View.GONE);
    }

    final PaymentTransactionDetailsActivity activity7 = this.activity;
    final PaymentTransaction paymentTransaction6 = paymentTransactionInfo.transaction;

    // start support row logic
    final PaymentExtensions extensions = activity7.paymentContext.getExtensions();
    // The support click listener receives the transaction, paymentMethod as it is, including null,
    // and the extension's link provider.
    final SupportLinkProvider supportLinkProvider = extensions.getSupportLinkProvider();
    // The support click listener receives paymentMethod as is, including null, along with the
    // extension's SupportLinkProvider.
    activity7.findViewById(R.id.payment_support_container).setOnClickListener(new SupportClickListener(activity7, paymentTransaction6, paymentMethod, supportLinkProvider));
    // The support icon is tinted with the resolved settings_icon colour.
    final int tint = ColorResolver.resolve(activity7, R.color.settings_icon);
    PaymentViewUtils.setTint(activity7.findViewById(R.id.payment_support_icon), tint);
    // END support row logic

    // update transaction details view
    this.activity.updateTransaction(paymentTransactionInfo.transaction);

    // A sync runs for transactions that are incomplete or marked syncable, and only when
    // paymentsGate allows syncing, the transactionId is non-empty, and the transaction is not a
    // request.
    if(!paymentTransactionInfo.transaction.isComplete() || paymentTransactionInfo.transaction.isSyncable()) {
      final PaymentTransactionDetailsActivity syncActivity = this.activity;
      final PaymentTransaction syncTransaction = paymentTransactionInfo.transaction;
      if(syncActivity.paymentsGate.canSyncTransactions() && !TextUtils.isEmpty(syncTransaction.transactionId) && !syncTransaction.isRequest()) {
        // The pending transaction's id and status are logged before syncing starts.
        LogBuilder.logStatus(LogBuilder.start("PAY: syncing pending transaction: ").append(syncTransaction.transactionId).append(" status: "), syncTransaction.status);
        final PendingTransactionSyncer pendingTransactionSyncer = syncActivity.paymentContext.getExtensions().getPendingTransactionSyncer();
        // The extension's syncer is triggered when there is one, and a PendingTransactionSync is
        // started in both cases with the id, the syncable flag and the activity.
        if(pendingTransactionSyncer != null) {
          pendingTransactionSyncer.syncNow();
        }
        new PendingTransactionSync().start(syncTransaction.transactionId, syncTransaction.isSyncable(), syncActivity);
      }
    }


    // expiry
    this.activity.showExpiry = paymentTransactionInfo.transaction.hasExpiry();

    // show action buttons
    final View buttonContainer = activity.findViewById(R.id.action_buttons_container);
    // The cancel button is looked up inside the action buttons container and passed along only on
    // the cancel path.
    final Button requestCancelButton = buttonContainer.findViewById(R.id.request_cancel_button);
    final ActionButtonsController actionButtons = activity.actionButtons;
    final PaymentTransaction paymentTransaction7 = paymentTransactionInfo.transaction;
    final PaymentNote paymentNote = activity.note;
    // The container is hidden first, and the controller then decides what to show: showWithCancel
    // when the transaction can be cancelled, show otherwise, both given the stored note.
    buttonContainer.setVisibility(View.GONE);
    if(paymentTransaction7.canCancel()) {
      actionButtons.showWithCancel(buttonContainer, activity, paymentTransaction7, paymentNote, true, requestCancelButton);
    } else {
      actionButtons.show(buttonContainer, activity, paymentTransaction7, paymentNote, true);
    }
    // END show action buttons

    this.activity.presenter = null;
  }

}
