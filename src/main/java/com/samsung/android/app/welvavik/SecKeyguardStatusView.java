/*
 * Ties a WelvaVikViewModel to this FrameLayout's window lifecycle. On attach it binds views,
 * registers LiveData observers scoped to this view, starts the shared battery manager and then the
 * view model. On a configuration change it diffs the new values against the stored
 * CustomConfiguration and the display rotation, then fans the differences out to pages, clock,
 * dashboard and the NIO controller. On detach it disposes the pending delayed refresh and
 * unregisters the receivers, callbacks and observers. The constructor must find the injection
 * component, because every later callback dereferences the view model.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.welvavik.common.ViewLifecycleOwner;
import com.samsung.android.app.welvavik.complication.ComplicationWidgetPluginController;
import com.samsung.android.app.welvavik.dash.DashBoardSettingStyle;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.app.welvavik.manager.AodRunestoneManager;
import com.samsung.android.app.welvavik.manager.WelvaVikClockRectManager;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.manager.KeyguardDozeTransitionManager;
import com.samsung.android.app.welvavik.manager.KeyguardProfileTransitionManager;
import com.samsung.android.app.welvavik.manager.KeyguardWeatherManager;
import com.samsung.android.app.welvavik.manager.LockStarStateManager;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageActionConsumer;
import com.samsung.android.app.welvavik.pages.PageFilter;
import com.samsung.android.app.welvavik.pages.PageItemMapper;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.music.MusicPageShownObserver;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;

import battery.ui.BatteryListener;
import battery.charge.ChargingDisplayMode;
import battery.charge.BrariRioManager;
import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;
import app.reflection.ReflectionHelper;
import display.DisplayUtils;
import app.reflect.ViewRootImplClass;
import locator.ComponentRegistry;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import java.util.concurrent.TimeUnit;

public class SecKeyguardStatusView extends FrameLayout {
    /**
     * Plugin callback taken from the component; it is passed to the container observer on attach.
     */
    public PluginKeyguardStatusView.Callback callback;
    /**
     * Clock position manager taken from the component; it is passed to the container observer on
     * attach.
     */
    public KeyguardClockPositionManager clockPositionManager;
    /**
     * Holds all per-view state. The lifecycle, touch and focus methods below use it without a null
     * check.
     */
    public WelvaVikViewModel viewModel;

    public SecKeyguardStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The component is read from a process-wide registry. If none is registered yet, all three
        // fields stay null.
        ComponentRegistry registry = ComponentRegistry.instance;
        PluginMarker marker = (PluginMarker) registry.component;
        if (marker != null) {
            WelvaVikComponent welvaVikComponent = (WelvaVikComponent) marker;
            this.viewModel = welvaVikComponent.welvaVikViewModelProvider.get();
            this.callback = welvaVikComponent.callback;
            new RuneWrapper();
            WelvaVikAttribute welvaVikAttribute = welvaVikComponent.welvaVikAttributeProvider.get();
            this.clockPositionManager = welvaVikComponent.clockPositionManagerProvider.get();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch reports user activity first, including touches that children consume. The
        // return value is still the normal dispatch result.
        this.viewModel.mKeyguardStatusCallback.userActivity();
        return super.dispatchTouchEvent(motionEvent);
    }

    public WelvaVikViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        FaceLog.debug("SecKeyguardStatusView", "onAttachedToWindow");
        // bindViews(this) here is paired with bindViews(null) in onDetachedFromWindow.
        this.viewModel.bindViews(this);
        // Both observers are tied to a ViewLifecycleOwner built over this view, so the
        // subscriptions follow this view's lifecycle.
        this.viewModel.containerLiveData.observe(new ViewLifecycleOwner(this), new SecKeyguardStatusViewObserver(this, this.viewModel.mPagesController, this.callback, this.clockPositionManager));
        WelvaVikViewModel welvaVikViewModel = this.viewModel;
        this.viewModel.mMusicPageShownManager.shownLiveData.observe(new ViewLifecycleOwner(this), new MusicPageShownObserver(this, welvaVikViewModel.mPagesController, welvaVikViewModel.mController));
        BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
        ClockLog.logWithLevel("BrariRioManager", "init: ", LogLevel.IMPORTANT);
        // The battery source is started and its status read once, so updateBrariRio gets a value
        // before any listener callback arrives.
        brariRioManager.batteryData.start();
        brariRioManager.chargingData = brariRioManager.batteryData.getStatus();
        brariRioManager.updateBrariRio(brariRioManager.chargingData);
        // Replace a listener left over from an earlier attach
        if (brariRioManager.protectionData != null) {
            brariRioManager.batteryData.removeListener(brariRioManager.protectionData);
            brariRioManager.protectionData = null;
        }
        // The new listener is kept in protectionData so that detach, or the next attach, can
        // remove it.
        brariRioManager.protectionData = new BatteryListener(1, brariRioManager);
        brariRioManager.batteryData.addListener(brariRioManager.protectionData);
        // The view model starts only after the battery manager is set up. Its registrations are
        // what onDetachedFromWindow takes down.
        this.viewModel.start();
        ((ViewGroup) getParent()).setClipChildren(false);
        ((ViewGroup) getParent()).setClipToPadding(false);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ViewRootImplClass viewRootImplClass;
        // The ViewRootImplClass instance is created lazily and then shared. The class lock keeps
        // two threads from each creating one.
        synchronized (ViewRootImplClass.class) {
            if (ViewRootImplClass.instance == null) {
                ViewRootImplClass.instance = new ViewRootImplClass();
            }
            viewRootImplClass = ViewRootImplClass.instance;
        }
        WindowManager.LayoutParams windowLayoutParams = viewRootImplClass.getWindowLayoutParams(this);
        // A window that ignores the sensor does not follow landscape configurations
        if (windowLayoutParams == null || windowLayoutParams.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR || configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ClockPackUtils.initDisplayValues(getContext());
            WelvaVikViewModel welvaVikViewModel = this.viewModel;
            // A copy is stored, so the state keeps this change's values even if the caller later
            // reuses its Configuration object.
            Configuration configuration2 = new Configuration(configuration);
            FaceLog.debug("WelvaVikViewModel", "onConfigurationChanged");
            welvaVikViewModel.mDisplayValues.updateScreenSize();
            welvaVikViewModel.loadDimens();
            // Keyguard visibility is sampled before anything changes. At the end it decides
            // whether the container is posted or notified directly.
            boolean keyguardActive = welvaVikViewModel.isKeyguardStateVisible();
            WelvaVikWindowState welvaVikContainerLiveData = welvaVikViewModel.containerState;
            // The old values are read out before updateConfiguration runs. Every comparison below
            // is therefore against the configuration in effect before this call, including the old
            // layout direction.
            CustomConfiguration oldConfig = welvaVikContainerLiveData.config;
            float oldFontScale = oldConfig.fontScale;
            int oldScreenLayout = oldConfig.screenLayout;
            int oldOrientation = oldConfig.orientation;
            int oldScreenWidthDp = oldConfig.screenWidthDp;
            int oldScreenHeightDp = oldConfig.screenHeightDp;
            int oldSmallestScreenWidthDp = oldConfig.smallestScreenWidthDp;
            int oldDensityDpi = oldConfig.densityDpi;
            int oldUiMode = oldConfig.uiMode;
            boolean wasRtl = oldConfig.mConfiguration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            welvaVikContainerLiveData.updateConfiguration(configuration2);
            FaceLog.debug("WelvaVikViewModel", "onConfigurationChanged setConfig " + welvaVikContainerLiveData.config);
            boolean needsDelayedRefresh = false;
            // This branch runs only when the orientation differs, for example portrait (1) to
            // landscape (2). Landscape is then passed as true to the clock scale, lock clock scale
            // and complication calls.
            if ((oldOrientation == configuration2.orientation ? 1 : 0) == 0) {
                FaceLog.debug("WelvaVikViewModel", "onConfigurationChanged setOrientation");
                welvaVikViewModel.mWelvaVikClockProvider.updateClockScale(welvaVikViewModel.mCurrentClockType, welvaVikViewModel.isLandscape());
                welvaVikViewModel.updateLockClockScale(configuration2.orientation == Configuration.ORIENTATION_LANDSCAPE, welvaVikViewModel.mIsMainDisplay);
                welvaVikViewModel.complicationManager.updateVisibility(configuration2.orientation == Configuration.ORIENTATION_LANDSCAPE, welvaVikViewModel.mIsMainDisplay, welvaVikViewModel.mIsDozing && FeatureFlags.SUPPORT_DOZE_TRANSITION);
                WelvaVikPagesController orientationPagesController = welvaVikViewModel.mPagesController;
                int orientation = configuration2.orientation;
                orientationPagesController.addLog("setOrientation() orientation = " + orientationPagesController.orientation + " -> " + orientation);
                Trace.beginSection("WelvaVikPagesController.#setOrientation " + orientation);
                if (orientationPagesController.orientation != orientation) {
                    orientationPagesController.orientation = orientation;
                }
                // Every page receives the new orientation, even when the controller's stored value
                // already matched.
                orientationPagesController.forEachPage(page -> ((WelvaVikPage) page).setOrientation(orientation));
                Trace.endSection();
                // An orientation change schedules the delayed music page update further down.
                needsDelayedRefresh = true;
            }
            // Checks the same seven fields that CustomConfiguration.equals compares. Any one
            // differing, such as fontScale 1.0 to 1.15, rebuilds the clip width and the NIO view.
            // An orientation change alone does not enter here.
            if ((oldFontScale == configuration2.fontScale && oldScreenLayout == configuration2.screenLayout && oldScreenWidthDp == configuration2.screenWidthDp && oldScreenHeightDp == configuration2.screenHeightDp && oldSmallestScreenWidthDp == configuration2.smallestScreenWidthDp && oldDensityDpi == configuration2.densityDpi && oldUiMode == configuration2.uiMode ? 1 : 0) == 0) {
                welvaVikViewModel.updateClipLayoutWidth();
                welvaVikViewModel.mWelvaVikKeyguardNIOController.initView();
            }
            Display display = getDisplay();
            // Skipped when the view has no display. Rotation is tracked apart from orientation.
            // For example, turning from ROTATION_90 to ROTATION_270 stays landscape but still
            // enters here and schedules the delayed refresh.
            if (!(display == null || welvaVikContainerLiveData.rotation == display.getRotation())) {
                int rotation = display.getRotation();
                FaceLog.debug("WelvaVikViewModel", "updateRotation() rotation changed " + welvaVikContainerLiveData.rotation + " -> " + rotation);
                if (welvaVikContainerLiveData.rotation != rotation) {
                    welvaVikContainerLiveData.rotation = rotation;
                }
                welvaVikViewModel.updateClipLayoutWidth();
                welvaVikViewModel.mWelvaVikKeyguardNIOController.initView();
                needsDelayedRefresh = true;
            }
            // Container visibility is recomputed, with reason "config", on every change that is
            // not skipped.
            welvaVikContainerLiveData.containerVisible = welvaVikViewModel.shouldContainerVisible("config");
            // Entered when the stored night flag disagrees with what isCenterVertical reports for
            // the new uiMode.
            if (welvaVikViewModel.mIsNightMode != ClockPackUtils.isCenterVertical(configuration2.uiMode)) {
                welvaVikViewModel.mPagesController.refreshViewsByReason(WelvaVikEventType.UI_MODE_CHANGED);
                WelvaVikPagesController darkModePagesController = welvaVikViewModel.mPagesController;
                darkModePagesController.addLog("onDarkModeChanged()");
                Trace.beginSection("WelvaVikPagesController.#onDarkModeChanged");
                darkModePagesController.forEachPage(new PageActionConsumer(8));
                Trace.endSection();
                if (welvaVikViewModel.mWelvaVikDashBoardManager.dashBoardView != null) {
                    // The dashboard reads its dark state from its own context's current
                    // configuration, not from the copy, and then republishes its setting object
                    // through LiveData.
                    WelvaVikDashBoardViewModel welvaVikDashBoardViewModel = welvaVikViewModel.mWelvaVikDashBoardManager.dashBoardView.viewModel;
                    boolean isCenterVertical = ClockPackUtils.isCenterVertical(welvaVikDashBoardViewModel.context.getResources().getConfiguration().uiMode);
                    DashBoardSettingStyle setting = welvaVikDashBoardViewModel.settingVisibility;
                    setting.isDark = isCenterVertical;
                    welvaVikDashBoardViewModel.visibilityLiveData.setValue(setting);
                }
                welvaVikViewModel.sendRequestRemoteViews(PageLocation.LOCKSCREEN);
                // Flipping is enough, because this branch runs only when the flag disagrees with
                // the new value. For example, false with isCenterVertical true becomes true, and
                // the next identical configuration does not enter.
                welvaVikViewModel.mIsNightMode = welvaVikViewModel.mIsNightMode ? false : true;
                welvaVikViewModel.mWelvaVikKeyguardNIOController.initView();
            }
            // Compares against the layout direction of the Configuration held before
            // updateConfiguration ran.
            if (wasRtl != (configuration2.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)) {
                WelvaVikPagesController welvaVikPagesController = welvaVikViewModel.mPagesController;
                welvaVikPagesController.addLog("onRTLChanged()");
                Trace.beginSection("WelvaVikPagesController.#onRTLChanged");
                // Unlike the other branches, page items are flattened and filtered before the RTL
                // action runs on them.
                welvaVikPagesController.pageItems.values().stream().flatMap(new PageItemMapper(3)).filter(new PageFilter(2)).forEach(new PageActionConsumer(11));
                Trace.endSection();
                welvaVikViewModel.mWelvaVikKeyguardNIOController.initView();
            }
            // themeSeq is read by field name from the copied configuration and turned into an int.
            // A changed value reaches the pages as an open-theme change. It is stored so that the
            // same sequence is not handled twice.
            int themeSeq = ReflectionHelper.toInt(DisplayUtils.getInstance().getField("themeSeq", configuration2));
            Log.d("WelvaVikViewModel", "onConfigurationChanged mThemeSeq " + welvaVikViewModel.themeSeq + " themeSeq " + themeSeq);
            if (welvaVikViewModel.themeSeq != themeSeq) {
                FaceLog.debug("WelvaVikViewModel", "onConfigurationChanged theme seq is changed " + welvaVikViewModel.themeSeq + " -> " + themeSeq);
                welvaVikViewModel.themeSeq = themeSeq;
                WelvaVikPagesController themePagesController = welvaVikViewModel.mPagesController;
                themePagesController.addLog("onOpenThemeChanged()");
                Trace.beginSection("WelvaVikPagesController.#onOpenThemeChanged");
                themePagesController.forEachPage(new PageActionConsumer(10));
                Trace.endSection();
                welvaVikViewModel.mWelvaVikKeyguardNIOController.initView();
            }
            // Info parameters are refreshed on every change that is not skipped, whether or not
            // any check above found a difference.
            welvaVikViewModel.updateInfoParameters(configuration2.orientation, "updateConfig");
            FaceLog.debug("WelvaVikViewModel", "onConfigurationChanged set " + welvaVikContainerLiveData);
            // A refresh still pending from an earlier change is cancelled and rescheduled. For
            // example, two rotations 100 ms apart give one music update, 200 ms after the second.
            Disposable pendingTask = welvaVikViewModel.pendingRefreshTask;
            if (pendingTask != null && !pendingTask.isDisposed()) {
                pendingTask.dispose();
                needsDelayedRefresh = true;
            }
            if (needsDelayedRefresh) {
                // After an orientation or rotation change, the music page update waits 200 ms on
                // the main thread and then runs with true.
                // The task is kept so the next configuration change can dispose it.
                welvaVikViewModel.pendingRefreshTask = Completable.timer(200L, TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                        .subscribe(new DelayedRefreshTask(welvaVikViewModel, 0));
                welvaVikViewModel.mWelvaVikKeyguardNIOController.initView();
            } else {
                // With no orientation, rotation or pending refresh, the music page update runs at
                // once with false.
                welvaVikViewModel.mMusicPageShownManager.updateMusicPageShown("configuration", needsDelayedRefresh);
            }
            // keyguardActive was sampled before the change. When it was true the state is posted
            // through LiveData, which delivers on the main thread; otherwise the view model
            // notifies directly.
            if (keyguardActive) {
                welvaVikViewModel.containerLiveData.postValue(welvaVikViewModel.containerState);
            } else {
                welvaVikViewModel.notifyContainerChanged();
            }
        } else {
            // A skipped change leaves the stored configuration, the rotation and any pending task
            // untouched.
            Log.d("SecKeyguardStatusView", "onConfigurationChanged  skip!!");
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FaceLog.debug("SecKeyguardStatusView", "onDetachedFromWindow");
        WelvaVikViewModel welvaVikViewModel = this.viewModel;
        FaceLog.debug("WelvaVikViewModel", "Stop. WelvaVikViewModel");
        // Undoes what WelvaVikViewModel.start and the managers registered, in the same order.
        welvaVikViewModel.mController.setEnabled(false);
        // Disposing the pending refresh keeps the delayed music update from running after the view
        // is gone.
        Disposable pendingTask = welvaVikViewModel.pendingRefreshTask;
        if (pendingTask != null && !pendingTask.isDisposed()) {
            pendingTask.dispose();
        }
        // Drops the views bound in onAttachedToWindow.
        welvaVikViewModel.bindViews(null);
        welvaVikViewModel.mKeyguardUpdateMonitor.removeCallback(welvaVikViewModel.mKeyguardUpdateCallback);

        WelvaVikDashBoardManager dashBoardManager = welvaVikViewModel.mWelvaVikDashBoardManager;
        // The dashboard listeners exist only when a dashboard view was created. The window
        // callback is removed and the windows taken down in either case.
        if (dashBoardManager.dashBoardView != null) {
            WelvaVikDashBoardViewModel dashBoardViewModel = dashBoardManager.dashBoardView.viewModel;
            dashBoardViewModel.wallpaperUtils.removeCallback(dashBoardViewModel.widgetCallback);
            dashBoardViewModel.welvaVikController.removeConsumer(dashBoardViewModel.mainHandler);
            dashBoardManager.dashBoardView.removeOnAttachStateChangeListener(dashBoardManager.dashBoardRunnable);
        }
        WelvaVikWindowManager windowManager = dashBoardManager.windowManager;
        windowManager.updateMonitor.removeCallback(windowManager.mKeyguardUpdateMonitorCallback);
        windowManager.removeAllViews(true);

        welvaVikViewModel.mSettingsHelper.unregisterCallback(welvaVikViewModel.powerSavingObserver);
        welvaVikViewModel.mSettingsHelper.unregisterCallback(welvaVikViewModel.notificationSettingObserver);

        WelvaVikPagesController pagesController = welvaVikViewModel.mPagesController;
        // The pages controller's monitor and wallpaper utilities may be null, so each removal is
        // guarded.
        if (pagesController.keyguardUpdateMonitor != null) {
            pagesController.keyguardUpdateMonitor.removeCallback(pagesController.keyguardUpdateCallback);
        }
        if (pagesController.wallpaperUtils != null) {
            pagesController.wallpaperUtils.removeCallback(pagesController.widgetCallback);
        }
        pagesController.clockProvider.unregisterWelvaVikClockCallback(pagesController.reshowTask);

        Context context = welvaVikViewModel.mContext;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so detach relies on start() having run in a matching attach.
        context.unregisterReceiver(welvaVikViewModel.serviceBoxReceiver);
        context.unregisterReceiver(welvaVikViewModel.userEventReceiver);
        LockStarStateManager lockStarStateManager = welvaVikViewModel.mLockStarStateManager;
        lockStarStateManager.lockStarManager.removeCallback(lockStarStateManager.lockStarCallback);

        MusicPageShownManager musicPageShownManager = welvaVikViewModel.mMusicPageShownManager;
        // The manager itself is the observer removed from the music panel's LiveData.
        musicPageShownManager.musicPanel.liveData.removeObserver(musicPageShownManager);

        WelvaVikClockRectManager clockRectManager = welvaVikViewModel.mClockRectManager;
        clockRectManager.settingsHelper.unregisterCallback(clockRectManager.settingsListener);
        welvaVikViewModel.mWelvaVikKeyguardNIOController.stop();
        KeyguardClockPositionManager keyguardClockPositionManager = welvaVikViewModel.mKeyguardClockPositionManager;
        keyguardClockPositionManager.settingsHelper.unregisterCallback(keyguardClockPositionManager);

        ComplicationWidgetPluginController pluginController = welvaVikViewModel.complicationManager.pluginController;
        pluginController.updateMonitor.removeCallback(pluginController.callback);

        KeyguardWeatherManager weatherManager = welvaVikViewModel.weatherManager;
        ClockLog.logWithLevel("KeyguardWeatherManager", "destroy()", LogLevel.IMPORTANT);
        weatherManager.clockProvider.unregisterWelvaVikClockCallback(weatherManager.callback);
        weatherManager.weatherManager.unregisterListener(weatherManager);

        KeyguardDozeTransitionManager dozeTransitionManager = welvaVikViewModel.dozeTransitionManager;
        // The doze transition removals run only when SUPPORT_DOZE_TRANSITION is set.
        if (FeatureFlags.SUPPORT_DOZE_TRANSITION) {
            dozeTransitionManager.clockPositionManager.clockPositionLiveData.removeObserver(dozeTransitionManager.clockPositionObserver);
            dozeTransitionManager.settingsHelper.unregisterCallback(dozeTransitionManager);
            dozeTransitionManager.tileFacade.unregisterDataChangedCallback(dozeTransitionManager);
            dozeTransitionManager.lockStarManager.removeCallback(dozeTransitionManager.lockStarCallback);
        }

        KeyguardProfileTransitionManager profileTransitionManager = welvaVikViewModel.profileTransitionManager;
        profileTransitionManager.settingsHelper.unregisterCallback(profileTransitionManager);

        AodRunestoneManager runestoneManager = welvaVikViewModel.aodRunestoneManager;
        runestoneManager.unregisterRubinReceiver();
        // The content observer is unregistered only when both the resolver and the observer exist.
        if (runestoneManager.resolver != null && runestoneManager.settingObserver != null) {
            runestoneManager.resolver.unregisterContentObserver(runestoneManager.settingObserver);
        }

        // BrariRioManager is shared across the process. Detach resets it to not charging with
        // level -1, which lies outside any valid percentage.
        BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
        ClockLog.logWithLevel("BrariRioManager", "destroy: ", LogLevel.IMPORTANT);
        // Timers are cancelled before the charging state is reset.
        brariRioManager.cancelAllTimers();
        brariRioManager.chargingState.state = ChargingDisplayMode.NONE;
        brariRioManager.chargingState.charging = false;
        brariRioManager.chargingState.fullyCharged = false;
        brariRioManager.chargingState.batteryLevel = -1;
        // Clearing protectionData after the removal lets the next attach skip its replacement
        // step.
        brariRioManager.batteryData.removeListener(brariRioManager.protectionData);
        brariRioManager.protectionData = null;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Every focus change is copied into the view model.
        this.viewModel.mHasFocus = z;
    }

    @Override
    public void setClipChildren(boolean z) {
        super.setClipChildren(z);
        // Each call is logged with up to ten calling frames.
        Log.d("SecKeyguardStatusView", "setClipChildren " + z + ", callers = " + Debug.getCallers(10));
    }

    @Override
    public void setClipToPadding(boolean z) {
        super.setClipToPadding(z);
        Log.d("SecKeyguardStatusView", "setClipToPadding " + z + ", callers = " + Debug.getCallers(10));
    }

    @Override
    public void setVisibility(int i) {
        // Only a real change is logged, with five calling frames. The new value is applied either
        // way.
        if (getVisibility() != i) {
            FaceLog.debug("SecKeyguardStatusView", "setVisibility %d, callers = %s", Integer.valueOf(i), Debug.getCallers(5));
        }
        super.setVisibility(i);
    }
}
