/*
 * The manager is constructed from the context, update monitor and status-view callback. The
 * settings helper goes into its field only after construction, so the manager's constructor runs
 * without it.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new WelvaVikWindowManager on every get(), querying each provider again each time.
 */
public final class WelvaVikWindowManagerFactory implements Factory {
    public final Provider contextProvider;
    public final Provider monitorProvider;
    public final Provider callbackProvider;
    public final Provider settingsProvider;

    public WelvaVikWindowManagerFactory(Provider contextProvider, Provider monitorProvider, Provider callbackProvider, Provider settingsProvider) {
        this.contextProvider = contextProvider;
        this.monitorProvider = monitorProvider;
        this.callbackProvider = callbackProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // The casts follow the constructor's parameter order, and a provider returning the wrong
        // type fails here with a ClassCastException.
        Object result = new WelvaVikWindowManager((Context) contextProvider.get(), (PluginKeyguardUpdateMonitor) monitorProvider.get(), (PluginKeyguardStatusView.Callback) callbackProvider.get());
        ((WelvaVikWindowManager) result).mSettingsHelper = (SettingsHelper) settingsProvider.get();
        return result;
    }
}
