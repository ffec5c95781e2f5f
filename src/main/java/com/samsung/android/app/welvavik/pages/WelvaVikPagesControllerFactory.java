/*
 * Supplies a new WelvaVikPagesController each time get is called. It calls get on ten providers
 * and passes their cast results, in a fixed order, to the controller's constructor. Nine providers
 * come in through the constructor. The tenth is a ServiceFactory built internally with the
 * argument 1, so callers cannot replace it. Whether two controllers share a dependency depends on
 * how each injected provider scopes its values.
 */
package com.samsung.android.app.welvavik.pages;

import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.RuneWrapper;

import app.component.ServiceFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a WelvaVikPagesController from nine injected providers plus one fixed provider.
 */
public final class WelvaVikPagesControllerFactory implements Factory {
    /**
     * Built in the constructor rather than injected; its get result fills the last controller
     * argument as a RuneWrapper.
     */
    public final Provider instance;
    public final Provider wallpaperUtilsProvider;
    public final Provider settingsHelperProvider;
    public final Provider lockStarManagerProvider;
    public final Provider contextProvider;
    public final Provider controllerProvider;
    public final Provider updateMonitorProvider;
    public final Provider clockProviderProvider;
    public final Provider calendarManagerProvider;
    public final Provider callbackProvider;

    /**
     * The nine parameters arrive in the same order as the controller constructor's first nine
     * arguments; the fixed provider is added last.
     */
    public WelvaVikPagesControllerFactory(Provider contextProvider, Provider controllerProvider, Provider callbackProvider, Provider updateMonitorProvider, Provider wallpaperUtilsProvider, Provider clockProviderProvider, Provider lockStarManagerProvider, Provider calendarManagerProvider, Provider settingsHelperProvider) {
        ServiceFactory systemuiLogger = new ServiceFactory(1);
        this.contextProvider = contextProvider;
        this.controllerProvider = controllerProvider;
        this.callbackProvider = callbackProvider;
        this.updateMonitorProvider = updateMonitorProvider;
        this.wallpaperUtilsProvider = wallpaperUtilsProvider;
        this.clockProviderProvider = clockProviderProvider;
        this.lockStarManagerProvider = lockStarManagerProvider;
        this.calendarManagerProvider = calendarManagerProvider;
        this.settingsHelperProvider = settingsHelperProvider;
        this.instance = systemuiLogger;
    }

    @Override
    public final Object get() {
        // Each cast must match what its provider returns, or get throws ClassCastException.
        // Providers are called again on every get, so each controller receives whatever the
        // providers hand out at that moment.
        return new WelvaVikPagesController((Context) this.contextProvider.get(), (WelvaVikController) this.controllerProvider.get(), (PluginKeyguardStatusView.Callback) this.callbackProvider.get(), (PluginKeyguardUpdateMonitor) this.updateMonitorProvider.get(), (PluginSystemUIWallpaperUtils) this.wallpaperUtilsProvider.get(), (WelvaVikClockProvider) this.clockProviderProvider.get(), (PluginLockStarManager) this.lockStarManagerProvider.get(), (WelvaVikCalendarManager) this.calendarManagerProvider.get(), (SettingsHelper) this.settingsHelperProvider.get(), (RuneWrapper) this.instance.get());
    }
}
