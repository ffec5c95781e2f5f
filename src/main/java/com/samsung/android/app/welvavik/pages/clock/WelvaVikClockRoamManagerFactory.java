/*
 * Supplies a new WelvaVikClockRoamManager for injection. The constructor stores four providers,
 * and get() takes one value from each, casts it to the matching constructor parameter type, and
 * passes them in the order context, settings helper, status-view callback, update monitor.
 */
package com.samsung.android.app.welvavik.pages.clock;

import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Built by the dependency graph; each call to get() creates a new WelvaVikClockRoamManager from
 * the four providers.
 */
public final class WelvaVikClockRoamManagerFactory implements Factory {
    public final Provider contextProvider;
    public final Provider keyguardClockCallbackProvider;
    public final Provider keyguardUpdateMonitorProvider;
    public final Provider settingsHelperProvider;

    /**
     * The arguments are context, settings helper, keyguard callback, update monitor, which is not
     * the order the fields are declared in. Callers must pass providers in this order, or the
     * casts in get() receive the wrong objects and throw.
     */
    public WelvaVikClockRoamManagerFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.contextProvider = provider;
        this.settingsHelperProvider = provider2;
        this.keyguardClockCallbackProvider = provider3;
        this.keyguardUpdateMonitorProvider = provider4;
    }

    @Override
    public final Object get() {
        return new WelvaVikClockRoamManager((Context) this.contextProvider.get(), (SettingsHelper) this.settingsHelperProvider.get(), (PluginKeyguardStatusView.Callback) this.keyguardClockCallbackProvider.get(), (PluginKeyguardUpdateMonitor) this.keyguardUpdateMonitorProvider.get());
    }
}
