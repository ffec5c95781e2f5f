/*
 * Builds one fully wired WelvaVikViewModel per get() from injected providers. The context and
 * RuneWrapper go to the constructor; every other result is assigned straight into a view model
 * field afterwards. The constructor only stores providers, so no Provider.get() runs until get().
 * Providers are matched by position, so the order of constructor arguments decides which object
 * ends up in which field.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;
import android.os.PowerManager;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.complication.ComplicationViewController;
import com.samsung.android.app.welvavik.manager.AodRunestoneManager;
import com.samsung.android.app.welvavik.manager.WelvaVikClockRectManager;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.manager.KeyguardDozeTransitionManager;
import com.samsung.android.app.welvavik.manager.KeyguardProfileTransitionManager;
import com.samsung.android.app.welvavik.manager.KeyguardWeatherManager;
import com.samsung.android.app.welvavik.manager.LockStarStateManager;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;
import com.samsung.android.app.welvavik.manager.RemoteViewsManager;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockRoamManager;
import com.samsung.android.app.welvavik.utils.AODStateProvider;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.app.welvavik.utils.WelvaVikTransitionSynchronizer;
import com.samsung.android.uniform.feature.RuneWrapper;
import app.component.ServiceFactory;
import dagger.internal.Factory;
import music.MusicControllerRegistry;

import javax.inject.Provider;

/**
 * Creates a new WelvaVikViewModel on every get(), calling get() on every provider each time.
 */
public final class WelvaVikViewModelFactory implements Factory {
    /**
     * Not taken from an argument: holds SenderUtils.smallPool, and get() casts its result to
     * WelvaVikAnalytics.
     */
    public final Provider analyticsProvider;
    /**
     * Its result becomes the view model's analytics field.
     */
    public final Provider analyticsSenderProvider;
    public final Provider aodStateProvider;
    public final Provider attributeProvider;
    public final Provider calendarManagerProvider;
    public final Provider clockPositionAlgorithmProvider;
    public final Provider clockPositionManagerProvider;
    public final Provider clockProviderProvider;
    public final Provider clockRectProvider;
    public final Provider clockRoamManagerProvider;
    /**
     * Despite its name, get() casts this provider's result to AodRunestoneManager.
     */
    public final Provider clockStateProvider;
    public final Provider complicationProvider;
    /**
     * Supplies the Context handed to the WelvaVikViewModel constructor; comes from the first
     * argument.
     */
    public final Provider contextProvider;
    public final Provider controllerProvider;
    public final Provider dashBoardManagerProvider;
    /**
     * Despite its name, get() casts this provider's result to MusicPageShownManager.
     */
    public final Provider dashBoardViewModelProvider;
    public final Provider displayValuesProvider;
    public final Provider dozeTransitionProvider;
    /**
     * Despite its name, get() casts this provider's result to RemoteViewsManager.
     */
    public final Provider keyManagerProvider;
    public final Provider keyguardStatusCallbackProvider;
    public final Provider keyguardUpdateMonitorProvider;
    public final Provider knoxStateMonitorProvider;
    /**
     * Despite its name, get() casts this provider's result to KeyguardWeatherManager.
     */
    public final Provider lifeCycleManagerProvider;
    public final Provider lockStarStateManagerProvider;
    public final Provider logStoreProvider;
    public final Provider nioControllerProvider;
    public final Provider pagesControllerProvider;
    /**
     * Despite its name, get() casts this provider's result to KeyguardProfileTransitionManager.
     */
    public final Provider pagesStateProvider;
    public final Provider pluginLifeCycleProvider;
    public final Provider powerManagerProvider;
    public final Provider roamManagerProvider;
    /**
     * Not taken from an argument: the constructor sets a new ServiceFactory(1) here, and get()
     * casts what it yields to RuneWrapper.
     */
    public final Provider runeWrapperProvider;
    public final Provider settingsHelperProvider;
    /**
     * Despite its name, get() casts this provider's result to MusicControllerRegistry.
     */
    public final Provider sideProviderCallback;
    public final Provider sidePaddingProvider;
    public final Provider statusCallbackProvider;
    /**
     * Despite its name, get() casts this provider's result to WelvaVikTransitionSynchronizer.
     */
    public final Provider utilsProvider;
    public final Provider windowManagerProvider;

