/*
 * Fills the dependency fields of one target object from a component handed to invoke. The integer
 * id fixed at construction decides the target class, the argument type and the fields written.
 * Construction only stores id and target; nothing is written until invoke runs with a component of
 * the type that id expects. Each case casts both objects, null-checks the target through
 * getClass(), then reads services from the component or its AppComponent and assigns them. Reads
 * wrapped in Preconditions.checkNotNull throw NullPointerException on null, while plain provider
 * reads are stored as returned. Fields are written one at a time, so a failure part-way leaves the
 * earlier fields already set.
 */
package cover.faceview;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.cover.ui.welvavik.CoverAlarmPageContainer;
import com.samsung.android.app.cover.ui.welvavik.CoverEventPageContainer;
import com.samsung.android.app.cover.ui.welvavik.CoverMusicPageContainer;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicPage;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicViewModel;
import com.samsung.android.app.welvavik.pages.music.MusicController;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;
import com.samsung.android.uniform.widget.clock.ClockFaceView;
import com.samsung.android.uniform.widget.clock.DigitalWatchfaceFacesClockView;
import com.samsung.android.uniform.widget.clock.BridaVelView;
import com.samsung.android.uniform.widget.clock.InformativeCustomClockView;
import com.samsung.android.uniform.widget.clock.ThemeClockView;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikRemoteViewPage;

import animation.CoverAnimator;
import app.clock.display.ClockProviderComponent;
import app.clock.display.DigitClockView;
import app.component.AppComponent;
import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;
import app.notification.NotificationCover;
import app.plugin.PluginComponent;
import app.rx.ClockComponent;
import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.WatchfaceStateAnimationController;
import aod.welvavik.page.AlarmWelvaVikPage;
import battery.charge.BrariRioManager;
import battery.ui.BatteryMonitor;
import battery.ui.BatteryLevelView;
import cover.CoverUpdateMonitor;
import helpers.WakeupHelper;
import kotlin.Unit;
import datetime.ClockTicker;
import datetime.DateTimeManager;

// Injects dependencies from the given component into the target selected by id.
public final class ViewBinder implements Function1 {
    /**
     * Chooses the case of invoke. The values 0 to 21 have their own cases, and any other value
     * takes the default branch.
     */
    public final int id;
    /**
     * The object whose fields invoke writes. Its runtime class must match the class that id's case
     * casts to.
     */
    public final Object target;

