/*
 * Runs the clock page for the keyguard and AOD states: it picks a clock type from the page state,
 * roaming, emergency, theme and battery settings, then gets the matching clock view from
 * WelvaVikClockProvider or from the status-view callback. It keeps that view's gravity, padding,
 * scale, color, doze and suspend state in step with the page. A rebuild goes through
 * updateContentsView, which runs only when the chosen type differs from clockType or updateReason
 * holds a non-empty reason, so event handlers set a reason first. The built view comes back
 * through onContentsViewAttached, which adopts it as clockView. Observers and callbacks are
 * registered in onAttachedToWindow and removed in onDetachedFromWindow.
 */
package com.samsung.android.app.welvavik.pages.clock;

import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import listeners.ClickListener;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikEventType;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.WelvaVikWindowState;
import com.samsung.android.app.welvavik.common.ViewLifecycleOwner;
import com.samsung.android.app.welvavik.complication.ComplicationViewController;
import com.samsung.android.app.welvavik.manager.WelvaVikClockRectManager;
import com.samsung.android.app.welvavik.manager.ClockLayoutListener;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.manager.KeyguardDozeTransitionManager;
import com.samsung.android.app.welvavik.manager.KeyguardWeatherManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.pages.music.MusicPanelState;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.app.welvavik.utils.WelvaVikTransition;
import com.samsung.android.app.welvavik.utils.TransitionOption;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.ClockView;
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension;
import com.samsung.android.clockpack.plugins.clock.extension.WorldClockExtension;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;
import com.samsung.android.uniform.widget.clock.AbsClockView;

import app.clock.display.ClockDisplayMode;

import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;

import app.component.AppComponent;

import helpers.WakeupHelper;

import locator.ComponentRegistry;

import aod.common.AodCommonUtils;
import aodutil.AodClockUtils;

import app.device.ClockFaceUtils;

import app.clock.widget.ClockInfoManager;

import themes.ThemeClockHelper;


import app.callbacks.DispatchRunnable;


import windowinsets.EventDispatcher;


import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

import kotlin.Pair;

/**
 * Page state is spread over plain fields read across the callbacks: clockType and updateReason
 * decide whether a rebuild happens, clockView is the view last adopted in onContentsViewAttached,
 * and wakingUp, dozing and darkAmount feed the suspend and doze logic. Managers are filled in by
 * the constructor only when the component registry holds a component.
 */
