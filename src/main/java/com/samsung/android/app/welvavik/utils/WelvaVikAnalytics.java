/*
 * Forwards analytics events to the keyguard plugin callback, logging each one to logcat first.
 * With a null callback, every event is dropped before it is logged. addSALogging instead stores a
 * key/value pair in the lockscreen_pref shared preferences.
 */
package com.samsung.android.app.welvavik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.util.ResourceUtils;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;

public final class WelvaVikAnalytics {
   public final PluginKeyguardStatusView.Callback callback;

   public WelvaVikAnalytics(PluginKeyguardStatusView.Callback callback) {
      this.callback = callback;
   }

   public final void logEvent(String event, String component) {
      PluginKeyguardStatusView.Callback data = this.callback;
      if (data == null) {
         return;
      }

      Log.d("WelvaVikAnalytics", "sendEventLog " + event + ", " + component);
      data.sendEventLog(event, component);
   }

   public final void logEventWithDetail(String event, String component, String detail) {
      PluginKeyguardStatusView.Callback data = this.callback;
      if (data == null) {
         return;
      }

      Log.d("WelvaVikAnalytics", "sendEventLog " + event + ", " + component + ", " + detail);
      data.sendEventLog(event, component, detail);
   }

   public static void addSALogging(Context context, String logKey, String logValue) {
      // Any exception, including one from fetching the preferences, is logged and swallowed, so
      // callers never see a failure. apply() writes asynchronously, and a null preferences object
      // skips the write.
      try {
         SharedPreferences pref = ResourceUtils.getSharedPreferences(context, "lockscreen_pref");
         if (pref != null) {
            pref.edit().putString(logKey, logValue).apply();
         }
      } catch (Exception e) {
         Log.e("WelvaVikAnalytics", "addSALogging() occur exception", e);
      }
   }
}
