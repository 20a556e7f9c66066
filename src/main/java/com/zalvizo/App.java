package com.zalvizo;

import android.app.Application;

import payments.details.PaymentContext;

/** The application: holds the app-wide payments state, created once. */
public class App extends Application {
  public final PaymentContext paymentContext = new PaymentContext();
}
