package com.samsung.android.app.welvavik.utils;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new WelvaVikAnalytics on each get(). If the callback provider yields null, the
 * result silently drops every event.
 */
public final class WelvaVikAnalyticsFactory implements Factory {
   public final Provider callbackProvider;

   public WelvaVikAnalyticsFactory(Provider callbackProvider) {
      this.callbackProvider = callbackProvider;
}

   @Override
   public Object get() {
      PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) this.callbackProvider.get();
      WelvaVikAnalytics analytics = new WelvaVikAnalytics(callback);
      return analytics;
   }
}