    /**
     * Nothing is validated here; a mismatched id, target or component only surfaces when invoke
     * runs.
     */
    public ViewBinder(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /**
     * Casts target and argument according to id, then fills the target's fields. Ids 0 to 6 take a
     * PluginComponent. Id 7 and the default take a PluginMarker that must be a
     * WelvaVikComponent. Ids 10, 14 and 16 take a ClockComponent, and all other ids take an
     * AppComponent. A wrong type throws ClassCastException before any field is written. Any id
     * outside 0 to 21 falls to the default branch. The result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.id;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Case 0 takes both services from the AppComponent held in dependencies. The
                // controller is written before getState() is checked, so a null state still leaves
                // the controller set.
                WelvaVikContainerBase welvaVikContainerBase = (WelvaVikContainerBase) obj2;
                PluginComponent componentHolder = (PluginComponent) obj;
                // Calling getClass() throws NullPointerException for a null target before any
                // component is read. Every case repeats this step.
                welvaVikContainerBase.getClass();
                AppComponent appComponent = componentHolder.dependencies;
                WelvaVikController welvaVikController = appComponent.getWelvaVikController();
                dagger.internal.Preconditions.checkNotNull(welvaVikController);
                welvaVikContainerBase.welvaVikController = welvaVikController;
                CoverUpdateMonitor coverUpdateMonitor = appComponent.getState();
                dagger.internal.Preconditions.checkNotNull(coverUpdateMonitor);
                welvaVikContainerBase.updateMonitor = coverUpdateMonitor;
                return unit;
            case 1:
                CoverViewBase coverViewBase = (CoverViewBase) obj2;
                PluginComponent componentHolder2 = (PluginComponent) obj;
                // The static value is read into a local that is never used. Most later cases
                // follow the same pattern.
                int i2 = CoverViewBase.DEFAULT_STATE;
                coverViewBase.getClass();
                CoverUpdateMonitor coverUpdateMonitor2 = componentHolder2.dependencies.getState();
                dagger.internal.Preconditions.checkNotNull(coverUpdateMonitor2);
                coverViewBase.updateMonitor = coverUpdateMonitor2;
                return unit;
            case 2:
                CoverAlarmPageContainer coverAlarmPageContainer = (CoverAlarmPageContainer) obj2;
                PluginComponent componentHolder3 = (PluginComponent) obj;
                int i3 = CoverAlarmPageContainer.DEFAULT_VALUE;
                coverAlarmPageContainer.getClass();
                AppComponent appComponent2 = componentHolder3.dependencies;
                // The DateTimeManager comes from serviceProvider, which cases 18 and 21 also use.
                // Only this case null-checks it.
                DateTimeManager dateTimeManager = (DateTimeManager) appComponent2.serviceProvider.get();
                dagger.internal.Preconditions.checkNotNull(dateTimeManager);
                coverAlarmPageContainer.alarmObserver = dateTimeManager;
                CoverUpdateMonitor coverUpdateMonitor3 = appComponent2.getState();
                dagger.internal.Preconditions.checkNotNull(coverUpdateMonitor3);
                // The CoverUpdateMonitor is stored as intentLauncher, as in cases 3 and 4. Case 5
                // stores it as coverController, and cases 0, 1 and 6 as updateMonitor.
                coverAlarmPageContainer.intentLauncher = coverUpdateMonitor3;
                return unit;
            case 3:
                CoverEventPageContainer coverEventPageContainer = (CoverEventPageContainer) obj2;
                PluginComponent componentHolder4 = (PluginComponent) obj;
                int i4 = CoverEventPageContainer.DEFAULT_MODE;
                coverEventPageContainer.getClass();
                CoverUpdateMonitor coverUpdateMonitor4 = componentHolder4.dependencies.getState();
                dagger.internal.Preconditions.checkNotNull(coverUpdateMonitor4);
                coverEventPageContainer.intentLauncher = coverUpdateMonitor4;
                return unit;
            case 4:
                CoverMusicPageContainer coverMusicPageContainer = (CoverMusicPageContainer) obj2;
                PluginComponent componentHolder5 = (PluginComponent) obj;
                int i5 = CoverMusicPageContainer.DEFAULT_VALUE;
                coverMusicPageContainer.getClass();
                CoverUpdateMonitor coverUpdateMonitor5 = componentHolder5.dependencies.getState();
                dagger.internal.Preconditions.checkNotNull(coverUpdateMonitor5);
                coverMusicPageContainer.intentLauncher = coverUpdateMonitor5;
                return unit;
            case 5:
                NotificationCover notificationCover = (NotificationCover) obj2;
                PluginComponent componentHolder6 = (PluginComponent) obj;
                notificationCover.getClass();
                CoverUpdateMonitor coverUpdateMonitor6 = componentHolder6.dependencies.getState();
                dagger.internal.Preconditions.checkNotNull(coverUpdateMonitor6);
                notificationCover.coverController = coverUpdateMonitor6;
                return unit;
            case 6:
                CoverAnimator coverAnimator = (CoverAnimator) obj2;
                PluginComponent componentHolder7 = (PluginComponent) obj;
                coverAnimator.getClass();
                CoverUpdateMonitor coverUpdateMonitor7 = componentHolder7.dependencies.getState();
                dagger.internal.Preconditions.checkNotNull(coverUpdateMonitor7);
                coverAnimator.updateMonitor = coverUpdateMonitor7;
                return unit;
            case 7:
                // Case 7 reads keyguard-side services from the component's callback and app-wide
                // services from its appComponent. Any PluginMarker passes the first cast, but the
                // WelvaVikComponent cast throws ClassCastException for any other marker.
                WelvaVikMusicPage welvaVikMusicPage = (WelvaVikMusicPage) obj2;
                PluginMarker pluginMarker = (PluginMarker) obj;
                int i6 = WelvaVikMusicPage.DEFAULT_VALUE;
                welvaVikMusicPage.getClass();
                WelvaVikComponent welvaVikComponent = (WelvaVikComponent) pluginMarker;
                PluginKeyguardStatusView.Callback callback = welvaVikComponent.callback;
                // statusViewCallback is stored without a check. A null callback is therefore
                // written first and then throws at getKeyguardStatusCallback() on the next line.
                welvaVikMusicPage.statusViewCallback = callback;
                PluginKeyguardStatusCallback keyguardStatusCallback = callback.getKeyguardStatusCallback();
                dagger.internal.Preconditions.checkNotNull(keyguardStatusCallback);
                welvaVikMusicPage.statusCallback = keyguardStatusCallback;
                AppComponent appComponent3 = welvaVikComponent.appComponent;
                SettingsHelper settingsHelper = appComponent3.getSettingsHelper();
                dagger.internal.Preconditions.checkNotNull(settingsHelper);
                welvaVikMusicPage.settingsHelper = settingsHelper;
                // Provider and getter results such as lockStarManager, displayLifeCycle and
                // analytics are stored without null checks.
                welvaVikMusicPage.lockStarManager = welvaVikComponent.lockStarManagerProvider.get();
                welvaVikMusicPage.displayLifeCycle = welvaVikComponent.getDisplayLifeCycle();
                welvaVikMusicPage.analytics = welvaVikComponent.analyticsProvider.get();
                PluginKeyguardStatusView.Callback callback2 = welvaVikComponent.callback;
                PluginKeyguardUpdateMonitor keyguardUpdateMonitor = callback2.getKeyguardUpdateMonitor();
                dagger.internal.Preconditions.checkNotNull(keyguardUpdateMonitor);
                welvaVikMusicPage.keyguardUpdateMonitor = keyguardUpdateMonitor;
                WelvaVikController welvaVikController2 = appComponent3.getWelvaVikController();
                dagger.internal.Preconditions.checkNotNull(welvaVikController2);
                welvaVikMusicPage.welvaVikController = welvaVikController2;
                PluginKnoxStateMonitor knoxStateMonitor = callback2.getKnoxStateMonitor();
                dagger.internal.Preconditions.checkNotNull(knoxStateMonitor);
                welvaVikMusicPage.knoxStateMonitor = knoxStateMonitor;
                // Each get() call on a provider is separate. Whether sidePadding and sidePadding2,
                // or displayValues and displayValues2, end up holding one instance depends on that
                // provider.
                welvaVikMusicPage.sidePadding = welvaVikComponent.sidePaddingProvider.get();
                welvaVikMusicPage.wakeupHelper = new WakeupHelper();
                welvaVikMusicPage.displayValues = welvaVikComponent.displayValuesProvider.get();
                welvaVikMusicPage.powerManager = welvaVikComponent.getPowerManager();
                PluginLockStarManager lockStarManager = welvaVikComponent.lockStarManagerProvider.get();
                welvaVikMusicPage.viewModel = welvaVikComponent.musicViewModelProvider.get();
                new MusicController();
                welvaVikMusicPage.displayLifeCycle2 = welvaVikComponent.getDisplayLifeCycle();
                // keyguardCallback receives the same callback object that was stored earlier as
                // statusViewCallback.
                welvaVikMusicPage.keyguardCallback = callback;
                welvaVikMusicPage.sidePadding2 = welvaVikComponent.sidePaddingProvider.get();
                welvaVikMusicPage.displayValues2 = welvaVikComponent.displayValuesProvider.get();
                // The color scheme controller is checked last, so if it is null every earlier
                // field of the page is already written.
                PluginFaceWidgetColorSchemeController colorSchemeController = callback.getColorSchemeController();
                dagger.internal.Preconditions.checkNotNull(colorSchemeController);
                welvaVikMusicPage.colorSchemeController = colorSchemeController;
                return unit;
            case 8:
                BatteryLevelView batteryLevelView = (BatteryLevelView) obj2;
                // Case 8 casts the argument straight to AppComponent, and neither provider result
                // is null-checked, so a null is stored as returned.
                AppComponent appComponent4 = (AppComponent) obj;
                int i7 = BatteryLevelView.DEFAULT_STYLE;
                batteryLevelView.getClass();
                // helperProvider yields the BatteryMonitor that cases 9, 10, 11, 12, 16 and 20 also
                // store, each under its own field name.
                batteryLevelView.statusSource = (BatteryMonitor) appComponent4.helperProvider.get();
                // settingsHelperProvider is also used by cases 13, 19 and 20. Cases 7, 10, 14 and
                // 16 call getSettingsHelper() instead.
                batteryLevelView.settingsHelper = (SettingsHelper) appComponent4.settingsHelperProvider.get();
                return unit;
            case 9:
                BrariRioManager brariRioManager = (BrariRioManager) obj2;
                AppComponent appComponent5 = (AppComponent) obj;
                boolean z = BrariRioManager.DEBUG_MODE;
                brariRioManager.getClass();
                brariRioManager.batteryData = (BatteryMonitor) appComponent5.helperProvider.get();
                // The context is copied without a check, as in cases 11, 12, 15 and 17. Only case
                // 14 null-checks it.
                brariRioManager.context = appComponent5.context;
                return unit;
            case 10:
                ClockProviderComponent clockProviderComponent = (ClockProviderComponent) obj2;
                // Case 10 reaches the AppComponent through the ClockComponent's dataModule, the
                // same route cases 14 and 16 take. Unlike cases 8, 9, 11, 12 and 20, this case
                // null-checks the BatteryMonitor.
                ClockComponent clockComponent = (ClockComponent) obj;
                clockProviderComponent.getClass();
                AppComponent appComponent6 = clockComponent.dataModule;
                BatteryMonitor batteryMonitor = (BatteryMonitor) appComponent6.helperProvider.get();
                dagger.internal.Preconditions.checkNotNull(batteryMonitor);
                clockProviderComponent.batteryMonitor = batteryMonitor;
                SettingsHelper settingsHelper2 = appComponent6.getSettingsHelper();
                dagger.internal.Preconditions.checkNotNull(settingsHelper2);
                clockProviderComponent.settingsHelper = settingsHelper2;
                return unit;
            case 11:
                ClockFaceCustomView clockFaceCustomView = (ClockFaceCustomView) obj2;
                AppComponent appComponent7 = (AppComponent) obj;
                int i9 = ClockFaceCustomView.INITIAL_STATE;
                clockFaceCustomView.getClass();
                clockFaceCustomView.batteryMonitor = (BatteryMonitor) appComponent7.helperProvider.get();
                clockFaceCustomView.appContext = appComponent7.context;
                // welvaVikController comes from welvaVikControllerProvider here. Cases 0, 7
                // and the default use getWelvaVikController() instead.
                clockFaceCustomView.welvaVikController = (WelvaVikController) appComponent7.welvaVikControllerProvider.get();
                return unit;
            case 12:
                ClockFaceView clockFaceView = (ClockFaceView) obj2;
                AppComponent appComponent8 = (AppComponent) obj;
                int i10 = ClockFaceView.DEFAULT_VALUE;
                clockFaceView.getClass();
                clockFaceView.context = appComponent8.context;
                clockFaceView.batteryManager = (BatteryMonitor) appComponent8.helperProvider.get();
                return unit;
            case 13:
                DigitClockView digitClockView = (DigitClockView) obj2;
                AppComponent appComponent9 = (AppComponent) obj;
                int i11 = DigitClockView.DEFAULT_OFFSET;
                digitClockView.getClass();
                digitClockView.settingsHelper = (SettingsHelper) appComponent9.settingsHelperProvider.get();
                return unit;
            case 14:
                DigitalWatchfaceFacesClockView digitalWatchfaceFacesClockView = (DigitalWatchfaceFacesClockView) obj2;
                ClockComponent clockComponent2 = (ClockComponent) obj;
                int i12 = DigitalWatchfaceFacesClockView.DEFAULT_INDEX;
                digitalWatchfaceFacesClockView.getClass();
                AppComponent appComponent10 = clockComponent2.dataModule;
                SettingsHelper settingsHelper3 = appComponent10.getSettingsHelper();
                dagger.internal.Preconditions.checkNotNull(settingsHelper3);
                digitalWatchfaceFacesClockView.settingsHelper = settingsHelper3;
                SettingsHelper settingsHelper4 = appComponent10.getSettingsHelper();
                dagger.internal.Preconditions.checkNotNull(settingsHelper4);
                // settingsHelper2 comes from a second getSettingsHelper() call, each checked on
                // its own.
                digitalWatchfaceFacesClockView.settingsHelper2 = settingsHelper4;
                Context context = appComponent10.context;
                dagger.internal.Preconditions.checkNotNull(context);
                digitalWatchfaceFacesClockView.hostContext = context;
                return unit;
            case 15:
                BridaVelView bridaVelView = (BridaVelView) obj2;
                AppComponent appComponent11 = (AppComponent) obj;
                int i13 = BridaVelView.DEFAULT_STATE;
                bridaVelView.getClass();
                bridaVelView.appContext = appComponent11.context;
                return unit;
            case 16:
                InformativeCustomClockView informativeCustomClockView = (InformativeCustomClockView) obj2;
                ClockComponent clockComponent3 = (ClockComponent) obj;
                int i14 = InformativeCustomClockView.DEFAULT_TILE_ID;
                informativeCustomClockView.getClass();
                AppComponent appComponent12 = clockComponent3.dataModule;
                BatteryMonitor batteryMonitor2 = (BatteryMonitor) appComponent12.helperProvider.get();
                dagger.internal.Preconditions.checkNotNull(batteryMonitor2);
                informativeCustomClockView.batteryMonitor = batteryMonitor2;
                SettingsHelper settingsHelper5 = appComponent12.getSettingsHelper();
                dagger.internal.Preconditions.checkNotNull(settingsHelper5);
                informativeCustomClockView.settingsHelper = settingsHelper5;
                return unit;
            case 17:
                ThemeClockView themeClockView = (ThemeClockView) obj2;
                AppComponent appComponent13 = (AppComponent) obj;
                themeClockView.getClass();
                themeClockView.context = appComponent13.context;
                return unit;
            case 18:
                ClockTicker clockTicker = (ClockTicker) obj2;
                AppComponent appComponent14 = (AppComponent) obj;
                clockTicker.getClass();
                // This is the same serviceProvider read as in cases 2 and 21, but stored here
                // without a null check.
                clockTicker.dateTimeManager = (DateTimeManager) appComponent14.serviceProvider.get();
                return unit;
            case 19:
                AbsClockAnimationController absClockAnimationController = (AbsClockAnimationController) obj2;
                AppComponent appComponent15 = (AppComponent) obj;
                absClockAnimationController.getClass();
                // Cases 19 and 20 both fill a field named settings from settingsHelperProvider.
                // Case 20 also adds the BatteryMonitor.
                absClockAnimationController.settings = (SettingsHelper) appComponent15.settingsHelperProvider.get();
                return unit;
            case 20:
                WatchfaceStateAnimationController watchfaceStateAnimationController = (WatchfaceStateAnimationController) obj2;
                AppComponent appComponent16 = (AppComponent) obj;
                watchfaceStateAnimationController.getClass();
                watchfaceStateAnimationController.settings = (SettingsHelper) appComponent16.settingsHelperProvider.get();
                watchfaceStateAnimationController.batteryMonitor = (BatteryMonitor) appComponent16.helperProvider.get();
                return unit;
            case 21:
                AlarmWelvaVikPage alarmWelvaVikPage = (AlarmWelvaVikPage) obj2;
                AppComponent appComponent17 = (AppComponent) obj;
                alarmWelvaVikPage.getClass();
                alarmWelvaVikPage.alarmObserver = (DateTimeManager) appComponent17.serviceProvider.get();
                return unit;
            default:
                // Every id without its own case lands here. The target must therefore be an
                // AODWelvaVikRemoteViewPage and the argument a WelvaVikComponent.
                AODWelvaVikRemoteViewPage aODWelvaVikRemoteViewPage = (AODWelvaVikRemoteViewPage) obj2;
                PluginMarker pluginMarker2 = (PluginMarker) obj;
                int i17 = AODWelvaVikRemoteViewPage.DEFAULT_FLAGS;
                aODWelvaVikRemoteViewPage.getClass();
                // Only the controller is injected, taken through the component's appComponent as
                // in case 7, and it is null-checked before being stored.
                WelvaVikController welvaVikController3 = ((WelvaVikComponent) pluginMarker2).appComponent.getWelvaVikController();
                dagger.internal.Preconditions.checkNotNull(welvaVikController3);
                aODWelvaVikRemoteViewPage.welvaVikController = welvaVikController3;
                return unit;
        }
    }
}
