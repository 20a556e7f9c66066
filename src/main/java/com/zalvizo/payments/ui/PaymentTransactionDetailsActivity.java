/*
 * Shows one payment transaction. onCreate reads the id from the intent and builds its helpers from
 * the app-wide payment context. It then shows the loading view and loads the transaction info on
 * the background executor, handing the result to a presenter on the UI thread. hideLoading,
 * getSupportActionBar, bindNoteText and getExtraRows are public for the screen's helpers. The
 * action buttons call updateTransaction on the UI thread after a server call, and it rebinds only
 * when the status or the update time has changed.
 */
package com.zalvizo.payments.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;

import com.zalvizo.App;
import com.zalvizo.R;
import com.zalvizo.ReadMoreTextView;

import java.util.ArrayList;
import java.util.List;

import payments.details.ActionBar;
import payments.details.ActionButtonsController;
import payments.details.BackgroundExecutor;
import payments.details.BitmapLoader;
import payments.details.Clock;
import payments.details.ContactManager;
import payments.details.ContactPhotos;
import payments.details.MyJidChecker;
import payments.details.NoteFormatter;
import payments.details.NoteLinkHandler;
import payments.details.PaymentContext;
import payments.details.PaymentFormatter;
import payments.details.PaymentNote;
import payments.details.PaymentTransaction;
import payments.details.PaymentTransactionInfo;
import payments.details.PaymentsGate;
import payments.details.TransactionDetailsPresenter;
import payments.details.WaResources;

/** The details of one payment transaction, by the id in its intent. */
public class PaymentTransactionDetailsActivity extends Activity {
  public static final String EXTRA_TRANSACTION_ID = "transaction_id";

  public TransactionDetailsPresenter presenter;
  public PaymentNote note;
  public WaResources waResources;
  public PaymentFormatter paymentFormatter;
  public ContactManager contactManager;
  public ContactPhotos contactPhotos;
  public BitmapLoader bitmapLoader;
  public PaymentsGate paymentsGate;
  public MyJidChecker myJidChecker;
  public PaymentContext paymentContext;
  public NoteFormatter noteFormatter;
  public NoteLinkHandler noteLinkHandler;
  public boolean showExpiry;
  public ActionButtonsController actionButtons;
  /**
   * May be null when the intent has no such extra. The payment context then returns info that has
   * no transaction.
   */
  private String transactionId;
  /**
   * Written only on the UI thread. It is null until the background load delivers, and
   * updateTransaction reads it, so that call needs the load to have finished.
   */
  private PaymentTransactionInfo info;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.payment_transaction_details);
    transactionId = getIntent().getStringExtra(EXTRA_TRANSACTION_ID);
    paymentContext = ((App)getApplication()).paymentContext;
    waResources = new WaResources(this);
    contactManager = new ContactManager(paymentContext);
    myJidChecker = new MyJidChecker(paymentContext);
    paymentFormatter = new PaymentFormatter(waResources, new Clock(), contactManager, myJidChecker);
    bitmapLoader = new BitmapLoader(this);
    contactPhotos = new ContactPhotos(bitmapLoader);
    paymentsGate = new PaymentsGate(this);
    noteFormatter = new NoteFormatter();
    noteLinkHandler = new NoteLinkHandler();
    actionButtons = new ActionButtonsController();
    // The loading view stays visible until hideLoading is called.
    findViewById(R.id.loading).setVisibility(View.VISIBLE);
    presenter = new TransactionDetailsPresenter(this, paymentContext, transactionId);
    // The lookup runs on the single-thread background executor, so it waits behind any task given
    // earlier, such as an action button's server call.
    BackgroundExecutor.execute(() -> {
      final PaymentTransactionInfo loaded = paymentContext.getTransactionInfo(transactionId);
      runOnUiThread(() -> {
        // Assigned before onResult, so a later updateTransaction compares against the loaded
        // state.
        info = loaded;
        presenter.onResult(loaded);
      });
    });
  }

  public void hideLoading() {
    findViewById(R.id.loading).setVisibility(View.GONE);
  }

  public ActionBar getSupportActionBar() {
    final android.app.ActionBar actionBar = getActionBar();
    // Null when the window has no action bar; otherwise each call returns a new wrapper.
    return actionBar == null ? null : new ActionBar(actionBar);
  }

  public void bindNoteText(SpannableStringBuilder text, ReadMoreTextView view, boolean collapsible) {
    // With collapsible set, texts over 160 characters show cut with a read-more link unless the
    // view was already expanded.
    view.setCollapsibleText(text, collapsible);
  }

  /** This screen adds no rows beyond the presenter's own. */
  public List<View> getExtraRows(PaymentTransactionInfo info) {
    return new ArrayList<>();
  }

  /** Shows this state of the transaction, binding the screen again when it differs from the shown one. */
  public void updateTransaction(PaymentTransaction transaction) {
    final PaymentTransaction shown = info.transaction;
    // A state with the same status and lastUpdated counts as already shown, so a repeated result
    // for the same update does not rebind the screen.
    if (shown.status == transaction.status && shown.lastUpdated == transaction.lastUpdated) {
      return;
    }
    // Only the transaction changes; the note and payment method come from the shown info.
    info = new PaymentTransactionInfo(transaction, info.note, info.paymentMethod, info.canOpenPaymentMethod);
    // A new presenter binds the new info, just as the first one bound the loaded info.
    presenter = new TransactionDetailsPresenter(this, paymentContext, transactionId);
    presenter.onResult(info);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home (up) item closes the screen; every other item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
