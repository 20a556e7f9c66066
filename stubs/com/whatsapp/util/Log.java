/*
 * Stand-in for the maker's logger, which cannot be had here: it hands each line on to
 * android.util.Log under one tag.
 */
package com.whatsapp.util;

public class Log {
  private static final String TAG = "zalvizo";

  public static void e(String message) {
    android.util.Log.e(TAG, message);
  }

  public static void i(String message) {
    android.util.Log.i(TAG, message);
  }
}
