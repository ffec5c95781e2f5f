package com.samsung.android.app.welvavik.utils;

import com.android.systemui.plugins.keyguardstatusview.PluginClockProvider;
import com.samsung.android.app.welvavik.WelvaVikClockCallback;

import java.util.function.Consumer;

/**
 * Passes the value on unchanged. kind only picks the cast: 0 expects WelvaVikClockCallback, and
 * any other value expects PluginClockProvider.ClockCallback.
 */
public final class ClockCallbackConsumer implements Consumer {
   public final Consumer consumer;
   public final int kind;

   public ClockCallbackConsumer(
         int kind,
         Consumer consumer
   ) {
      this.kind = kind;
      this.consumer = consumer;
}

   @Override
   public void accept(Object obj) {
      Consumer c = this.consumer;
      int kind = this.kind;
      // A value of the wrong type throws ClassCastException before the wrapped consumer runs.
      obj = kind != 0
            ? (PluginClockProvider.ClockCallback) obj
            : (WelvaVikClockCallback) obj;
      c.accept(obj);
   }
}