    /**
     * Stores 36 providers in a fixed positional order that does not follow the field order; a
     * provider passed in the wrong slot is only caught when get() casts its result, as a
     * ClassCastException.
     */
    public WelvaVikViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16, Provider provider17, Provider provider18, Provider provider19, Provider provider20, Provider provider21, Provider provider22, Provider provider23, Provider provider24, Provider provider25, Provider provider26, Provider provider27, Provider provider28, Provider provider29, Provider provider30, Provider provider31, Provider provider32, Provider provider33, Provider provider34, Provider provider35, Provider provider36) {
        // Both providers not supplied by arguments are set up first; serviceFactory2 is read from
        // a static field, so every factory instance gets the same object there.
        ServiceFactory serviceFactory = new ServiceFactory(1);
        ServiceFactory serviceFactory2 = com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils.smallPool;
        this.contextProvider = provider;
        this.runeWrapperProvider = serviceFactory;
        this.keyguardStatusCallbackProvider = provider2;
        this.lockStarStateManagerProvider = provider3;
        this.keyguardUpdateMonitorProvider = provider4;
        this.pagesControllerProvider = provider5;
        this.clockRoamManagerProvider = provider6;
        this.attributeProvider = provider7;
        this.windowManagerProvider = provider8;
        this.calendarManagerProvider = provider9;
        this.clockProviderProvider = provider10;
        this.sidePaddingProvider = provider11;
        this.knoxStateMonitorProvider = provider12;
        this.statusCallbackProvider = provider13;
        this.settingsHelperProvider = provider14;
        this.controllerProvider = provider15;
        this.clockPositionAlgorithmProvider = provider16;
        this.utilsProvider = provider17;
        this.logStoreProvider = provider18;
        this.aodStateProvider = provider19;
        this.sideProviderCallback = provider20;
        this.dashBoardManagerProvider = provider21;
        this.dashBoardViewModelProvider = provider22;
        this.keyManagerProvider = provider23;
        this.pluginLifeCycleProvider = provider24;
        this.clockRectProvider = provider25;
        this.complicationProvider = provider26;
        this.nioControllerProvider = provider27;
        this.displayValuesProvider = provider28;
        this.clockPositionManagerProvider = provider29;
        this.lifeCycleManagerProvider = provider30;
        this.dozeTransitionProvider = provider31;
        this.pagesStateProvider = provider32;
        this.roamManagerProvider = provider33;
        this.analyticsSenderProvider = provider34;
        this.clockStateProvider = provider35;
        this.powerManagerProvider = provider36;
        this.analyticsProvider = serviceFactory2;
    }

    @Override
    public final Object get() {
        // Context and RuneWrapper are the only values fetched before construction, because the
        // constructor takes them; no instance is cached, so each call yields a new view model.
        Context context = (Context) this.contextProvider.get();
        RuneWrapper runeWrapper = (RuneWrapper) this.runeWrapperProvider.get();
        WelvaVikViewModel welvaVikViewModel = new WelvaVikViewModel(context, runeWrapper);
        // All other dependencies are set after the constructor returns, so they hold injected
        // values only once get() completes; each assignment calls its provider again, which may
        // hand out a new object each time.
        welvaVikViewModel.mKeyguardStatusViewCallback = (PluginKeyguardStatusView.Callback) this.keyguardStatusCallbackProvider.get();
        welvaVikViewModel.mLockStarStateManager = (LockStarStateManager) this.lockStarStateManagerProvider.get();
        welvaVikViewModel.mKeyguardUpdateMonitor = (PluginKeyguardUpdateMonitor) this.keyguardUpdateMonitorProvider.get();
        // This is the pages controller that the locale and subscription broadcasts refresh.
        welvaVikViewModel.mPagesController = (WelvaVikPagesController) this.pagesControllerProvider.get();
        // roamManager and clockRoamManager both hold a WelvaVikClockRoamManager but come from
        // different providers (provider6 and provider33), so they may be different instances.
        welvaVikViewModel.mClockRoamManager = (WelvaVikClockRoamManager) this.clockRoamManagerProvider.get();
        welvaVikViewModel.mWelvaVikAttribute = (WelvaVikAttribute) this.attributeProvider.get();
        welvaVikViewModel.mWelvaVikWindowManager = (WelvaVikWindowManager) this.windowManagerProvider.get();
        welvaVikViewModel.mCalendarManager = (WelvaVikCalendarManager) this.calendarManagerProvider.get();
        welvaVikViewModel.mWelvaVikClockProvider = (WelvaVikClockProvider) this.clockProviderProvider.get();
        // ClockSidePaddingSupplier reads this field each time it is invoked.
        welvaVikViewModel.mKeyguardSidePadding = (KeyguardSidePadding) this.sidePaddingProvider.get();
        welvaVikViewModel.mKnoxStateMonitor = (PluginKnoxStateMonitor) this.knoxStateMonitorProvider.get();
        welvaVikViewModel.mKeyguardStatusCallback = (PluginKeyguardStatusCallback) this.statusCallbackProvider.get();
        // LockScreenNotificationListener reads the notification setting through this helper, so it
        // must be set before that listener fires.
        welvaVikViewModel.mSettingsHelper = (SettingsHelper) this.settingsHelperProvider.get();
        welvaVikViewModel.mController = (WelvaVikController) this.controllerProvider.get();
        welvaVikViewModel.mWelvaVikClockPositionAlgorithm = (SecKeyguardClockPositionAlgorithm) this.clockPositionAlgorithmProvider.get();
        welvaVikViewModel.transitionSynchronizer = (WelvaVikTransitionSynchronizer) this.utilsProvider.get();
        welvaVikViewModel.mLogStore = (LogStore) this.logStoreProvider.get();
        welvaVikViewModel.mAODStateProvider = (AODStateProvider) this.aodStateProvider.get();
        welvaVikViewModel.musicControllerRegistry = (MusicControllerRegistry) this.sideProviderCallback.get();
        // The manager's dashBoardView can still be null; the broadcast paths check for that before
        // using it.
        welvaVikViewModel.mWelvaVikDashBoardManager = (WelvaVikDashBoardManager) this.dashBoardManagerProvider.get();
        welvaVikViewModel.mMusicPageShownManager = (MusicPageShownManager) this.dashBoardViewModelProvider.get();
        // The id-0 broadcast path sends remote-views updates through this manager.
        welvaVikViewModel.mRemoteViewsManager = (RemoteViewsManager) this.keyManagerProvider.get();
        welvaVikViewModel.mPluginLifeCycle = (WelvaVikPluginLifeCycle) this.pluginLifeCycleProvider.get();
        // WelvaVikViewModelUpdater's lock star path uses this manager's context and session id to
        // drop override areas.
        welvaVikViewModel.mClockRectManager = (WelvaVikClockRectManager) this.clockRectProvider.get();
        welvaVikViewModel.complicationManager = (ComplicationViewController) this.complicationProvider.get();
        welvaVikViewModel.mWelvaVikKeyguardNIOController = (WelvaVikKeyguardNIOController) this.nioControllerProvider.get();
        welvaVikViewModel.mDisplayValues = (DisplayValues) this.displayValuesProvider.get();
        welvaVikViewModel.mKeyguardClockPositionManager = (KeyguardClockPositionManager) this.clockPositionManagerProvider.get();
        WelvaVikAnalytics analyticsClient = (WelvaVikAnalytics) this.analyticsProvider.get();
        welvaVikViewModel.weatherManager = (KeyguardWeatherManager) this.lifeCycleManagerProvider.get();
        welvaVikViewModel.dozeTransitionManager = (KeyguardDozeTransitionManager) this.dozeTransitionProvider.get();
        welvaVikViewModel.profileTransitionManager = (KeyguardProfileTransitionManager) this.pagesStateProvider.get();
        // This overwrites the value set from clockRoamManagerProvider earlier in get(), so the
        // view model keeps this instance, and the carrier refresh on subscription change runs on
        // it.
        welvaVikViewModel.mClockRoamManager = (WelvaVikClockRoamManager) this.roamManagerProvider.get();
        welvaVikViewModel.analytics = (WelvaVikAnalytics) this.analyticsSenderProvider.get();
        welvaVikViewModel.aodRunestoneManager = (AodRunestoneManager) this.clockStateProvider.get();
        welvaVikViewModel.mPowerManager = (PowerManager) this.powerManagerProvider.get();
        // Returned as Object, so callers cast it to WelvaVikViewModel.
        return welvaVikViewModel;
    }
}
