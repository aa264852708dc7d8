package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (a crash-reporting service, not rebuilt here): it logs the user id
 * that crash reports would carry; nothing is sent anywhere.
 */
public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {
  }

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setUserId(String userId) {
    Log.i("Crashlytics", "user id: " + userId);
  }
}
