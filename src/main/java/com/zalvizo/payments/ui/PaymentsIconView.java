package com.zalvizo.payments.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvizo.WaTextView;

/** The status icon: a short text on a round background that takes the status colour. */
public class PaymentsIconView extends WaTextView {
  public PaymentsIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
