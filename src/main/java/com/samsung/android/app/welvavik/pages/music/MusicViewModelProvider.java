/*
 * Keeps seventeen providers passed to the constructor plus one it creates itself. Each get call
 * fetches from every provider once, in a fixed order, and returns a newly built view model, so no
 * instance is cached here.
 */
package com.samsung.android.app.welvavik.pages.music;

import app.component.ServiceFactory;
import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.NotificationManager;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.RuneWrapper;

import javax.inject.Provider;

/**
 * Builds a WelvaVikMusicViewModel. Four dependencies go to its constructor and the rest are
 * assigned to fields afterwards, so those fields are still unset while the constructor runs.
 */
public final class MusicViewModelProvider implements dagger.internal.Factory {
    public final Provider<Context> contextProvider;
    public final Provider<WelvaVikClockProvider> clockProvider;
    public final Provider<KeyguardSidePadding> sidePaddingProvider;
    public final Provider<DisplayValues> displayValuesProvider;
    public final Provider<WelvaVikPluginLifeCycle> pluginLifeCycleProvider;
    /**
     * Supplies the MusicAppLabelLoader that is stored as appIconProvider.
     */
    public final Provider<MusicAppLabelLoader> progressProvider;
    /**
     * Supplies the MediaDataRepository that is stored as musicPackageFilter.
     */
    public final Provider<MediaDataRepository> pageProvider;
    public final Provider<NotificationManager> notificationProvider;
    public final Provider<SettingsHelper> settingsProvider;
    /**
     * Supplies the MusicPageShownManager that is stored as dashBoardManager.
     */
    public final Provider<MusicPageShownManager> dataManagerProvider;
    public final Provider<PluginDisplayLifeCycle> lifeCycleProvider;
    public final Provider<WelvaVikController> controllerProvider;
    public final Provider<PluginLockStarManager> lockStarProvider;
    public final Provider<PluginSystemUIWallpaperUtils> wallpaperProvider;
    public final Provider<PluginFaceWidgetColorSchemeController> colorSchemeProvider;
    public final Provider<PluginKeyguardStatusView.Callback> callbackProvider;
    /**
     * Not injected; set in the constructor from a ServiceFactory built there.
     */
    public final Provider<RuneWrapper> runeProvider;
    public final Provider<PluginKeyguardUpdateMonitor> monitorProvider;

    /**
     * The parameter order differs from the field order, so callers must pass by position: the
     * second argument is the update monitor, the third the lock star manager.
     */
    public MusicViewModelProvider(Provider<Context> contextProvider,
                                           Provider<PluginKeyguardUpdateMonitor> updateMonitorProvider,
                                           Provider<PluginLockStarManager> lockStarManagerProvider,
                                           Provider<WelvaVikController> controllerProvider,
                                           Provider<MediaDataRepository> pageProvider,
                                           Provider<NotificationManager> notificationProvider,
                                           Provider<MusicAppLabelLoader> progressProvider,
                                           Provider<PluginKeyguardStatusView.Callback> callbackProvider,
                                           Provider<SettingsHelper> settingsProvider,
                                           Provider<PluginSystemUIWallpaperUtils> wallpaperProvider,
                                           Provider<MusicPageShownManager> dataManagerProvider,
                                           Provider<PluginDisplayLifeCycle> lifeCycleProvider,
                                           Provider<WelvaVikClockProvider> clockProvider,
                                           Provider<DisplayValues> displayValuesProvider,
                                           Provider<PluginFaceWidgetColorSchemeController> colorSchemeProvider,
                                           Provider<WelvaVikPluginLifeCycle> pluginLifeCycleProvider,
                                           Provider<KeyguardSidePadding> sidePaddingProvider) {
        // The RuneWrapper provider comes from this ServiceFactory and not from a constructor
        // argument.
        Provider factory = new ServiceFactory(1);
        this.contextProvider = contextProvider;
        this.monitorProvider = updateMonitorProvider;
        this.lockStarProvider = lockStarManagerProvider;
        this.runeProvider = factory;
        this.controllerProvider = controllerProvider;
        this.pageProvider = pageProvider;
        this.notificationProvider = notificationProvider;
        this.progressProvider = progressProvider;
        this.callbackProvider = callbackProvider;
        this.settingsProvider = settingsProvider;
        this.wallpaperProvider = wallpaperProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.lifeCycleProvider = lifeCycleProvider;
        this.clockProvider = clockProvider;
        this.displayValuesProvider = displayValuesProvider;
        this.colorSchemeProvider = colorSchemeProvider;
        this.pluginLifeCycleProvider = pluginLifeCycleProvider;
        this.sidePaddingProvider = sidePaddingProvider;
    }

    @Override
    public Object get() {
        // These four values go to the constructor, so they are the only dependencies the view
        // model can use while it is being built.
        Object contextObj = this.contextProvider.get();
        Object monitorObj = this.monitorProvider.get();
        Object lockStarObj = this.lockStarProvider.get();
        Object runeObj = this.runeProvider.get();
        WelvaVikMusicViewModel instance = new WelvaVikMusicViewModel((Context) contextObj,
                                                    (PluginKeyguardUpdateMonitor) monitorObj,
                                                    (PluginLockStarManager) lockStarObj,
                                                    (RuneWrapper) runeObj);

        // Each later provider is asked once per view model; if any get call or cast throws, no
        // view model is returned.
        Object controllerObj = this.controllerProvider.get();
        instance.welvaVikController = (WelvaVikController) controllerObj;
        Object pageObj = this.pageProvider.get();
        // The field name differs from the type: the MediaDataRepository lands in
        // musicPackageFilter.
        instance.musicPackageFilter = (MediaDataRepository) pageObj;
        Object notificationObj = this.notificationProvider.get();
        instance.notificationManager = (NotificationManager) notificationObj;
        Object progressObj = this.progressProvider.get();
        // The MusicAppLabelLoader lands in appIconProvider.
        instance.appIconProvider = (MusicAppLabelLoader) progressObj;
        Object callbackObj = this.callbackProvider.get();
        instance.keyguardCallback = (PluginKeyguardStatusView.Callback) callbackObj;
        Object settingsObj = this.settingsProvider.get();
        instance.settingsHelper = (SettingsHelper) settingsObj;
        Object wallpaperObj = this.wallpaperProvider.get();
        instance.wallpaperUtils = (PluginSystemUIWallpaperUtils) wallpaperObj;
        Object dataManagerObj = this.dataManagerProvider.get();
        // The MusicPageShownManager lands in dashBoardManager.
        instance.dashBoardManager = (MusicPageShownManager) dataManagerObj;
        Object lifeCycleObj = this.lifeCycleProvider.get();
        instance.displayLifeCycle = (PluginDisplayLifeCycle) lifeCycleObj;
        Object clockObj = this.clockProvider.get();
        instance.clockProvider = (WelvaVikClockProvider) clockObj;
        Object displayValuesObj = this.displayValuesProvider.get();
        instance.displayValues = (DisplayValues) displayValuesObj;
        Object colorSchemeObj = this.colorSchemeProvider.get();
        instance.colorSchemeController = (PluginFaceWidgetColorSchemeController) colorSchemeObj;
        Object pluginLifeCycleObj = this.pluginLifeCycleProvider.get();
        instance.pluginLifeCycle = (WelvaVikPluginLifeCycle) pluginLifeCycleObj;
        Object sidePaddingObj = this.sidePaddingProvider.get();
        KeyguardSidePadding keyguardSidePadding = (KeyguardSidePadding) sidePaddingObj;
        // The field assignments above are finished before the view model is handed out.
        return instance;
    }
}
