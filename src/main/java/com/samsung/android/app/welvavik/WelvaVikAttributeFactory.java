/*
 * Plugs WelvaVikAttribute creation into Dagger's factory interface. The constructor only stores
 * five providers, and nothing is resolved until get() is called.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.welvavik.common.DisplayValues;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new WelvaVikAttribute on each get(), pulling every dependency from its provider at
 * that moment.
 */
public final class WelvaVikAttributeFactory implements Factory {
    /**
     * Each provider is queried exactly once per get() call and never at construction.
     */
    public final Provider<Context> contextProvider;
    public final Provider<PluginKeyguardStatusView.Callback> callbackProvider;
    public final Provider<DisplayValues> displayValuesProvider;
    public final Provider<LogStore> logStoreProvider;
    public final Provider<PluginKeyguardUpdateMonitor> monitorProvider;

    /**
     * The argument order passed to WelvaVikAttribute is context, callback, monitor, log store,
     * display values. The field declaration order does not affect it.
     */
    public WelvaVikAttributeFactory(final Provider<Context> contextProvider,
                                      final Provider<PluginKeyguardStatusView.Callback> callbackProvider,
                                      final Provider<PluginKeyguardUpdateMonitor> monitorProvider,
                                      final Provider<LogStore> logStoreProvider,
                                      final Provider<DisplayValues> displayValuesProvider) {
        this.contextProvider = contextProvider;
        this.callbackProvider = callbackProvider;
        this.monitorProvider = monitorProvider;
        this.logStoreProvider = logStoreProvider;
        this.displayValuesProvider = displayValuesProvider;
    }

    /**
     * No instance is cached here, so whether two calls share dependencies depends only on what
     * each provider returns. The return type narrows the raw Factory's Object result to
     * WelvaVikAttribute.
     */
    @Override
    public final WelvaVikAttribute get() {
        // Java evaluates the arguments left to right, so on every call the providers are queried
        // in the order context, callback, monitor, log store, display values.
        return new WelvaVikAttribute(
                contextProvider.get(),
                callbackProvider.get(),
                monitorProvider.get(),
                logStoreProvider.get(),
                displayValuesProvider.get());
    }
}