public class WelvaVikClockPage extends WelvaVikPage {
    /**
     * DEFAULT_INTERPOLATOR and FULL_SCREEN_INTERPOLATOR use the same control points;
     * createTransitionOptions chooses between them by whether the page is in a dashboard state.
     */
    public static final PathInterpolator DEFAULT_INTERPOLATOR = new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
    public static final PathInterpolator FULL_SCREEN_INTERPOLATOR = new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
    /**
     * Shared by the second-hand and seconds-colon options that configureTransition builds.
     */
    public static final PathInterpolator TRANSITION_SECOND_INTERPOLATOR = new PathInterpolator(0.33f, 1f, 0.68f, 1f);
    /**
     * Watched by settingsObserver from attach to detach; ClockSettingsCallback is built with mode
     * 0 for this set.
     */
    public static final Uri[] CLOCK_SETTINGS_URIS = new Uri[]{
            Settings.System.getUriFor("dualclock_menu_settings"),
            Settings.System.getUriFor("homecity_timezone"),
            Settings.System.getUriFor("ultra_powersaving_mode"),
            Settings.System.getUriFor("emergency_mode"),
            Settings.System.getUriFor("minimal_battery_use")
    };
    /**
     * Watched by fullScreenSettingsObserver, the ClockSettingsCallback built with mode 1.
     */
    public static final Uri[] FACE_WITHOUT_SWIPE_URIS = new Uri[]{
            Settings.System.getUriFor("face_without_swipe_to_unlock")
    };
    /**
     * Looked up by id in onFinishInflate and returned by getHolder; onScreenTurnedOn treats it as
     * lost when it has no child or no size.
     */
    public FrameLayout clockHolder;
    /**
     * Changes only in onContentsViewAttached: it takes the attached view when that view is an
     * AbsClockView and becomes null when an AOD page attaches a view of another kind. In any other
     * case it keeps its earlier value.
     */
    public AbsClockView clockView;
    /**
     * Captured in onFinishInflate; onRefreshCarrierInfo compares it with the current first locale
     * to detect a locale change.
     */
    public Locale locale = null;
    /**
     * Mirror of roamManager.networkRoaming, refreshed in onFinishInflate and onRefreshCarrierInfo;
     * a change forces a rebuild there.
     */
    public boolean roaming = false;
    /**
     * Starts at -1, so the first updateContentsView sees a change unless getConsideredClockType
     * also returns -1. Only values of zero or above are passed on to the view model.
     */
    public int clockType = -1;
    /**
     * 0 means no hour transition, 1 means the new type is 1 and the old one is not, 2 means the
     * reverse; configureTransition turns 1 and 2 into the hour option's hideShow value.
     */
    public int transitionType = 0;
    /**
     * Worked out in updateContentsView from the view model's last non-AOD clock type, or from type
     * 2 when there is no view model; it gates transitions in shouldSkipTransition and
     * isTransitionNeeded.
     */
    public boolean clockFaceType = false;
    /**
     * True from onAttachedToWindow until onDetachedFromWindow; while it is false,
     * updateClockSuspendState always suspends the clock.
     */
    public boolean wakingUp = false;
    /**
     * A non-empty value forces the next updateContentsView to rebuild even if the type is
     * unchanged; that call clears it, so each reason applies to a single rebuild.
     */
    public String updateReason = null;
    /**
     * Last value given to setDarkAmount; setClockDozing resets the clock's doze amount on wake
     * only while this is exactly 0.
     */
    public float darkAmount;
    /**
     * Set from outside through setShouldControlScreenOff; while true, setClockDozing leaves the
     * doze amount and date color alone on wake.
     */
    public boolean shouldControlScreenOff;
    public final ClockSettingsCallback settingsObserver = new ClockSettingsCallback(this, 0);
    public final ClockSettingsCallback fullScreenSettingsObserver = new ClockSettingsCallback(this, 1);
    /**
     * gravityChangeListener observes clockPositionLiveData, viewModelListener observes the music
     * panel's shown state, and weatherInfoListener observes weatherInfoLiveData; all three are
     * tied to a ViewLifecycleOwner for this view at attach and removed again at detach.
     */
    public final ClockPageObserver gravityChangeListener = new ClockPageObserver(this, 0);
    public final EventDispatcher weatherInfoListener = new EventDispatcher(14, this);
    public boolean touchEnabled = true;
    public final ClockPageObserver viewModelListener = new ClockPageObserver(this, 1);
    /**
     * Registered on lockStarManager2 for the attached lifetime. Enabling or disabling lock star
     * rebuilds at once; a clock change is ignored while lock star is off.
     */
    public final PluginLockStarStateCallback lockStarCallback = new PluginLockStarStateCallback() {
        @Override
        public void onLockStarEnabled(boolean enable) {
            updateReason = "lockstar";
            updateContentsView();
        }

        @Override
        public void onClockChanged(Bundle data) {
            if (!lockStarManager2.lockStarEnabled) {
                return;
            }
            updateReason = "lockstar";
            // The task is posted to the main looper, so the rebuild runs on the UI thread after
            // the current message, whatever thread delivered onClockChanged.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ClockPageTask(WelvaVikClockPage.this, 2));
        }

    };
    /**
     * These managers are filled only inside the constructor's component branch; they stay null
     * when the registry holds no component.
     */
    public WelvaVikClockProvider clockProvider;
    public WelvaVikClockRoamManager roamManager;
    public WelvaVikClockRectManager dashboardManager;
    public KeyguardClockPositionManager clockPositionManager;
    public KeyguardWeatherManager weatherManager;
    public KeyguardDozeTransitionManager dozeTransitionManager;
    public PluginKnoxStateMonitor knoxStateMonitor2;
    public PluginLockStarManager lockStarManager2;
    public RectF clockRect = new RectF();
    /**
     * Set by setClockDozing; notifyBackgroundChanged uses it to pick the AOD calendar image over
     * the keyguard one.
     */
    public boolean dozing = false;
    public RuneWrapper runeWrapper;
    /** A clock that changes size is measured again for the clock rect. */
    public final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // Only a size change counts: width 300 to 300 with height 120 to 140 posts an update,
        // while a move that keeps both sizes does not.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            postClockUpdate("layoutChanged");
        }
    };
    /**
     * Seeded from displayLifeCycle in the constructor and updated in onFolderStateChanged; it
     * widens the dashboard clock on open foldables and blocks color updates on a closed front sub
     * display.
     */
    public boolean folderOpened;
    /** Set while the host is owed an onClockPageTransitionEnded notice. */
    public boolean transitionEndPending;

    /**
     * Seeded in onFinishInflate; onConfigurationChanged on foldables recomputes the width limit
     * and padding only when the new configuration reports a different value.
     */
    public int screenWidthDp;

    /**
     * Pulls every collaborator from ComponentRegistry's single component; each value passed to
     * Preconditions.checkNotNull must be non-null or construction fails with a
     * NullPointerException. lockStarManagerProvider and getKnoxStateMonitor are each queried
     * twice, once for the base fields and once for the fields declared here.
     */
    public WelvaVikClockPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        PluginMarker pluginMarker = (PluginMarker) ComponentRegistry.instance.component;
        if (pluginMarker != null) {
            WelvaVikComponent welvaVikComponent = (WelvaVikComponent) pluginMarker;
            statusViewCallback = welvaVikComponent.callback;
            PluginKeyguardStatusCallback keyguardStatusCallback = statusViewCallback.getKeyguardStatusCallback();
            dagger.internal.Preconditions.checkNotNull(keyguardStatusCallback);
            statusCallback = keyguardStatusCallback;
            AppComponent appComponent = welvaVikComponent.appComponent;
            SettingsHelper settingsHelper_c = appComponent.getSettingsHelper();
            dagger.internal.Preconditions.checkNotNull(settingsHelper_c);
            settingsHelper = settingsHelper_c;
            lockStarManager = welvaVikComponent.lockStarManagerProvider.get();
            displayLifeCycle = welvaVikComponent.getDisplayLifeCycle();
            analytics = welvaVikComponent.analyticsProvider.get();
            PluginKeyguardStatusView.Callback statusView = welvaVikComponent.callback;
            PluginKeyguardUpdateMonitor keyguardUpdateMonitor = statusView.getKeyguardUpdateMonitor();
            dagger.internal.Preconditions.checkNotNull(keyguardUpdateMonitor);
            this.keyguardUpdateMonitor = keyguardUpdateMonitor;
            WelvaVikController welvaVikController_c = appComponent.getWelvaVikController();
            dagger.internal.Preconditions.checkNotNull(welvaVikController_c);
            welvaVikController = welvaVikController_c;
            PluginKnoxStateMonitor knoxStateMonitor = statusView.getKnoxStateMonitor();
            dagger.internal.Preconditions.checkNotNull(knoxStateMonitor);
            this.knoxStateMonitor = knoxStateMonitor;
            sidePadding = welvaVikComponent.sidePaddingProvider.get();
            wakeupHelper = new WakeupHelper();
            displayValues = welvaVikComponent.displayValuesProvider.get();
            powerManager = welvaVikComponent.getPowerManager();
            clockProvider = welvaVikComponent.clockProviderProvider.get();
            roamManager = welvaVikComponent.clockRoamManagerProvider.get();
            runeWrapper = new RuneWrapper();
            WelvaVikDashBoardManager dashBoardManager = welvaVikComponent.dashBoardManagerProvider.get();
            dashboardManager = welvaVikComponent.clockRectManagerProvider.get();
            clockPositionManager = welvaVikComponent.clockPositionManagerProvider.get();
            weatherManager = welvaVikComponent.weatherManagerProvider.get();
            dozeTransitionManager = welvaVikComponent.dozeTransitionManagerProvider.get();
            PluginKnoxStateMonitor knoxStateMonitor1 = statusView.getKnoxStateMonitor();
            dagger.internal.Preconditions.checkNotNull(knoxStateMonitor1);
            knoxStateMonitor2 = knoxStateMonitor1;
            lockStarManager2 = welvaVikComponent.lockStarManagerProvider.get();
        }
        // Reads displayLifeCycle after the component branch, so it depends on that branch having
        // run.
        folderOpened = displayLifeCycle.isFolderOpened();
    }

    private int getAODClockType() {
        // Used both to pick the AOD clock type and, in createContentsView, to decide centerAligned
        // from that type's gravity.
        return clockProvider.getLockClockType();
    }

    private View getClockViewForAOD() {
        // The AOD view comes from the host callback rather than from clockProvider; the fullscreen
        // flag picks which variant it returns.
        return statusViewCallback.getAODClockView(isFullscreen());
    }

    /**
     * Always asks the provider for type 8; the second argument is true only outside the dashboard
     * AOD state. Font comes from the provider, and the HMS position is AOD in dashboard AOD and
     * LOCK otherwise.
     */
    private ClockView getClockViewForFullScreen() {
        boolean clockDashboardAod = ClockPackUtils.isDashboardAod(pageState);
        AbsClockView clockView = clockProvider.getClockView(8, !clockDashboardAod);
        if (clockView instanceof AbsClockView) {
            clockView.setFontType(clockProvider.getClockFontType(), clockProvider.getClockFontPath());
            clockView.setHMSPositionType(clockDashboardAod ? ClockDisplayMode.AOD : ClockDisplayMode.LOCK);
        }
        return clockView;
    }

    /**
     * Decision table: on AOD or lock ambient the result is 7 with a dual clock and the AOD clock
     * type otherwise. Elsewhere a dual clock gives 50013 or 50010 for an enabled theme clock,
     * depending on the keyguard theme check, and 7 without one. Without a dual clock, emergency
     * mode gives the provider's default type and otherwise its considered theme type.
     */
    private int getConsideredClockType() {
        int clockType;
        boolean z = false;
        if (welvaVikController != null) {
            WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
            if (welvaVikViewModel != null && welvaVikViewModel.mPagesController.pageState == PageState.EXPAND) {
                z = true;
            }
        }
        boolean isEmergencyMode = settingsHelper.isEmergencyMode();
        boolean isMinimalBatteryUse = ClockPackUtils.isMinimalBatteryUse(context);
        // A theme clock counts as enabled only when minimal battery use is off, so that mode sends
        // a dual clock to type 7.
        boolean isThemeClockEnabled = clockProvider.isThemeClockEnabled() && !isMinimalBatteryUse;
        boolean isKeyguardThemeBridaVelEnabled = ResourceUtils.isKeyguardThemeBridaVelEnabled(context);
        boolean shouldShowDualClock = roamManager.shouldShowDualClock();
        int aodClockType = getAODClockType();


        if (pageState.isAodOrLockAmbient()) {
            clockType = !shouldShowDualClock ? aodClockType : 7;
        } else {
            if (shouldShowDualClock) {
                roamManager.getClass();
                if (isThemeClockEnabled) {
                    clockType = (isKeyguardThemeBridaVelEnabled ? 50013 : 50010);
                } else {
                    clockType = 7;
                }
            } else {
                WelvaVikClockProvider clockProvider = this.clockProvider;
                clockType = isEmergencyMode ? clockProvider.getDefaultClockType() : clockProvider.getConsideredThemeClockType();
            }
        }
        Log.d(getTag(), "getConsideredClockType() , isExpanded=" + z + ", isEmergencyMode=" + isEmergencyMode + ", isMBU=" + isMinimalBatteryUse + ", isThemeClockEnabled=" + isThemeClockEnabled + ", isThemeBridaVel=" + isKeyguardThemeBridaVelEnabled + ", shouldShowDualClock=" + shouldShowDualClock + ", shouldShowDefaultClock=" + isEmergencyMode + ", aodClockType=" + aodClockType + ", newClockType=" + clockType);


        return clockType;
    }

    /**
     * Tablets get 78% of the shorter screen side and open foldables 70%. Every other case takes
     * the smaller of the dashboard_clock_width dimension and the shorter side minus both margins
     * twice: a shorter side of 1080 with margins 40 and 8 allows 984, so a 900 dimension wins.
     */
    private int getDashboardClockMaxWidth() {

        if (FeatureFlags.IS_TABLET) {
            return (int) (Math.min(displayValues.screenWidth, displayValues.screenHeight) * 0.78f);
        }
        if (FeatureFlags.IS_FOLDABLE && folderOpened) {
            return (int) (Math.min(displayValues.screenWidth, displayValues.screenHeight) * 0.7f);
        }
        Resources resources = context.getResources();
        int clockWidth = resources.getDimensionPixelSize(R.dimen.dashboard_clock_width);
        int minWidth = Math.min(displayValues.screenWidth, displayValues.screenHeight);
        int marginOfTablet = resources.getDimensionPixelOffset(R.dimen.dashboard_horizontal_margin);
        int marginExtraOfTablet = resources.getDimensionPixelOffset(R.dimen.dashboard_horizontal_margin_extra_space);
        int widthMax = minWidth - (marginExtraOfTablet + marginOfTablet) * 2;
        return Math.min(clockWidth, widthMax);

    }

    /**
     * The existing params are cast to FrameLayout.LayoutParams. They are replaced by WRAP_CONTENT
     * params (-2) only when missing or when their gravity differs, so margins on the old params
     * are dropped on a change.
     */
    private void setClockGravity(int gravity) {
        Log.d(getTag(), "setClockGravity() gravity = " + gravity);
        View view = clockView;
        if (view != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null || layoutParams.gravity != gravity) {
                clockView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, gravity));
                Log.d(getTag(), "setClockGravity() gravity changed ");
            }
        }
    }

    /**
     * Chooses the reason before the base class acts on the new state. An explicit refresh on a
     * fullscreen page or a non-face clock becomes page state; otherwise, moving into or out of
     * AOD, as in LOCK to AOD for a face clock, becomes aod state changing.
     */
    @Override
    public final void updatePageState(PageState pageState, boolean needToRefresh) {
        if (needToRefresh && (isFullscreen() || !ClockInfoManager.isClockFaceType(clockType))) {
            updateReason = "page state";
        } else {
            PageState pageState2 = this.pageState;
            PageState aod = PageState.AOD;
            if (pageState2 == aod || pageState == aod) {
                updateReason = "aod state changing";
            }
        }
        super.updatePageState(pageState, needToRefresh);
    }

    /**
     * Rebuilds only when the considered type differs from clockType or a reason is pending. When
     * neither holds, the transition listener gets an immediate start and end so anything waiting
     * on it is released. Either way, a page that was not on AOD tells the controller its contents
     * were updated.
     */
    @Override
    public final void updateContentsView() {
        int clockType = getConsideredClockType();
        if (clockType != this.clockType || !TextUtils.isEmpty(updateReason)) {

            Log.d(getTag(), "updateContentsView() clock type changed : " + this.clockType + " -> " + clockType + ", isAODStateChanging = " + blockedByAod + (TextUtils.isEmpty(updateReason) ? "" : ", reason = " + updateReason));


            int old_clock_type = this.clockType;
            // A type-1 hour transition is chosen only in 12-hour format with hour % 12 from 1 to
            // 9: at 14:00 the value is 2, so moving from type 1 to type 5 gives transitionType 2.
            // At 22:00 (value 10) or in 24-hour format it stays 0.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            boolean is24h = DateFormat.is24HourFormat(context);
            boolean isHalfHour = is24h || (hour % 12 == 10) || (hour % 12 == 11) || (hour % 12 == 0);
            int transitionType = 0;
            if (!isHalfHour) {
                boolean isWithBG = old_clock_type == 1;
                boolean isWithBGNew = clockType == 1;
                if (isWithBG && !isWithBGNew) {
                    transitionType = 2;
                } else if (!isWithBG && isWithBGNew) {
                    transitionType = 1;
                }
            }
            this.transitionType = transitionType;
            this.clockType = clockType;
            // Scale is not recomputed for AOD pages; createContentsView applies the controller's
            // scale to the keyguard view later.
            if (pageState != PageState.AOD) {
                this.clockProvider.updateClockScale(clockType, isLandscape());
            }
            // Cleared before the base rebuild, so a call with the same type will not rebuild again
            // unless a new reason is set.
            this.updateReason = null;
            WelvaVikController controller = this.welvaVikController;
            if (controller != null) {
                WelvaVikViewModel viewModel = controller.viewModel;
                if (viewModel != null) {
                    FaceLog.debug("WelvaVikViewModel", "onClockTypeChanged : %d -> %d", viewModel.mCurrentClockType, clockType);
                    // Negative types never reach the view model. mLastClockType keeps the last
                    // type seen outside AOD, which is what clockFaceType is derived from just
                    // below.
                    if (clockType >= 0) {
                        viewModel.mCurrentClockType = clockType;
                        boolean isLockClock = viewModel.mPagesController.pageState == PageState.AOD;
                        if (!isLockClock) {
                            viewModel.mLastClockType = clockType;
                        }
                        viewModel.updateGravity(clockType, isLockClock);
                        viewModel.refreshInfoParameters("clock type");
                        viewModel.notifyContainerChanged();
                    }
                }
                // Runs whenever a controller exists, even if the view model is absent or the type
                // is negative.
                ResourceUtils.getWelvaVikManager().onLockPositionChanged();
            }
            WelvaVikViewModel viewModel2 = welvaVikController.viewModel;
            this.clockFaceType = ClockInfoManager.isClockFaceType(viewModel2 != null ? viewModel2.mLastClockType : 2);
            // The outgoing view stops reporting size changes; onContentsViewAttached adds the
            // listener to the next view under the same condition.
            if (clockView != null && !isFullscreen() && !isDashboardState()) {
                ClockLog.log(getTag(), "updateContentsView: remove LayoutChangeListener", LogLevel.IMPORTANT);
                this.clockView.removeOnLayoutChangeListener(this.layoutChangeListener);
            }

            super.updateContentsView();
        } else {
            if (transitionListener != null) {
                transitionListener.onAnimationStart(null);
                transitionListener.onAnimationEnd(null);
            }
        }
        if (!wasAod) {
            this.welvaVikController.onContentsUpdated();
            this.welvaVikController.onContentsUpdateFinished();
        }

    }


    /**
     * Works only for type 50001 with AOD enabled. An image request is made when the check says one
     * is due, and the bitmap is pushed only when the calendar package is enabled and the check
     * then reports nothing pending. Only views implementing BridaVelExtension receive it.
     */
    public final void updateAODCalendarImage() {
        if (clockType == 50001 && settingsHelper.isAodEnabled()) {
            boolean needToUpdateMonth = com.bumptech.glide.d_2.needsAodCalendarImageUpdate();
            if (needToUpdateMonth) {
                com.bumptech.glide.d_2.requestAodCalendarImage(context);
            }
            if (AodCommonUtils.isEnabledPackage(context, "com.samsung.android.calendar") && !com.bumptech.glide.d_2.needsAodCalendarImageUpdate()) {
                ClockLog.log(getTag(), "updateAODCalendarImage()", LogLevel.IMPORTANT);
                AbsClockView absClockView = clockView;
                if (absClockView instanceof BridaVelExtension) {
                    ((BridaVelExtension) absClockView).updateBitmapImage(com.bumptech.glide.d_2.getAodCalendarBitmap());
                }
            }
        }
    }

    /**
     * Keyguard counterpart of updateAODCalendarImage, keyed by clock_calendar and requested with
     * clock_month. The bitmap call gets the inverse of the white-wallpaper flag.
     */
    public final void updateCalendarImage() {
        boolean isWhiteWallpaper = ClockFaceUtils.isWhiteWallpaper(context);
        if (clockType == 50001) {
            if (com.bumptech.glide.d_2.needsLockCalendarImageUpdate("clock_calendar")) {
                com.bumptech.glide.d_2.requestLockCalendarImage(context, "clock_month");
            }
            if (AodCommonUtils.isEnabledPackage(context, "com.samsung.android.calendar") && !com.bumptech.glide.d_2.needsLockCalendarImageUpdate("clock_calendar")) {
                ClockLog.log(getTag(), "updateCalendarImage: isWhiteWallpaper=" + isWhiteWallpaper, LogLevel.IMPORTANT);
                AbsClockView absClockView = clockView;
                if (absClockView instanceof BridaVelExtension) {
                    ((BridaVelExtension) absClockView).updateBitmapImage(com.bumptech.glide.d_2.getLockCalendarMonthBitmap("clock_calendar", !isWhiteWallpaper));
                }
            }
        }
    }

    /**
     * Leaves colors untouched on AOD and dashboard AOD, on a front sub display with the folder
     * closed, and for a theme clock on lock ambient; onFolderStateChanged calls this again once
     * the folder opens.
     */
    public final void updateClockColor() {
        Log.d(getTag(), "updateClockColor() page state : " + pageState);
        if (ClockPackUtils.isDashboardAod(pageState) || pageState == PageState.AOD) {
            Log.d(getTag(), "updateClockColor() return - aod state");
            return;
        }

        if (FeatureFlags.IS_FRONT_SUB_DISPLAY && !folderOpened) {
            Log.d(getTag(), "updateClockColor() return - front sub display model. the folder is closed.");
            return;
        }
        runeWrapper.getClass();
        if (FeatureFlags.SUPPORT_LOCK_AMBIENT) {
            PageState state = pageState;
            state.getClass();
            if (state == PageState.LOCK_AMBIENT && ThemeClockHelper.isThemeClock(clockType)) {
                Log.d(getTag(), "updateClockColor() return - theme clock");
                return;
            }
        }
        clockProvider.updateClockColor(clockView);
    }

    /**
     * Precedence: fullscreen, special clock types and AOD clear horizontal padding. Lock star
     * start and end paddings win when neither is -1. A non-centered position then uses the
     * manager's pair, and a centered clock gets the side padding on both sides.
     */
    public final void updateClockPadding() {
        Log.d(getTag(), "updateClockPadding ");
        if (isFullscreen() || ClockPackUtils.isSpecialClockType(clockType) || pageState == PageState.AOD) {
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            return;
        }
        boolean isLandscape = ClockFaceUtils.isLandscape(context);
        KeyguardClockPositionManager manager = clockPositionManager;
        int horizontalSidePadding = sidePadding.getClockSidePadding(isLandscape);
        manager.getClass();
        PluginLockStarManager pluginLockStarManager = manager.lockStarManager;
        if (pluginLockStarManager.lockStarEnabled) {
            ComplicationPosition complicationPosition = pluginLockStarManager.mClockState;
            int clockStartPadding = isLandscape ? complicationPosition.clockStartPaddingLand : complicationPosition.clockStartPadding;
            int clockEndPadding = isLandscape ? complicationPosition.clockEndPaddingLand : complicationPosition.clockEndPadding;
            String logMessage = "clock applied lock star pos( " + clockStartPadding + ", " + clockEndPadding + " )";


            manager.logStore.logIfChanged("KeyguardClockPosition", "applyClockHorizontalPadding", logMessage);
            // Lock star reports -1 for a missing value; either one missing falls through to the
            // position-manager rules below.
            if (!(clockStartPadding == -1 || clockEndPadding == -1)) {
                setPadding(clockStartPadding, getPaddingTop(), clockEndPadding, getPaddingBottom());
                return;
            }
        }

        if (!manager.isCentered(isLandscape)) {
            int clockPosition = manager.clockPositionItem.gravity;
            Pair clockSidePadding = manager.getHorizontalPadding();
            // Gravity 1 is Gravity.CENTER_HORIZONTAL; the manager's pair is used as absolute left
            // and right with no minimum.
            if (clockPosition == 1) {
                setPadding(((Number) clockSidePadding.getFirst()).intValue(), getPaddingTop(), ((Number) clockSidePadding.getSecond()).intValue(), getPaddingBottom());
                return;
            }
            // Start-aligned: the start padding is raised to at least the side padding, so 10 with
            // a side padding of 24 becomes 24. The end-aligned branch below does the same for the
            // end padding.
            if (SenderUtils.isGravityStart(clockPosition)) {
                int startPadding = ((Number) clockSidePadding.getFirst()).intValue();
                if (startPadding < horizontalSidePadding) {
                    startPadding = horizontalSidePadding;
                }
                setPaddingRelative(startPadding, getPaddingTop(), ((Number) clockSidePadding.getSecond()).intValue(), getPaddingBottom());
                return;
            }
            int startPadding2 = ((Number) clockSidePadding.getFirst()).intValue();
            int topPadding = getPaddingTop();
            int endPadding = ((Number) clockSidePadding.getSecond()).intValue();
            if (endPadding < horizontalSidePadding) {
                endPadding = horizontalSidePadding;
            }
            setPaddingRelative(startPadding2, topPadding, endPadding, getPaddingBottom());
            return;
        }
        setPadding(horizontalSidePadding, getPaddingTop(), horizontalSidePadding, getPaddingBottom());
    }

    /**
     * View.post queues the DispatchRunnable with code 11 and the caller's reason on the UI thread,
     * so the update runs after the caller returns rather than inside it.
     */
    public final void postClockUpdate(String reason) {
        post(new DispatchRunnable(this, 11, reason));
    }

    /**
     * In dashboard AOD the clock runs whenever the page is attached (wakingUp). Otherwise it runs
     * only if the keyguard is visible, the page is attached, the device is interactive and the
     * host will not skip it on wake-and-unlock; failing any one of these suspends it.
     */
    public final void updateClockSuspendState(String reason) {
        AbsClockView absClockView = clockView;
        if (absClockView != null) {
            boolean isKeyguardVisible = this.keyguardUpdateMonitor.isKeyguardVisible();
            boolean isDeviceInteractive = this.keyguardUpdateMonitor.isDeviceInteractive();
            boolean canBeSkipOnWakeAndUnlock = this.statusViewCallback.canBeSkipOnWakeAndUnlock();
            boolean isAODDashboard = this.pageState == PageState.DASHBOARD_AOD;
            boolean suspend = isAODDashboard ? !wakingUp : !isKeyguardVisible || !wakingUp || !isDeviceInteractive || canBeSkipOnWakeAndUnlock;
            String logMessage = "updateClockSuspendState() reason = " + reason +
                    ", suspend=" + suspend +
                    ", kv=" + isKeyguardVisible +
                    ", wa=" + wakingUp +
                    ", di=" + isDeviceInteractive +
                    ", wu=" + canBeSkipOnWakeAndUnlock +
                    ", aodDash=" + isAODDashboard;
            Log.d(getTag(), logMessage);
            // A suspended clock is hidden from accessibility along with its children. A running
            // clock is marked important.
            if (suspend) {
                absClockView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            } else {
                absClockView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }

            this.clockView.suspend(suspend);
        }
    }

    /**
     * The flag is stored even with no clock view, but the view is only updated on non-fullscreen
     * pages. Dozing shows the AOD calendar image and waking shows the keyguard one.
     */
    public final void setClockDozing(boolean dozing) {
        this.dozing = dozing;
        if (clockView != null && !isFullscreen()) {
            clockView.setDozing(dozing);
            if (dozing) {
                updateAODCalendarImage();
            } else {
                updateCalendarImage();
            }
            // Resets the doze amount and date color on wake only when the host is not controlling
            // screen-off and setDarkAmount last reported exactly 0.
            if (!shouldControlScreenOff && !dozing && darkAmount == 0.0f) {
                clockView.setDozeAmount(0.0f);
                clockProvider.refreshClockDateColor(clockView.getDateColor());
            }
        }
    }

    /**
     * Does nothing without a controller or view, and leaves AOD and dashboard states unchanged.
     * Scale mode becomes 2 only for a scalable clock in landscape on a non-tablet; on foldables
     * the music panel must also be known to be hidden. Every other case sets 0.
     */
    public final void updateScaleMode(AbsClockView absClockView, PageState pageState) {
        if (welvaVikController == null || absClockView == null) {
            return;
        }
        if (pageState != PageState.AOD && !isDashboardState()) {
            boolean scalable = absClockView.isScalable();
            boolean isLandscape = isLandscape();
            int scaleMode = 0;
            if (scalable && isLandscape && !FeatureFlags.IS_TABLET) {
                if (FeatureFlags.IS_FOLDABLE) {
                    WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
                    // Starts true, so a foldable without a view model keeps scale mode 0.
                    boolean isSmall = true;
                    if (welvaVikViewModel != null) {
                        // The clock is small while the music panel is shown.
                        MusicPanelState panelState = (MusicPanelState) welvaVikViewModel.mMusicPageShownManager.shownLiveData.getValue();
                        isSmall = panelState != null && panelState.shown;
                    }
                    if (!isSmall) {
                        scaleMode = 2;
                    }
                } else {
                    scaleMode = 2;
                }
            }
            Log.d(getTag(), "getScaleMode() " + scaleMode + ", isLandscape = " + isLandscape);
            Log.d(getTag(), "updateScaleMode() " + scaleMode + ", type = " + absClockView.getClockType() + ", scalable = " + absClockView.isScalable());
            absClockView.setScaleMode(scaleMode);
        }
    }

    /**
     * With lock star enabled on a plugin version above 1042, the clockViewParent modifier may wrap
     * the view in a parent first. A view with no parent is added directly. Otherwise its parent
     * container is added in its place and handed to the animationStarting modifier.
     */
    @Override
    public final void addContentsView(ViewGroup viewGroup, View view) {
        PluginLockStarManager lockStarManager = this.lockStarManager2;
        if (lockStarManager.mCallback.getSystemUIPluginVersion() > 1042 && lockStarManager.lockStarEnabled) {
            try {
                Consumer clockViewParent = (Consumer) lockStarManager.welvaVikLockManager.getModifier("clockViewParent");
                clockViewParent.accept(view);
            } catch (NoSuchMethodError | Exception e) {
                e.printStackTrace();
            }
            FaceLog.debug("PluginLockStarManager", "addClockViewInAnimatableViewGroup " + (view.getParent() != null));
        }
        if (view.getParent() == null) {
            viewGroup.addView(view);
            return;
        }
        ViewGroup viewGroup2 = (ViewGroup) view.getParent();
        viewGroup.addView(viewGroup2);
        PluginLockStarManager lockStarManager2 = this.lockStarManager2;
        if (lockStarManager2.mCallback.getSystemUIPluginVersion() > 1042 && lockStarManager2.lockStarEnabled && viewGroup2 != null) {
            try {
                Consumer animationStarting = (Consumer) lockStarManager2.welvaVikLockManager.getModifier("animationStarting");
                animationStarting.accept(viewGroup2);
            } catch (NoSuchMethodError | Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Adds the roaming and clock details to the base dump; the domestic roaming line is written
     * only while network roaming.
     */
    @Override
    public final void dump(FileDescriptor fd, PrintWriter printWriter, String[] args) {
        super.dump(fd, printWriter, args);
        TelephonyManager telephonyManager = (TelephonyManager) roamManager.context.getSystemService("phone");
        printWriter.println("        defaultSubId = " + (telephonyManager != null ? telephonyManager.getNetworkSpecifier() : null));
        printWriter.println("        clockType = " + clockType);
        printWriter.println("        pageState = " + pageState);
        printWriter.println("        roaming = " + roaming);
        if (roamManager.networkRoaming) {
            printWriter.println("        isDomesticRoaming = " + WelvaVikClockRoamManager.isDomesticRoaming(context));
        }
        if (clockView != null) {
            printWriter.println("        mClockView = " + clockView.getClockType() + " / scalable = " + clockView.isScalable());
        }
    }

    /**
     * Three sources: dashboard states use the type-8 view with the dashboard width limit, AOD uses
     * the host's view with no limit, and the rest use the provider's keyguard view limited by
     * computeClockX. All three paths then recompute centerAligned and apply the limit when it is
     * positive.
     */
    @Override
    public final View createContentsView(PageState pageState) {
        int maxWidth;
        Log.d(getTag(), "getContentsView() " + pageState);
        View clockView;
        if (isDashboardState()) {
            clockView = getClockViewForFullScreen();
            maxWidth = getDashboardClockMaxWidth();
        } else if (pageState.isAod()) {
            clockView = getClockViewForAOD();
            maxWidth = 0;
        } else {
            runeWrapper.getClass();
            clockView = null;
            boolean themeClockLoaded = false;
            // On lock ambient with a theme clock, the AOD theme clock is tried first; with no
            // theme info it falls back to the regular provider view.
            if (FeatureFlags.SUPPORT_LOCK_AMBIENT
                && pageState == PageState.LOCK_AMBIENT
                && ThemeClockHelper.isThemeClock(clockType)) {
                ClockInfo clockInfo = AodCommonUtils.getThemeClockInfo(context, Category.AOD, true);
                ClockLog.log("WelvaVikClockPage", "getClockView: get AOD ThemeClock", LogLevel.IMPORTANT);
                if (clockInfo != null) {
                    clockView = clockProvider.getAODThemeClockView(clockInfo.getClockType());
                    themeClockLoaded = true;
                }
            }
            if (!themeClockLoaded) {
                WelvaVikClockProvider clockProvider2 = clockProvider;
                AbsClockView absClockView = clockProvider2.getClockView(clockType, true);
                // Set-up order matters for gravity: the position-manager gravity is applied first
                // and lock star gravity after it, so lock star wins when enabled.
                if (absClockView != null) {
                    if (absClockView instanceof WorldClockExtension) {
                        ((WorldClockExtension) absClockView).setCities(clockProvider2.getCityList());
                    }
                    absClockView.setFontType(clockProvider2.getClockFontType(), clockProvider2.getClockFontPath());
                    updateScaleMode(absClockView, pageState);
                    absClockView.setShowWeatherInformation(clockProvider2.isShowWeatherInfo());
                    absClockView.updateWeatherInfo((com.samsung.android.clockpack.plugins.clock.WeatherInfo) weatherManager.weatherInfoLiveData.getValue());
                    ClockLog.log("WelvaVikClockPage", "getClockView: scale = " + welvaVikController.getClockScale(), LogLevel.IMPORTANT);
                    AodClockUtils.applyClockScale(welvaVikController.getClockScale(), absClockView, false);
                    if (clockPositionManager.isClockPositionAllowed(false)) {
                        absClockView.setClockGravity(clockPositionManager.clockPositionItem.gravity);
                    }
                    PluginLockStarManager pluginLockStarManager = lockStarManager2;
                    if (pluginLockStarManager.lockStarEnabled) {
                        boolean isLandscape = isLandscape();
                        ComplicationPosition complicationPosition = pluginLockStarManager.mClockState;
                        absClockView.setClockGravity(isLandscape ? complicationPosition.clockGravityLand : complicationPosition.clockGravity);
                        lockStarManager2.applyClockViewGravity(absClockView);
                    }
                }
                clockView = absClockView;
            }
            boolean isLandscape2 = isLandscape();
            maxWidth = clockPositionManager.computeClockX(sidePadding.getClockSidePadding(isLandscape2), isLandscape2);
        }
        KeyguardClockPositionManager clockPositionManager2 = clockPositionManager;
        int clockType2 = getAODClockType();
        boolean isDualClock = roamManager.shouldShowDualClock();
        clockPositionManager2.getClass();
        // Gravity 17 is Gravity.CENTER; a dual clock is always centered, whatever its type's
        // gravity.
        clockPositionManager2.centerAligned = isDualClock || ClockInfoManager.getGravityForClockType(clockType2) == 17;
        if ((clockView instanceof AbsClockView) && maxWidth > 0) {
            ((AbsClockView) clockView).setClockMaxWidth(maxWidth);
        }
        Log.d(getTag(), "getContentsView() Lockscreen doesn't need to show clock.");
        return clockView;
    }

    /**
     * When z is true the duration is 450 ms; otherwise it is 300 ms with mask position and size
     * both 16. configureTransition passes isFullscreen() as z.
     */
    @Override
    public final TransitionOption createTransitionOptions(boolean z) {
        TransitionOption createTransitionOptions = super.createTransitionOptions(z);
        if (z) {
            createTransitionOptions.duration = 450;
            createTransitionOptions.interpolator = isDashboardState() ? FULL_SCREEN_INTERPOLATOR : DEFAULT_INTERPOLATOR;
        } else {
            createTransitionOptions.duration = 300;
            createTransitionOptions.maskPosition = 16;
            createTransitionOptions.maskSize = 16;
        }
        createTransitionOptions.interpolator = new DecelerateInterpolator();
        return createTransitionOptions;
    }

    /**
     * The _Full suffix keeps fullscreen instances apart in logs.
     */
    @Override
    public String getTag() {

        return "WelvaVikClockPage" + (isFullscreen() ? "_Full" : "");
    }

    /**
     * Transitions are skipped unless the clock is a face type or lock star is enabled.
     */
    @Override
    public final boolean shouldSkipTransition() {
        return !this.clockFaceType && !this.lockStarManager.lockStarEnabled;
    }

    /**
     * Adopts the attached view, then applies visibility and listeners. Knox flags hide the time
     * and date one by one; with both off the whole clock is hidden and loses its click listener. A
     * clock that ends up not visible cancels the running transition. Gravity and padding are
     * recomputed in every case.
     */
    @Override
    public final void onContentsViewAttached(View view) {
        Log.d(getTag(), "initViews() mClockView=" + clockView + ", rootView=" + view);
        if (view instanceof AbsClockView) {
            clockView = (AbsClockView) view;
            runeWrapper.getClass();
            if (FeatureFlags.SUPPORT_LOCK_AMBIENT) {
                PageState state = pageState;
                state.getClass();
                if (state == PageState.LOCK_AMBIENT && ThemeClockHelper.isThemeClock(clockType)) {
                    clockProvider.refreshClockDateColor(clockView.getDateColor());
                }
            }
        } else if (pageState == PageState.AOD) {
            clockView = null;
            if (!isFullscreen()) {
                welvaVikController.getClass();
            }
        }
        View view2 = clockView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
            clockView.setOnClickListener(new ClickListener(18, this));
            // Haptic feedback is turned off before the long-click listener is set.
            clockView.setHapticFeedbackEnabled(false);
            clockView.setOnLongClickListener(new ClockLongClickListener());
            // Registration pairs with the removals in updateContentsView and
            // onDetachedFromWindow, under the same condition.
            if (!isFullscreen() && !isDashboardState()) {
                postClockUpdate("init");
                ClockLog.log(getTag(), "updateContentsView: add LayoutChangeListener", LogLevel.IMPORTANT);
                clockView.addOnLayoutChangeListener(layoutChangeListener);
                updateClockSuspendState("init");
            }

            // Knox policy is read again on each attach and doze start, so a policy change shows up
            // on the next rebuild.
            boolean isLockscreenClockEnabled = knoxStateMonitor2.isLockscreenClockEnabled();
            boolean isLockscreenDateEnabled = knoxStateMonitor2.isLockscreenDateEnabled();
            boolean isShowWeatherInfo = clockProvider.isShowWeatherInfo();
            Log.d(getTag(), "initViews() clockEnabled = " + isLockscreenClockEnabled +
                    ", dateEnabled = " + isLockscreenDateEnabled +
                    ", isShowWeatherInfo = " + isShowWeatherInfo);

            if (isLockscreenClockEnabled || isLockscreenDateEnabled) {
                if (!isLockscreenClockEnabled) {
                    clockView.setTimeVisibility(View.INVISIBLE);
                } else {
                    clockView.setTimeVisibility(View.VISIBLE);
                }

                if (!isLockscreenDateEnabled) {
                    clockView.setDateVisibility(View.INVISIBLE);
                } else {
                    clockView.setDateVisibility(View.VISIBLE);
                }
            } else {
                clockView.setVisibility(View.INVISIBLE);
                clockView.setOnClickListener(null);
            }

            if (clockView.getVisibility() != View.VISIBLE) {
                cancelTransition();
            }
        }
        onGravityChanged();
        updateClockPadding();
    }

    @Override
    public ViewGroup getHolder() {
        return clockHolder;
    }

    @Override
    public String getPackageName() {
        return "servicebox_clock";
    }

    /**
     * Checks run in order: hidden container, then lock star without clock animation, then a face
     * clock without clock animation, then a profile change in progress; only if none applies does
     * the base class decide.
     */
    @Override
    public final boolean isTransitionNeeded() {
        WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
        boolean isSetVisible = welvaVikViewModel != null && welvaVikViewModel.containerState.containerVisible;
        if (!isSetVisible) {
            Log.d(getTag(), "isNeedToTransition() false - clock disabled");
            return false;
        } else if (!lockStarManager2.isClockAnimationEnabled() && lockStarManager.lockStarEnabled) {
            Log.d(getTag(), "isNeedToTransition() false - lockstar enbled");
            return false;
        } else if (!lockStarManager2.isClockAnimationEnabled() && clockFaceType) {
            Log.d(getTag(), "isNeedToTransition() false - clock face type");
            return false;
        } else {
            WelvaVikViewModel welvaVikViewModel2 = welvaVikController.viewModel;
            if (welvaVikViewModel2 == null ? true : !welvaVikViewModel2.profileTransitionManager.isChanging) {
                return super.isTransitionNeeded();
            }
            Log.d(getTag(), "isNeedToTransition() false - profile changing");
            return false;
        }
    }

    /**
     * Both reasons are set before the base class handles the density change, so the rebuild it
     * triggers is not skipped as unchanged.
     */
    @Override
    public final void onDensityChanged() {
        updateReason = "density";
        pendingReason = "density";
        super.onDensityChanged();
    }

    @Override
    public final void onResume() {
        // Suspend state is checked again with the current keyguard and interaction flags.
        updateClockSuspendState("sleep");
    }

    /**
     * On foldables the reason is set before the base class runs so its rebuild rescales the clock.
     * A front sub display skipped color updates while closed, so opening it applies them now.
     */
    @Override
    public final void onFolderStateChanged(boolean folderOpened) {
        this.folderOpened = folderOpened;
        if (FeatureFlags.IS_FOLDABLE) {
            updateReason = "fold_changed_scale";
        }
        super.onFolderStateChanged(folderOpened);
        if (FeatureFlags.IS_FRONT_SUB_DISPLAY
        &&folderOpened){
            Log.d(getTag(), "onFolderStateChanged() front sub display model. : folderOpened");
            updateClockColor();
        }
    }

    /**
     * Skips while the dashboard VI runs, and on AOD while a transition is set. Fullscreen uses
     * Gravity.CENTER (17); otherwise the type's gravity is combined with Gravity.TOP (0x30), for
     * example 1 becomes 0x31. Non-AOD keyguard pages may then take the lock star or
     * position-manager gravity.
     */
    @Override
    public final void onGravityChanged() {
        WelvaVikController controller = this.welvaVikController;
        WelvaVikViewModel viewModel = controller.viewModel;
        if (viewModel != null ? viewModel.mIsDashBoardVIRunning : false) {
            Log.d(getTag(), "onGravityChanged() skip. DashBoard VI is running");
            return;
        } else if (pageState == PageState.AOD && transition != null) {
            Log.d(getTag(), "onGravityChanged() skip. transition is null on AOD");
            return;
        }
        int gravity = isFullscreen() ? 17 : ClockInfoManager.getGravityForClockType(clockType) | 0x30;
        if (!isFullscreen() && getPageState() != PageState.AOD) {
            if (lockStarManager2.lockStarEnabled) {
                boolean isLandscape = isLandscape();
                ComplicationPosition complicationPosition = lockStarManager2.mClockState;
                int clockGravity = isLandscape ? complicationPosition.clockGravityLand : complicationPosition.clockGravity;
                // -1 means lock star gave no gravity, so the position manager's gravity is used
                // when positioning is allowed.
                if (clockGravity != -1) {
                    Log.d(getTag(), "onGravityChanged() apply LockStar clock gravity = " + clockGravity);
                    gravity = clockGravity;
                } else if (clockPositionManager.isClockPositionAllowed(true)) {
                    gravity = clockPositionManager.clockPositionItem.gravity;
                }
                AbsClockView absClockView = clockView;
                // A gravity of 0 is never pushed into the clock view, but the holder layout params
                // below still get it.
                if (!(absClockView == null || gravity == 0)) {
                    absClockView.setClockGravity(gravity);
                }
                lockStarManager2.applyClockViewGravity(clockView);
            } else {
                if (clockPositionManager.isClockPositionAllowed(true)) {
                    gravity = clockPositionManager.clockPositionItem.gravity;
                }
                AbsClockView absClockView2 = clockView;
                if (!(absClockView2 == null || gravity == 0)) {
                    absClockView2.setClockGravity(gravity);
                }
            }
        }
        setClockGravity(gravity);
        updateClockPadding();
    }

    @Override
    public final void onBecomeVisible() {
        // Scale mode is reapplied for the current page state each time the page becomes visible.
        updateScaleMode(clockView, pageState);
    }

    /**
     * Action 16 is ACTION_CLICK; it is always consumed, and outside dashboard states it plays the
     * click sound effect (0). Other actions go to the base class.
     */
    @Override
    public final boolean performAccessibilityAction(int i, Bundle bundle) {
        Log.i(getTag(), "performAccessibilityAction DP Touch up");
        if (i != 16) {
            return super.performAccessibilityAction(i, bundle);
        }
        if (!isDashboardState()) {
            Log.i(getTag(), "DP Touch up start service box");
            playSoundEffect(0);
        }
        return true;
    }

    /**
     * wakingUp is set before the suspend check, so the clock can run as soon as it is attached.
     * Every registration here has a matching removal in onDetachedFromWindow.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        wakingUp = true;
        updateClockSuspendState("attach");
        updateClockColor();
        settingsHelper.registerCallback(settingsObserver, CLOCK_SETTINGS_URIS);
        settingsHelper.registerCallback(fullScreenSettingsObserver, FACE_WITHOUT_SWIPE_URIS);
        ViewLifecycleOwner viewLifecycleOwner = new ViewLifecycleOwner(this);
        clockPositionManager.clockPositionLiveData.observe(viewLifecycleOwner, gravityChangeListener);
        WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
        // The music-panel observer is added only if a view model exists at attach time.
        if (welvaVikViewModel != null) {
            welvaVikViewModel.mMusicPageShownManager.shownLiveData.observe(viewLifecycleOwner, viewModelListener);
        }
        lockStarManager2.addCallback(lockStarCallback);
        weatherManager.weatherInfoLiveData.observe(viewLifecycleOwner, weatherInfoListener);
    }

    /**
     * Only foldables react, and only when screenWidthDp changes; the width limit from
     * computeClockX is applied when positive, then padding is recomputed.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if(FeatureFlags.IS_FOLDABLE) {
            if (screenWidthDp != configuration.screenWidthDp) {
                ClockLog.log(getTag(), "onConfigurationChanged() screenWidthDp : " + screenWidthDp + " -> " + configuration.screenWidthDp, LogLevel.IMPORTANT);
                screenWidthDp = configuration.screenWidthDp;
                if (clockView != null) {
                    boolean isLandscape = isLandscape();
                    int sidePadding2 = sidePadding.getClockSidePadding(isLandscape);
                    int maxWidth = clockPositionManager.computeClockX(sidePadding2, isLandscape);
                    if (maxWidth > 0) {
                        clockView.setClockMaxWidth(maxWidth);
                    }
                }
                updateClockPadding();
            }
        }
    }

    /**
     * Clears wakingUp first, so the detach check always suspends the clock, then removes what
     * onAttachedToWindow registered.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        wakingUp = false;
        updateClockSuspendState("detach");
        settingsHelper.unregisterCallback(settingsObserver);
        settingsHelper.unregisterCallback(fullScreenSettingsObserver);
        clockPositionManager.clockPositionLiveData.removeObserver(gravityChangeListener);
        WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
        if (welvaVikViewModel != null) {
            welvaVikViewModel.mMusicPageShownManager.shownLiveData.removeObserver(viewModelListener);
        }
        lockStarManager2.removeCallback(lockStarCallback);
        weatherManager.weatherInfoLiveData.removeObserver(weatherInfoListener);
        if (clockView != null && !isFullscreen() && !isDashboardState()) {
            ClockLog.log(getTag(), "onDetachedFromWindow: remove LayoutChangeListener", LogLevel.IMPORTANT);
            clockView.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * Seeds the roam manager's network-roaming and domestic-roaming-ignored fields once here;
     * onRefreshCarrierInfo later compares roaming against the manager's current value.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        clockHolder = (FrameLayout) findViewById(R.id.keyguard_clock_holder);

        locale = context.getResources().getConfiguration().getLocales().get(0);
        WelvaVikClockRoamManager manager = roamManager;
        manager.networkRoaming = manager.isNetworkRoaming();
        manager.domesticRoamingIgnored = WelvaVikClockRoamManager.canIgnoreNationalRoaming(manager.context);
        roaming = roamManager.networkRoaming;
        screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Offers a click action to accessibility services; performAccessibilityAction consumes it.
        accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }

    /**
     * A pending transition-end notice reaches the host once. When blocked by AOD, the view model's
     * clock-transition steps run in place: AOD position flag, container visibility from the
     * keyguard state, pending page state, complication host reset, layout and area update. The
     * holder then goes back to MATCH_PARENT width.
     */
    @Override
    public final void onHide() {
        if (transitionEndPending) {
            statusViewCallback.onClockPageTransitionEnded();
            transitionEndPending = false;
        }
        if (blockedByAod) {
            WelvaVikViewModel viewModel = welvaVikController.viewModel;
            if (viewModel != null) {
                Log.i("WelvaVikViewModel", "onClockTransitionEnded() " + viewModel.mPagesController.pageState + ", isKeyguardVisible= " + viewModel.isKeyguardStateVisible());
                boolean isAodType = viewModel.mPagesController.pageState.isAod();
                viewModel.mWelvaVikClockPositionAlgorithm.setAODPositionApplied(isAodType);
                int i = viewModel.isKeyguardStateVisible() ? View.VISIBLE : View.GONE;
                WelvaVikWindowState welvaVikContainerLiveData = viewModel.containerState;
                welvaVikContainerLiveData.containerVisible = i == View.VISIBLE;
                viewModel.mPagesController.updateState(viewModel.pendingPageState);
                viewModel.mWelvaVikKeyguardNIOController.onClockTransitionEnded();
                ComplicationViewController complicationViewController = viewModel.complicationManager;
                View hostView = complicationViewController.hostView;
                if (hostView != null) {
                    hostView.setTranslationY(0.0f);
                }
                complicationViewController.setHostAlpha(false);
                viewModel.updateWelvaVikState();
                viewModel.applyLayout(viewModel.getLayoutMode(), viewModel.pendingFlag);
                viewModel.containerLiveData.setValue(welvaVikContainerLiveData);
                viewModel.mKeyguardStatusViewCallback.updateWelvaVikArea();
            }
            ViewGroup.LayoutParams layoutParams = getHolder().getLayoutParams();
            layoutParams.width = -1;
            getHolder().setLayoutParams(layoutParams);
        }
        // Posted before super.onHide, so the clock rect update runs only after this call returns.
        postClockUpdate("page_transition_ended");
        super.onHide();
    }

    /**
     * Rebuilds when the roam manager reports a carrier change, when network roaming flips, or when
     * the first locale differs from the stored one. A locale change alone also sets a reason, so
     * it rebuilds even with the same type.
     */
    @Override
    public final void onRefreshCarrierInfo() {
        boolean updateTimeZone = roamManager.refreshCarrierInfo();
        Log.d(getTag(), "onRefreshCarrierInfo : isChanged " + updateTimeZone + " mIsRoaming " + roaming);
        if (roaming != roamManager.networkRoaming) {
            roaming = roamManager.networkRoaming;
            Log.d(getTag(), "onRefreshCarrierInfo : isNetworkRoaming =" + roaming);
            updateTimeZone = true;
        }
        Locale curLocale = context.getResources().getConfiguration().getLocales().get(0);
        if (!locale.equals(curLocale)) {
            locale = curLocale;
            updateReason = "locale";
            updateTimeZone = true;
        }

        if (updateTimeZone) {
            updateContentsView();
        }
    }

    /**
     * A suspended clock is refreshed before dozing starts.
     */
    @Override
    public final void onStartedGoingToSleep() {
        AbsClockView absClockView = clockView;
        if (absClockView != null && absClockView.suspended) {
            ClockLog.log("WelvaVikClockPage", "onStartedGoingToSleep: refresh clock", LogLevel.IMPORTANT);
            clockView.refresh();
        }
        setClockDozing(true);
    }

    /**
     * Always applies the doze amount and date color. With lock ambient supported, simple AOD,
     * portrait and a non-fullscreen page, the clock is also scaled.
     */
    @Override
    public void setDarkAmount(float f) {
        darkAmount = f;
        if (clockView != null) {
            clockView.setDozeAmount(f);
            clockProvider.refreshClockDateColor(clockView.getDateColor());
            runeWrapper.getClass();
            if (FeatureFlags.SUPPORT_LOCK_AMBIENT
                    && dozeTransitionManager.isSimpleAod
                    && !SenderUtils.isLandscape(dozeTransitionManager.context)
                    && !isFullscreen()) {
                KeyguardDozeTransitionManager dozeTransitionManager = this.dozeTransitionManager;
                AbsClockView absClockView = clockView;
                float actualScale;
                float desiredScale;
                float pivotX;
                if (absClockView == null) {
                    dozeTransitionManager.getClass();
                } else {
                    dozeTransitionManager.runeWrapper.getClass();
                    if (FeatureFlags.SUPPORT_LOCK_AMBIENT && dozeTransitionManager.isSimpleAod) {
                        // Scale needs a finished layout; otherwise a ClockLayoutListener carrying
                        // the manager, f and the view is added to the view instead.
                        if (absClockView.isLaidOut() && !absClockView.isLayoutRequested()) {
                            WelvaVikController welvaVikController = dozeTransitionManager.welvaVikController;
                            welvaVikController.getClass();
                            WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
                            // The target is the animation scale for the current clock type, or
                            // type 0 with no view model, divided by the controller's clock scale;
                            // lerp then gets 1.0, that ratio and the dark amount.
                            actualScale = KeyguardDozeTransitionManager.getAnimationScale(dozeTransitionManager, welvaVikViewModel == null ? 0 : welvaVikViewModel.mCurrentClockType) / welvaVikController.getClockScale();


                            desiredScale = com.bumptech.glide.f_2.lerp(1.0f, actualScale, f);


                            absClockView.setScaleX(desiredScale);
                            absClockView.setScaleY(desiredScale);
                            if (dozeTransitionManager.clockPositionManager.isClockPositionAllowed(true)) {
                                WelvaVikClockProvider welvaVikClockProvider = dozeTransitionManager.clockProvider;
                                // Pivot x is 0 for start gravity, the full width for end gravity
                                // and half the width otherwise, in integer division: width 401
                                // gives 200. Pivot y is always the bottom edge.
                                if ((welvaVikClockProvider.getClockGravity() & Gravity.START) != Gravity.START) {
                                    pivotX = (welvaVikClockProvider.getClockGravity() & Gravity.END) == Gravity.END ? absClockView.getWidth() : absClockView.getWidth() / 2;
                                } else {
                                    pivotX = 0.0f;
                                }
                            } else {
                                pivotX = dozeTransitionManager.clockProvider.isStartAlignClock(absClockView.getClockType()) ? 0.0f : absClockView.getWidth() / 2;
                            }
                            absClockView.setPivotX(pivotX);
                            absClockView.setPivotY(absClockView.getHeight());
                        } else {
                            absClockView.addOnLayoutChangeListener(new ClockLayoutListener(
                                    dozeTransitionManager, f, absClockView));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setOrientation(int i) {
        // The reason makes the next updateContentsView rebuild even if the type is unchanged.
        updateReason = "orientation";
        super.setOrientation(i);
        // Posted after the base class has handled the new orientation.
        postClockUpdate("orientation");
    }

    @Override
    public void setShouldControlScreenOff(boolean z) {
        // Read by setClockDozing on wake.
        shouldControlScreenOff = z;
    }

    @Override
    public void setTouchEnabled(boolean z) {
        // Also switches the clock view's click sound, so a disabled page stays silent.
        touchEnabled = z;
        View view = clockView;
        if (view != null) {
            view.setSoundEffectsEnabled(z);
        }
    }

    /**
     * Color, suspend state and doze are updated first. A wake that the host may skip on unlock
     * stops there. Otherwise a non-fullscreen holder with no child, or with width and height both
     * 0 or less, is rebuilt with reason lostClockView, and the holder is made visible.
     */
    @Override
    public final void onScreenTurnedOn() {
        updateClockColor();
        updateClockSuspendState("wakingup");
        setClockDozing(false);
        PluginKeyguardStatusView.Callback callback = statusViewCallback;
        if (callback != null && callback.canBeSkipOnWakeAndUnlock()) {
            return;
        }
        if (!isFullscreen()) {
            boolean z = true;
            View view = clockHolder;
            if (view == null || (view.getWidth() <= 0 && clockHolder.getHeight() <= 0)) {
                z = false;
            }
            if (!z || clockHolder.getChildCount() <= 0 || clockHolder.getChildAt(0) == null) {
                Log.d(getTag(), "onScreenTurnedOn() Do updateContentsView() because we lost the clock view");
                updateReason = "lostClockView";
                updateContentsView();
            }
        }
        View view2 = clockHolder;
        if (view2 != null && view2.getVisibility() != View.VISIBLE) {
            clockHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onThemeChanged() {
        // The reason forces a rebuild even when the theme leaves the clock type unchanged.
        updateReason = "theme";
        pendingReason = "theme";
        updateContentsView();
    }

    @Override
    public final void onDozeStart() {
        // Runs the attach logic again on the current view, so Knox visibility, listeners, gravity
        // and padding are reapplied when dozing starts.
        onContentsViewAttached(clockView);
    }

    /**
     * With a pending hour transition, a copy of the page options gets hideShow 1 or 2, type bit 4
     * cleared and mask 34/2. One seconds option object is stored under both second keys, so
     * changing it changes both. Non-fullscreen pages also get the start, finish and fraction
     * actions.
     */
    @Override
    public final void configureTransition(WelvaVikTransition welvaVikTransition) {
        int i;
        super.configureTransition(welvaVikTransition);
        int i2 = transitionType;
        HashMap hashMap = welvaVikTransition.optionMap;
        if (i2 != 0) {
            i = i2 == 1 ? 1 : 2;
            TransitionOption transitionOption = new TransitionOption(createTransitionOptions(isFullscreen()));
            transitionOption.hideShow = i;
            transitionOption.type &= ~4;
            transitionOption.maskPosition = 34;
            transitionOption.maskSize = 2;
            if (!TextUtils.isEmpty("common_clock_transition_hour")) {
                hashMap.put("common_clock_transition_hour", transitionOption);
            }
        }
        int i3 = 0;
        TransitionOption transitionOption2 = new TransitionOption();
        transitionOption2.type = 4;
        transitionOption2.interpolator = TRANSITION_SECOND_INTERPOLATOR;
        transitionOption2.duration = 300;
        if (isDashboardState()) {
            // Dashboard states delay the seconds animation by 150 ms and stretch it to 600 ms.
            transitionOption2.delay = 150;
            transitionOption2.duration = 600;
        }
        if (!TextUtils.isEmpty("common_clock_transition_second")) {
            hashMap.put("common_clock_transition_second", transitionOption2);
        }
        if (!TextUtils.isEmpty("common_clock_transition_sec_colon")) {
            hashMap.put("common_clock_transition_sec_colon", transitionOption2);
        }
        if (!isFullscreen()) {
            // The global option is off when the page came from AOD.
            boolean z = !wasAod;
            ClockPageTask startTask = new ClockPageTask(this, 0);
            ClockPageTask endTask = new ClockPageTask(this, 1);
            WelvaVikController welvaVikController = this.welvaVikController;
            Objects.requireNonNull(welvaVikController);
            // The transition's progress moves the clock container height between the captured
            // source and target heights, and the host lays the area out again.
            Consumer dispatcher = fraction -> {
                WelvaVikViewModel viewModel = welvaVikController.viewModel;
                if (viewModel != null) {
                    viewModel.mTransitionFraction = (Float) fraction;
                    viewModel.mKeyguardStatusViewCallback.updateWelvaVikArea();
                }
            };
            welvaVikTransition.globalOption.enabled = z;
            welvaVikTransition.startAction = startTask;
            welvaVikTransition.finishAction = endTask;
            welvaVikTransition.endConsumer = dispatcher;
            // An AOD page sets width mode 4; otherwise height mode 2 applies unless the page is
            // blocked by AOD.
            if (pageState == PageState.AOD) {
                i3 = 1;
            }
            if (i3 != 0) {
                welvaVikTransition.widthMode = 4;
            } else if (!blockedByAod) {
                welvaVikTransition.heightMode = 2;
            }
        }
    }

    /**
     * Cases that break fall through to updateContentsView; those that return handle the event
     * locally. Color events are skipped when the first argument is Boolean true, otherwise they
     * refresh colors and the calendar image that matches the doze state.
     */
    @Override
    public final void notifyBackgroundChanged(WelvaVikEventType eventType, Object... args) {
        Object obj;
        String reason;
        switch (eventType) {
            case COLOR_THEME_CHANGED:
            case CLOCK_COLOR_CHANGED:
            case SHADOW_CHANGED:
            case WHITE_BG_CHANGED:
            case ADAPTIVE_COLOR_CHANGED:
                if (args != null && args.length > 0 && (obj = args[0]) instanceof Boolean && (Boolean) obj) {
                    return;
                }
                updateClockColor();
                if (dozing) {
                    updateAODCalendarImage();
                    return;
                }
                updateCalendarImage();
                return;
            // Provisioning triggers the check only while network roaming.
            case DEVICE_PROVISIONED:
                if (!roamManager.networkRoaming) {
                    return;
                }
                break;
            // The style change always checks the clock type, but forces a rebuild only off AOD
            // when the first argument is Boolean true.
            case CLOCK_STYLE_CHANGED:
                if (!wasAod && args != null && args.length > 0 && (obj = args[0]) instanceof Boolean && (Boolean) obj) {
                    updateReason = "clock_style";
                }
                break;
            case CLOCK_PACKAGE_CHANGED:
            case USER_CHANGED:
                break;
            case UI_MODE_CHANGED:
                if (isDashboardState()) {
                    Log.d(getTag(), "refreshViews(ui_mode) false - dash clock");
                    return;
                }
                reason = "ui_mode";
                updateReason = reason;
                pendingReason = reason;
                break;
            case VISIBILITY_CHANGED:
                ViewGroup viewGroup;
                // A holder with more than one child outside fullscreen and dashboard rebuilds with
                // reason left_clocks; otherwise only the suspend state is updated.
                if (!(isFullscreen() || isDashboardState() || (viewGroup = clockHolder) == null || viewGroup.getChildCount() <= 1)) {
                    reason = "left_clocks";
                    updateReason = reason;
                    pendingReason = reason;
                    break;
                } else {
                    updateClockSuspendState("visibility");
                    return;
                }
            case CLOCK_SCALE_CHANGED:
                Log.i(getTag(), "refreshViews(scale) " + welvaVikController.getClockScale() + ", state = " + pageState);
                // Scale is applied to the keyguard clock only; AOD pages ignore the change.
                if (pageState != PageState.AOD) {
                    AodClockUtils.applyClockScale(welvaVikController.getClockScale(), clockView, true);
                    return;
                }
                return;
            case REFRESH_CLOCK_RECT:
                postClockUpdate("refresh");
                return;
            case WEATHER_INFO_CHANGED:
                Log.i(getTag(), "refreshViews(weatherInfo) " + clockProvider.isShowWeatherInfo() + ", state = " + pageState);
                AbsClockView absClockView = clockView;
                if (absClockView != null) {
                    absClockView.setShowWeatherInformation(clockProvider.isShowWeatherInfo());
                }
                return;
            case DEFAULT:
                if (clockView != null) {
                    Log.d(getTag(), "refreshViews#start");
                    clockView.refresh();
                    Log.d(getTag(), "refreshViews#end");
                    return;
                }
                return;
            default:
                return;
        }
        updateContentsView();
    }

}
