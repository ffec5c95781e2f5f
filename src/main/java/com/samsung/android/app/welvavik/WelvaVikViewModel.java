/*
 * Keeps the lock screen and always-on-display clock area in step with keyguard, doze, fold,
 * configuration and settings events. Each plugin callback becomes an update of a shared
 * WelvaVikWindowState, a refresh of the pages controller and calls into helper managers. The
 * constructor sets only the context, the rune wrapper and the window state; every other
 * collaborator is a public field that must be assigned before start() or any callback runs,
 * because the methods dereference them without null checks. start() wires suppliers, callbacks,
 * observers and receivers, onPluginConnected() loads widget order, media and calendar state, and
 * onDestroy() releases much of that. Edits to containerState reach observers only once
 * notifyContainerChanged() posts it to containerLiveData, so handlers mutate fields first and post
 * last.
 */
package com.samsung.android.app.welvavik;

import android.app.AlarmManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import aod.common.AodCommonUtils;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Trace;
import android.provider.Settings;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import app.util.ClockPackUtils;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.common.PageLocations;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.complication.ComplicationViewModel;
import com.samsung.android.app.welvavik.dash.DashBoardObserver;
import com.samsung.android.app.welvavik.dash.DashBoardShowCloseObserver;
import com.samsung.android.app.welvavik.dash.DashBoardShowCloseState;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.app.welvavik.manager.WelvaVikClockRectManager;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;
import com.samsung.android.app.welvavik.manager.RemoteViewsManager;
import com.samsung.android.app.welvavik.manager.WelvaVikSupplier;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.manager.LockStarStateManager;
import com.samsung.android.app.welvavik.manager.RemoteViewsConsumer;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageActionConsumer;
import com.samsung.android.app.welvavik.pages.PageItemMapper;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockRoamManager;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicNotificationManager;
import com.samsung.android.app.welvavik.pages.music.MusicMediaData;
import com.samsung.android.app.welvavik.pages.music.MediaDataRepository;
import com.samsung.android.app.welvavik.pages.music.MediaSourceType;
import com.samsung.android.app.welvavik.pages.music.SongQueueEntry;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikExecutableInfo;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikMetadataParser;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikPageInfo;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.app.welvavik.complication.ComplicationViewController;
import com.samsung.android.app.welvavik.manager.AodRunestoneManager;
import com.samsung.android.app.welvavik.manager.KeyguardDozeTransitionManager;
import com.samsung.android.app.welvavik.manager.KeyguardProfileTransitionManager;
import com.samsung.android.app.welvavik.manager.KeyguardWeatherManager;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.app.welvavik.utils.WelvaVikTransitionSynchronizer;
import music.MusicControllerRegistry;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.AODStateProvider;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;
import com.samsung.android.uniform.widget.notification.NotificationIconsOnlyContainer;
import com.samsung.android.view.SemWindowManager;

import app.clock.widget.AodManagerWrapper;
import app.clock.widget.ClockInfoManager;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import com.samsung.android.app.welvavik.common.CommonUtils;
import calendar.HijriCalendarManager;
import app.util.TimingLog;
import app.util.LogLevel;
import app.util.ClockLog;
import app.aod2.AodFeatureSupport;
import aod.common.AodCommonSettingsUtils;
import sim.SimActions;
import users.UserCompat;
import windowinsets.EventDispatcher;
import app.reflect.ViewRootImplClass;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Manages the complete lifecycle of WelvaVik.
 */
public final class WelvaVikViewModel extends ViewModel implements KeyguardStatusViewPluginCallback {
    /**
     * The two System setting URIs that start() registers powerSavingObserver against, so a change
     * to either key reaches that listener.
     */
    public static final Uri[] powerSavingUris = {
        Settings.System.getUriFor("ultra_powersaving_mode"), Settings.System.getUriFor("emergency_mode")};
    public WelvaVikDashBoardManager mWelvaVikDashBoardManager;
    public MusicPageShownManager mMusicPageShownManager;
    public RemoteViewsManager mRemoteViewsManager;
    public WelvaVikPluginLifeCycle mPluginLifeCycle;
    public WelvaVikClockRectManager mClockRectManager;
    public ComplicationViewModel mComplicationViewModel;
    public WelvaVikKeyguardNIOController mWelvaVikKeyguardNIOController;
    public DisplayValues mDisplayValues;
    public KeyguardClockPositionManager mKeyguardClockPositionManager;
    public SecKeyguardStatusView mKeyguardStatusView;
    public ViewGroup mClockContainer;
    public ViewGroup mAodUiContainer;
    public ViewGroup mMusicContainer;
    public ViewGroup mKeyguardClockContainer;
    /**
     * Written by onUpdateCoverState. shouldContainerVisible lets a covered device show the
     * container even when the keyguard state is not visible, and updateClipLayoutWidth drops the
     * AOD side padding while it is true.
     */
    public boolean mIsCovered;
    /**
     * Seeded in start() from isDeviceInteractive, then set true in onStartedWakingUp and false in
     * onStartedGoingToSleep.
     */
    public boolean mIsScreenTurnedOn;
    /**
     * The 100 ms timer that setExpandState schedules; it is disposed before a new one is created,
     * so only the latest call's task can run.
     */
    public Disposable mResetExpandStateTaskWrapper;
    public Disposable mRefreshTaskWrapper;
    public BooleanSupplier mSupplier;
    public PluginKeyguardStatusView.Callback mKeyguardStatusViewCallback;
    public LockStarStateManager mLockStarStateManager;
    public PluginKeyguardUpdateMonitor mKeyguardUpdateMonitor;
    public WelvaVikPagesController mPagesController;
    public WelvaVikClockRoamManager mClockRoamManager;
    public WelvaVikAttribute mWelvaVikAttribute;
    public WelvaVikWindowManager mWelvaVikWindowManager;
    /**
     * While true, getClockContainerHeight reports a transition height instead of the measured one;
     * applyLayout with a non-zero flag clears it.
     */
    public boolean mIsTransitioning;
    public WelvaVikCalendarManager mCalendarManager;
    /**
     * getMediaContainerHeight interpolates between the bottom source and target heights only while
     * this is set and the music container is VISIBLE.
     */
    public boolean mIsMediaTransitioning;
    public WelvaVikClockProvider mWelvaVikClockProvider;
    public PowerManager mPowerManager;
    public KeyguardSidePadding mKeyguardSidePadding;
    /**
     * Guards onChangeEditMode and onCancelEditMode so each acts only when the mode actually flips.
     */
    public boolean mIsEditMode;
    public PluginKnoxStateMonitor mKnoxStateMonitor;
    public PluginKeyguardStatusCallback mKeyguardStatusCallback;
    public SettingsHelper mSettingsHelper;
    public WelvaVikController mController;
    public SecKeyguardClockPositionAlgorithm mWelvaVikClockPositionAlgorithm;
    public LogStore mLogStore;
    public AODStateProvider mAODStateProvider;
    public WelvaVikTransitionSynchronizer transitionSynchronizer;
    public MusicControllerRegistry musicControllerRegistry;
    public ComplicationViewController complicationManager;
    public KeyguardWeatherManager weatherManager;
    public KeyguardDozeTransitionManager dozeTransitionManager;
    public KeyguardProfileTransitionManager profileTransitionManager;
    public WelvaVikAnalytics analytics;
    public AodRunestoneManager aodRunestoneManager;
    public int themeSeq;
    /** The delayed music page refresh after a rotation; a newer change disposes it. */
    public Disposable pendingRefreshTask;
    public int offsetX;
    public int offsetY;
    public boolean offsetEnabled;
    /**
     * Last value passed to setDarkAmount, which also forwards it to the notification icon
     * controller.
     */
    public float darkAmount;
    /**
     * Starts at -1 and is only printed by dump here.
     */
    public int mLastClockType = -1;
    /**
     * updateLockClockScale compares its newly computed scale with this value and refreshes the
     * pages and the plugin area only when they differ.
     */
    public float mClockScale = 1.0F;
    /**
     * Read by getMediaContainerHeight, by the additional-info visibility in
     * onKeyguardVisibilityChanged and by the page dispatch in setDozing.
     */
    public boolean mIsDozing = false;
    public int mDisplayState = -1;
    public boolean mIsNightMode = false;
    /**
     * setDozing shows the additional info on wake when this is false, unless the host reports
     * canBeSkipOnWakeAndUnlock.
     */
    public boolean mIsTransitionPrepared = false;
    /** Set while the clock must jump to its AOD position instead of moving with the doze amount. */
    public boolean skipTransitionAnimation = false;
    /**
     * Set when a dual-display fold reports the main display; the update is deferred until the
     * bouncer is no longer fully showing or the keyguard visibility changes, and each of those
     * paths clears it after running updateFold once.
     */
    public boolean mPendingFoldUpdate = false;
    /**
     * Defaults to true; start() recomputes it from the sub-display or folded state when the device
     * supports either, and onFolderStateChanged overwrites it.
     */
    public boolean mIsMainDisplay = true;
    /**
     * Final, so setExpandState compares each newly computed state against SMALL.
     */
    public final PageState mReturningPageState = PageState.SMALL;
    /**
     * Starts at -1 so that the first setExpandState call, whose count is never negative, is not
     * mistaken for a repeat.
     */
    public int mNotificationCount = -1;
    public boolean mHasFocus = false;
    /**
     * While true, shouldContainerVisible returns false whatever the keyguard and cover state.
     */
    public boolean mIsDashBoardVIRunning = false;
    public boolean mIsAODStateChanging = false;
    public int mCurrentClockType = 0;
    /**
     * Defaults to true; setTouchEnabled dispatches to the pages only when the value changes.
     */
    public boolean mIsTouchEnabled = true;
    /**
     * Source and target heights for the top (clock) and bottom (media) areas of a transition;
     * mTransitionFraction interpolates between them, and a zero value has special meaning in the
     * getters below.
     */
    public int mTopTransitionHeightSource = 0;
    public int mTopTransitionHeightTarget = 0;
    public int mBottomTransitionHeightSource = 0;
    public int mBottomTransitionHeightTarget = 0;
    /**
     * 1.0 means the transition has reached its target: source - (source - target) * 1.0 equals
     * target. With source 400, target 200 and fraction 0.25 the getters return 350.
     */
    public float mTransitionFraction = 1.0F;
    /**
     * Registered with mKeyguardUpdateMonitor in start(); each override below keeps containerState
     * and the pages in step with one keyguard event.
     */
    public final PluginKeyguardUpdateMonitorCallbackAdapter mKeyguardUpdateCallback = new PluginKeyguardUpdateMonitorCallbackAdapter() {
        @Override
        public void onDeviceProvisioned() {
            // Provisioning changes which pages the settings menu may list, so the menu entries are
            // rebuilt before the pages refresh and the dashboard's setting button updates.
            WelvaVikViewModel.this.mRemoteViewsManager.metadataParser.updateWelvaVikInSettingMenu();
            WelvaVikViewModel.this.mPagesController.refreshViewsByReason(WelvaVikEventType.DEVICE_PROVISIONED);
            final WelvaVikDashBoardView dashView = WelvaVikViewModel.this.mWelvaVikDashBoardManager.dashBoardView;
            // The dashboard view exists only after start() has created it, hence the null check.
            if (dashView != null)
            {
                dashView.viewModel.updateSettingVisibility();
            }
        }

        @Override
        public void onKeyguardBouncerFullyShowingChanged(boolean bouncerFullyShowing) {
            // Only the transition to not fully showing applies a fold update that
            // onFolderStateChanged deferred for the main display.
            if (!bouncerFullyShowing) {
                if (WelvaVikViewModel.this.mPendingFoldUpdate) {
                    WelvaVikViewModel.this.updateFold();
                    // Cleared after updateFold so the deferred update runs exactly once.
                    WelvaVikViewModel.this.mPendingFoldUpdate = false;
                }
            }
        }

        @Override
        public void onKeyguardVisibilityChanged(boolean isVisible) {
            // A pending fold update is applied before dimensions are reloaded, so loadDimens reads
            // the new screen size.
            if (WelvaVikViewModel.this.mPendingFoldUpdate) {
                WelvaVikViewModel.this.updateFold();
                WelvaVikViewModel.this.mPendingFoldUpdate = false;
            }
            if (isVisible)
            {
                // Reloads the top margin table only when becoming visible, because screen size or
                // configuration may have changed while hidden.
                WelvaVikViewModel.this.loadDimens();
            }
            WelvaVikDashBoardManager dashBoardManager = WelvaVikViewModel.this.mWelvaVikDashBoardManager;
            // When the keyguard hides, the dashboard is closed and its views and observer
            // references are dropped so no view hierarchy is held while hidden.
            if (!isVisible) {
                WelvaVikDashBoardView welvaVikDashBoardView = dashBoardManager.dashBoardView;
                if (welvaVikDashBoardView != null) {
                    welvaVikDashBoardView.close(false);
                    // Tear down the dashboard views so they are rebuilt on the next show
                    WelvaVikDashBoardView dashView = dashBoardManager.dashBoardView;
                    // With no children there is no show/close state to reset, so only the log is
                    // written; otherwise the state is disabled, its end action cleared and its
                    // phase zeroed and published before the children go.
                    if (dashView.getChildCount() <= 0) {
                        Log.d("WelvaVikDashBoard", "reset child count 0");
                    } else {
                        WelvaVikDashBoardViewModel dashViewModel = dashView.viewModel;
                        DashBoardShowCloseState state = dashViewModel.dashBoardState;
                        state.enabled = false;
                        state.closeEndAction = null;
                        state.phase = 0;
                        dashViewModel.dashState.setValue(state);
                        dashView.removeAllViews();
                    }
                    // Nulling the observer's view, container and adapter references lets the
                    // removed hierarchy be collected; the adapter is detached from the
                    // RecyclerView first so it stops holding item views.
                    DashBoardObserver observer = dashView.dashBoardObserver;
                    observer.view = null;
                    observer.clockContainer = null;
                    observer.scrollView = null;
                    observer.pageAdapter = null;
                    RecyclerView recyclerView = observer.pagesContainer;
                    if (recyclerView != null) {
                        recyclerView.setAdapter(null);
                        observer.pagesContainer = null;
                    }
                    DashBoardShowCloseObserver statesObserver = dashView.statesObserver;
                    statesObserver.dashBoardView = null;
                    statesObserver.statusText = null;
                    statesObserver.overlayLayout = null;
                    statesObserver.pageContainer = null;
                    dashView.settingButtonBinder.settingTxt = null;
                    dashView.settingButtonBinder.settingTxtAlways = null;
                    // isFirstAttach makes the next show rebuild the dashboard from scratch.
                    dashView.isFirstAttach = true;
                }
            }
            // Side paddings depend on keyguard visibility through the page state, so they are
            // recomputed before the container is posted.
            WelvaVikViewModel.this.refreshInfoParameters("visibility");
            WelvaVikViewModel welvaVikViewModel = WelvaVikViewModel.this;
            boolean isKeyguardVisible = welvaVikViewModel.mKeyguardUpdateMonitor.isKeyguardVisible();
            FaceLog.logInfo("WelvaVikViewModel", " updateAdditionalInfoVisibility" +
                    " isKeyguardVisible " + isKeyguardVisible + " mIsDozing " + welvaVikViewModel.mIsDozing);
            // Additional info is VISIBLE only when the keyguard is visible and not dozing; for
            // example, visible but dozing yields GONE.
            welvaVikViewModel.containerState.additionalInfoVisible = isKeyguardVisible && !welvaVikViewModel.mIsDozing ? View.VISIBLE : View.GONE;
            WelvaVikViewModel welvaVikViewModel2 = WelvaVikViewModel.this;
            // containerVisible is recomputed and then posted in one notify, so observers see both
            // field changes together.
            welvaVikViewModel2.containerState.containerVisible = welvaVikViewModel2.shouldContainerVisible("visibility");
            WelvaVikViewModel.this.notifyContainerChanged();
            // Music page and clock rect refreshes run after the container post because they depend
            // on the new visibility.
            WelvaVikViewModel.this.mMusicPageShownManager.updateMusicPageShown("keyguard visibility", false);
            WelvaVikViewModel.this.mPagesController.refreshViews(WelvaVikEventType.REFRESH_CLOCK_RECT, false);
            if (WelvaVikViewModel.this.mKeyguardStatusViewCallback != null) {
                // updateAnimateScreenOff is called only when the host plugin version is 1025 or
                // newer, and a NoSuchMethodError from a host lacking the method is logged and
                // swallowed rather than crashing the callback.
                if (WelvaVikViewModel.this.mKeyguardStatusViewCallback.getSystemUIPluginVersion() >= 1025) {
                    try {
                        WelvaVikViewModel.this.mKeyguardStatusViewCallback.updateAnimateScreenOff();
                    } catch (NoSuchMethodError noSuchMethodError) {
                        Log.e("WelvaVikViewModel", "onKeyguardVisibilityChanged NoSuchMethodError = " + noSuchMethodError);
                    }
                }
            }
        }
        @Override
        public void onPackageDataCleared(String packageName) {
            // Clearing data for either of the two listed packages resets three additional-info
            // settings and the service box order to fixed values.
            if ("com.samsung.android.app.clockpack".equals(packageName) || "com.samsung.android.app.aodservice".equals(packageName)) {
                // Music control is written as 1 only when the feature is supported and not
                // blocked, otherwise 0; today schedule becomes 0 and alarm 1.
                Settings.System.putInt(WelvaVikViewModel.this.mContext.getContentResolver(), "add_info_music_control", FeatureFlags.supportsMusicControl && !FeatureFlags.isMusicControlBlocked ? 1 : 0);
                Settings.System.putInt(WelvaVikViewModel.this.mContext.getContentResolver(), "add_info_today_schedule", 0);
                Settings.System.putInt(WelvaVikViewModel.this.mContext.getContentResolver(), "add_info_alarm", 1);

                // A semicolon-separated list of page keys that becomes the new service box order.
                WelvaVikViewModel.this.mSettingsHelper.setServiceBoxItems(
                        "servicebox_music;com.sec.android.daemonapp#weather;servicebox_calendar;servicebox_alarm;com.sec.android.app.voicenote#record;com.samsung.android.forest#screenTime;com.samsung.android.app.routines#dashboard");
            }
        }

        @Override
        public void onSecurityViewChanged() {
            if (WelvaVikViewModel.this.mKeyguardStatusViewCallback != null && WelvaVikViewModel.this.mKeyguardStatusViewCallback.getSystemUIPluginVersion() >= 1025) {
                try {
                    WelvaVikViewModel.this.mKeyguardStatusViewCallback.updateAnimateScreenOff();
                } catch (NoSuchMethodError noSuchMethodError) {
                    Log.e("WelvaVikViewModel", "onSecurityViewChanged NoSuchMethodError = " + noSuchMethodError);
                }
            }
        }

        @Override
        public void onUpdateCoverState(boolean isCovered) {
            // Stored before shouldContainerVisible, which reads mIsCovered.
            WelvaVikViewModel.this.mIsCovered = isCovered;
            // containerVisible is recomputed with the new cover flag, then posted before the host
            // is told to update its screen-off animation.
            WelvaVikViewModel.this.containerState.containerVisible = WelvaVikViewModel.this.shouldContainerVisible("cover");
            WelvaVikViewModel.this.notifyContainerChanged();
            if (WelvaVikViewModel.this.mKeyguardStatusViewCallback != null && WelvaVikViewModel.this.mKeyguardStatusViewCallback.getSystemUIPluginVersion() >= 1025) {
                try {
                    WelvaVikViewModel.this.mKeyguardStatusViewCallback.updateAnimateScreenOff();
                } catch (NoSuchMethodError noSuchMethodError) {
                    Log.e("WelvaVikViewModel", "onUpdateCoverState NoSuchMethodError = " + noSuchMethodError);
                }
            }
        }

        @Override
        public void onUserSwitchComplete(int userId) {
            FaceLog.logInfo("WelvaVikViewModel", "onUserSwitchComplete " + userId);
            RemoteViewsManager remoteViewsManager = WelvaVikViewModel.this.mRemoteViewsManager;

            // The parser is told whether the current user equals the system user id before the
            // settings menu entries are rebuilt, because the menu content depends on it.
            boolean isSystemUser = UserCompat.getInstance().userSystem == remoteViewsManager.keyguardUpdateMonitor.getCurrentUser();
            WelvaVikMetadataParser metadataParser = remoteViewsManager.metadataParser;
            metadataParser.setIsSystemUser(isSystemUser);
            metadataParser.updateWelvaVikInSettingMenu();

            // The container is posted and the pages refreshed with a forced flag; the root layout
            // request then makes the host remeasure for the new user's content.
            WelvaVikViewModel.this.notifyContainerChanged();
            WelvaVikViewModel.this.mPagesController.refreshViews(WelvaVikEventType.USER_CHANGED, true);
            if (WelvaVikViewModel.this.mClockContainer != null) {
                WelvaVikViewModel.this.mClockContainer.getRootView().requestLayout();
            }
        }

        @Override
        public void onUserUnlocked() {
            // After unlock, dimensions and paddings are reloaded first, then the pages refresh as
            // for a clock style change.
            FaceLog.debug("WelvaVikViewModel", "onUserUnlocked()");
            WelvaVikViewModel.this.loadDimens();
            WelvaVikViewModel.this.refreshInfoParameters("user unlocked");
            WelvaVikViewModel.this.mPagesController.refreshViews(WelvaVikEventType.CLOCK_STYLE_CHANGED, true);
            // sendRequestRemoteViews does nothing while the user is locked, so lock screen remote
            // views are requested here once unlock has happened.
            WelvaVikViewModel.this.sendRequestRemoteViews(PageLocation.LOCKSCREEN);
            com.bumptech.glide.d_2.requestAllLockCalendarImages(WelvaVikViewModel.this.mContext);
            // The notification icon controller is null-checked here, unlike in other handlers.
            if (WelvaVikViewModel.this.mWelvaVikKeyguardNIOController != null) {
                WelvaVikViewModel.this.mWelvaVikKeyguardNIOController.onUserUnlocked();
            }

            WelvaVikViewModel.this.notifyContainerChanged();
        }
    };
    /**
     * Listener and receivers created per instance with an index each; start() registers them
     * against the power-saving URIs, the lock screen notification setting and two intent filters.
     */
    public final SettingsChangeListener powerSavingObserver = new SettingsChangeListener(0, this);
    public final LockScreenNotificationListener notificationSettingObserver = new LockScreenNotificationListener(this);
    public final ViewModelBroadcastReceiver serviceBoxReceiver = new ViewModelBroadcastReceiver(this, 0);
    public final ViewModelBroadcastReceiver userEventReceiver = new ViewModelBroadcastReceiver(this, 1);
    public final Context mContext;
    public final RuneWrapper mRuneWrapper;
    public final MutableLiveData<WelvaVikWindowState> containerLiveData;
    public final WelvaVikWindowState containerState;

    /**
     * Only the context, rune wrapper and window state are set here; the initial state is posted at
     * once so an observer attaching before start() still receives an object.
     */
    public WelvaVikViewModel(final Context context, final RuneWrapper runeWrapper) {
        mContext = context;
        mRuneWrapper = runeWrapper;
        containerLiveData = new MutableLiveData<>();
        containerState = new WelvaVikWindowState();
        // postValue delivers asynchronously on the main thread, so the first observer callback may
        // come after the constructor returns.
        containerLiveData.postValue(containerState);
    }

    @Override
    public final void dozeTimeTick() {
        // Each doze time tick refreshes the pages with the ON_TIME_TICK reason.
        this.mPagesController.refreshViewsByReason(WelvaVikEventType.ON_TIME_TICK);
    }

    @Override
    public final void onChangeEditMode(boolean editModeOpened) {
        // Returns early while already in edit mode, so only the first call after a cancel logs and
        // sets the flag.
        boolean isEditMode = mIsEditMode;
        if (isEditMode) {
            return;
        }
        mIsEditMode = true;
        ClockLog.log(
                "WelvaVikViewModel",
                "onChangeEditMode: " + editModeOpened,
                LogLevel.IMPORTANT);
    }

    @Override
    public final void onPluginConnected() {
        FaceLog.logInfo("WelvaVikViewModel", "onPluginConnected");

        // Settings are refreshed first, because the widget order and the calendar checks below
        // read them.
        mSettingsHelper.refresh();

        RemoteViewsManager remoteViewsManager = mRemoteViewsManager;
        WidgetOrderMonitor widgetOrderMonitor = remoteViewsManager.widgetOrderMonitor;
        // The sort key is read before the observer is registered and the first updateOrder.
        // onDestroy unregisters the same observer and callback.
        widgetOrderMonitor.pageOrder = widgetOrderMonitor.settingsHelper.getSortKey();
        widgetOrderMonitor.settingsHelper.registerCallback(widgetOrderMonitor.orderTask, WidgetOrderMonitor.OBSERVED_URIS);
        widgetOrderMonitor.keyguardUpdateMonitor.registerCallback(widgetOrderMonitor.updateCallback);
        widgetOrderMonitor.updateOrder();
        // Publishes the monitor to the controller only after its first updateOrder, so the
        // controller sees a computed order; onDestroy sets it back to null.
        widgetOrderMonitor.welvaVikController.orderMonitor = widgetOrderMonitor;

        MediaDataRepository mediaDataRepository = mMusicPageShownManager.musicPanel;
        WelvaVikMusicNotificationManager manager = mediaDataRepository.notificationManager;

        HashMap bindings = manager.sessionMap;
        // A copy of the session map's values; a null map yields an empty list, so no holders are
        // built and the repository gets an empty list.
        List<PluginFaceWidgetMediaData> orDefault = bindings == null ? new ArrayList<>() : new ArrayList<>(bindings.values());
        // The holder list is synchronized because it is stored on the repository and may be read
        // from other threads.
        List<MusicMediaData> holders = Collections.synchronizedList(new ArrayList<>());
        if (!orDefault.isEmpty()) {
            for(PluginFaceWidgetMediaData data : orDefault) {
                // Each media entry is wrapped in a MusicMediaData obtained from the repository's
                // mediaController and filled by updateMediaData; three sessions give three holders
                // in map order.
                MusicMediaData holder = (MusicMediaData) mediaDataRepository.mediaController.get();
                holder.updateMediaData(data);
                holders.add(holder);
            }
        }
        mediaDataRepository.mediaItems = holders;
        // The new queue entry becomes the repository's current item and replaces any previous
        // entry in the notification manager's map under the fixed key, so only one repository
        // entry exists at a time.
        final SongQueueEntry update = new SongQueueEntry(mediaDataRepository, holders, MediaSourceType.NOTIFICATION);
        mediaDataRepository.currentItem = update;
        HashMap entries = manager.entries;
        entries.remove("WelvaVikMediaDataRepository");
        entries.put("WelvaVikMediaDataRepository", update);

        mAODStateProvider.onPluginConnected();
        // Moves the plugin lifecycle to STARTED after media state is loaded; onDestroy moves it to
        // DESTROYED.
        mPluginLifeCycle.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        WelvaVikCalendarManager calManager = mCalendarManager;
        Log.d("WelvaVikCalendarManager", "onPluginConnected ");
        // With the calendar enabled, flag 1 is added and a month image requested when needed;
        // otherwise flag 2 is added only when the clock provider exists and reports AOD clock type
        // 50014.
        if (calManager.settingsHelper.isCalendarEnabled()) {
            calManager.addFlags(1);
            if (com.bumptech.glide.d_2.needsLockCalendarImageUpdate("calendar")) {
                com.bumptech.glide.d_2.requestLockCalendarImage(calManager.context, "month");
            }
        } else {
            WelvaVikClockProvider welvaVikClockProvider = calManager.clockProvider;
            if (welvaVikClockProvider != null && welvaVikClockProvider.getAODClockType() == 50014) {
                calManager.addFlags(2);
            }
        }
    }

    @Override
    public final void dump(final FileDescriptor fd, final PrintWriter writer, final String[] args) {
        writer.println("    WelvaVikViewModel:");
        writer.println("        mIsCovered = " + mIsCovered);
        writer.println("        mIsScreenTurnedOn = " + mIsScreenTurnedOn);
        writer.println("        mLastLockClockType = " + mLastClockType);
        writer.println("        mReturningPageState = " + mReturningPageState);
        writer.println("        mNotificationCount = " + mNotificationCount);
        // Some lines print fixed values rather than a field.
        writer.println("        mIsNeedToForceUpdate = false");
        writer.println("        mIsNeedToTransitionByAOD = false");
        writer.println("        mIsTransitioning = " + mIsTransitioning);
        writer.println("        mIsTransitionPrepared = " + mIsTransitionPrepared);
        writer.println("        mHasFocus = " + mHasFocus);
        writer.println("        mIsDashBoardVIRunning = " + mIsDashBoardVIRunning);
        writer.println("        mAODStateEnabled = false");
        writer.println("        mIsAODStateChanging = " + mIsAODStateChanging);
        writer.println("        mCurrentClockType = " + mCurrentClockType);
        writer.println("        mTouchEnabled = " + mIsTouchEnabled);
        writer.println("        mClockScale = " + mClockScale);
        WelvaVikWindowState welvaVikContainerLiveData = containerState;
        writer.println("    WelvaVikContainerLiveData:");
        writer.println("        mIsContainerVisible = " + welvaVikContainerLiveData.containerVisible);
        writer.println("        mClipLayoutVisibility = " + welvaVikContainerLiveData.clipLayoutVisibility);
        writer.println("        mRotation = " + welvaVikContainerLiveData.rotation);
        writer.println("        mIsAdditionalInfoVisible = " + welvaVikContainerLiveData.additionalInfoVisible);
        writer.println("        mAdditionalInfoGravity = " + welvaVikContainerLiveData.additionalInfoGravity);
        writer.println("        mClockSideStartPadding = " + welvaVikContainerLiveData.clockSideStartPadding);
        writer.println("        mClockSideEndPadding = " + welvaVikContainerLiveData.clockSideEndPadding);
        writer.println("        mMusicSideStartPadding = " + welvaVikContainerLiveData.musicSideStartPadding);
        writer.println("        mMusicSideEndPadding = " + welvaVikContainerLiveData.musicSideEndPadding);
        writer.println("        mInfoSideStartPadding = " + welvaVikContainerLiveData.infoSideStartPadding);
        writer.println("        mInfoSideEndPadding = " + welvaVikContainerLiveData.infoSideEndPadding);
        writer.println("        mClipLayoutWidth = " + welvaVikContainerLiveData.clipLayoutWidth);
        RemoteViews additionalInfoRemoteView = welvaVikContainerLiveData.additionalInfoRemoteView;
        writer.println("        mAdditionalInfoRemoteView = " + (additionalInfoRemoteView == null ? "NULL" : additionalInfoRemoteView.toString()));
        writer.println("        mHasCMAS = false");
        writer.println("        mIsAdditionalViewGoingToSleep = " + welvaVikContainerLiveData.additionalViewGoingToSleep);
        writer.println("        mConfig = " + welvaVikContainerLiveData.config);
        WelvaVikPagesController welvaVikPagesController = mPagesController;
        writer.println("    WelvaVikPagesController:");
        writer.println("        mLockscreenPageState = " + welvaVikPagesController.pageState);
        writer.println("        mOrientation = " + welvaVikPagesController.orientation);
        writer.println("        mIsWhiteBgTop = " + welvaVikPagesController.whiteBgTop);
        writer.println("        mRefreshPendingSet = " + welvaVikPagesController.pendingRefreshReasons.size());
        writer.println("        mIsNeedToClearRefreshPendingSet" + welvaVikPagesController.refreshingPending);
        writer.println("        mColorLocation = " + welvaVikPagesController.wallpaperKey);
        writer.println("        mPages = " + welvaVikPagesController.pageItems.size());
        writer.println("    WelvaVikPagesController: historical dump");
        welvaVikPagesController.logEntries.forEach(entry -> writer.println("        " + entry));
        // Each page writes its own dump after the controller's history entries.
        welvaVikPagesController.forEachPage(page -> ((com.samsung.android.app.welvavik.pages.WelvaVikPage) page).dump(fd, writer, args));
        WelvaVikMetadataParser welvaVikMetadataParser = mRemoteViewsManager.metadataParser;
        writer.println("    WelvaVikMetadataParser:");
        // packagePages maps a package name to a map of item keys to executable infos; each package
        // is printed followed by its items indented below it.
        for (Object executable : welvaVikMetadataParser.packagePages.entrySet()) {
            Map.Entry entry = (Map.Entry) executable;
            writer.println("        " + (String) entry.getKey());
            for (Object item : ((Map) entry.getValue()).entrySet()) {
                Map.Entry itemEntry = (Map.Entry) item;
                WelvaVikExecutableInfo info = (WelvaVikExecutableInfo) itemEntry.getValue();
                writer.println("            " + (String) itemEntry.getKey() + ":" + info);
            }
        }
        writer.println("    isSystemUser = " + welvaVikMetadataParser.systemUser);
        writer.println("    mIsLoadingInProgress = " + welvaVikMetadataParser.initialized);
        writer.println("    MetaDataInfo");
        Iterator iterator3 = welvaVikMetadataParser.pageInfoMap.values().iterator();
        while (iterator3.hasNext()) {
            writer.println("        " + (WelvaVikPageInfo) iterator3.next());
        }
        SettingsHelper settingsHelper = this.mSettingsHelper;
        writer.println("  VelmeRiaHelper");
        HashMap values = settingsHelper.enabledStates;
        for (Object key : values.keySet()) {
            writer.println("    - " + (String) key + ":" + values.get(key));
        }
        writer.print("    - observed: ");
        Iterator iterator6 = settingsHelper.observed.keySet().iterator();
        while (iterator6.hasNext()) {
            writer.print((String) iterator6.next() + " ");
        }
        writer.println();
        this.mWelvaVikClockProvider.dump(writer);
        mKeyguardSidePadding.dump(writer);
        // Reading valueCache under the LogStore's monitor keeps the dump consistent with writers
        // that lock the same object.
        synchronized (mLogStore) {
            writer.println("LogStore dump:");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
            mLogStore.valueCache.forEach((tag, value) -> writer.println("    " + tag + " : " + value));
        }
        LockStarStateManager lockStarStateManager = mLockStarStateManager;
        writer.println("    LockStarStateManager:");
        writer.println("        mClockScale = " + lockStarStateManager.clockScale);
        writer.println("        isLockstarEnabled = " + lockStarStateManager.lockStarManager.lockStarEnabled);
        writer.println("        mShowFullScreenInProgress = " + mWelvaVikDashBoardManager.isDashBoardShown);
        writer.println("        mWelvaVikMusicPageShown = " + mMusicPageShownManager.shownLiveData.getValue());
        WelvaVikClockRectManager welvaVikClockRectManager = mClockRectManager;
        writer.println("      WelvaVikClockRectManager:");
        writer.println("        clockRectMap      = " + welvaVikClockRectManager.rectsByDevice);
        writer.println("        clockRectRatioMap = " + welvaVikClockRectManager.rectsByOrientation);
        // ClockLog data is static, so the lock is taken on the class. The calling identity is
        // cleared for the read and restored in finally, even if printing throws.
        synchronized (ClockLog.class) {
            final long callingIdentity = Binder.clearCallingIdentity();
            try {
                writer.println("++++++++++++++ Always On Display - Working log (aod__) ++++++++++++++");
                writer.println("AOD Data list:");
                writer.println();
                for (Object key : ClockLog.tagMap.keySet()) {
                    writer.println(" [key: " + (String) key + "], [value: " + (String) ClockLog.tagMap.get(key) + "]");
                }
                writer.println();
                writer.println("AOD Event log:");
                Iterator eventItr = ClockLog.recentLogs.iterator();
                // Event log lines are numbered from 1 in iteration order.
                int i = 1;
                while (eventItr.hasNext()) {
                    writer.println("[" + i + "] " + (String) eventItr.next());
                    i = i + 1;
                }
                writer.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            } finally {
                Binder.restoreCallingIdentity(callingIdentity);
            }
        }
    }

    /**
     * Outside a transition the live measured height is returned; during one a non-AOD page state
     * with a non-zero top target returns the target outright, and otherwise the height is
     * interpolated from source to target by mTransitionFraction.
     */
    public final int getClockContainerHeight() {
        if (!mIsTransitioning) {
            return this.getClockContainerHeightWithoutDozeUI();
        }
        if (mPagesController.pageState != PageState.AOD && mTopTransitionHeightTarget != 0) {
            return mTopTransitionHeightTarget;
        }
        // Interpolate from the source height towards the target height
        int n = (int)(mTopTransitionHeightSource - (mTopTransitionHeightSource - mTopTransitionHeightTarget) * this.mTransitionFraction);
        this.mLogStore.logIfChanged("WelvaVikPositionAlgorithm", "WelvaVikViewModel.getClockContainerHeight()", "getClockContainerHeight() transition true, height = " + n + ", fraction = " + this.mTransitionFraction + ", source = " + this.mTopTransitionHeightSource + ", target = " + this.mTopTransitionHeightTarget);
        return n;
    }

    /**
     * Clock container height minus the doze UI container height, never below zero; a missing clock
     * container counts as 0, so a present doze UI then clamps the result to 0.
     */
    public final int getClockContainerHeightWithoutDozeUI() {
        int n;
        String concat;
        if (this.mClockContainer != null) {
            int measuredHeight;
            // A height at or above the screen height is treated as not yet laid out; measure(0, 0)
            // passes UNSPECIFIED specs, so the view reports its desired height instead.
            if ((measuredHeight = this.mClockContainer.getHeight()) >= this.mDisplayValues.getScreenSize().getHeight()) {
                this.mClockContainer.measure(0, 0);
                measuredHeight = this.mClockContainer.getMeasuredHeight();
            }
            n = measuredHeight;
            concat = ", clock = " + measuredHeight;
        }
        else {
            n = 0;
            concat = "";
        }
        int n3 = n;
        String s = concat;
        if (this.mAodUiContainer != null) {
            // With a clock height of 900 and a doze UI height of 300 the result is 600; a doze UI
            // taller than the clock clamps to 0 below.
            n3 = n - this.mAodUiContainer.getHeight();
            s = concat + ", dozeui = " + this.mAodUiContainer.getHeight();
        }
        this.mLogStore.logIfChanged("WelvaVikPositionAlgorithm", "getClockContainerHeightWithoutDozeUI()", "getClockContainerHeightWithoutDozeUI() height = " + n3 + s);
        return Math.max(n3, 0);
    }

    @Override
    public final int getCurrentClockType() {
        return this.mCurrentClockType;
    }

    @Override
    public final int getMinTopMargin(final int n, final boolean b) {
        // Delegates to the attribute table that loadDimens fills, so results reflect the last
        // loadDimens call.
        return this.mWelvaVikAttribute.getMinTopMargin(n, b);
    }

    public final int calcInfoGravity(final int clockType, final boolean isAodClockType) {
        // isAodClockType marks an AOD clock type. Those keep the type's own gravity. Other types take the
        // horizontal adjust gravity when enabled, then the lock star adjustment for orientation.
        final int gravityForType = ClockInfoManager.getGravityForClockType(clockType);
        if (isAodClockType) {
            return gravityForType;
        }
        // When the clock position is not centered for the current orientation, the position item's
        // gravity replaces the type's gravity before the lock star manager adjusts it.
        final int gravity = !this.mKeyguardClockPositionManager.isCentered(this.isLandscape()) ? this.mKeyguardClockPositionManager.clockPositionItem.gravity : gravityForType;
        return this.mLockStarStateManager.getGravity(gravity, this.isLandscape());
    }

    /**
     * Returns 0 without a music container; otherwise the base height is the bottom source height,
     * or the live container height when that source is 0.
     */
    public final int getMediaContainerHeight() {
        if (this.mMusicContainer == null) {
            return 0;
        }
        int n;
        if ((n = this.mBottomTransitionHeightSource) == 0) {
            n = this.mMusicContainer.getHeight();
        }
        this.mLogStore.logIfChanged("WelvaVikPositionAlgorithm", "WelvaVikViewModel.getMediaContainerHeight()", "getMediaContainerHeight() height = " + n + " container Visibility = " + this.mMusicContainer.getVisibility() + ", isValid = " + this.mMusicPageShownManager.isLastPlayedShowing() + ", mIsDozing = " + this.mIsDozing + ", fraction = " + this.mTransitionFraction + ", source = " + this.mBottomTransitionHeightSource + ", target = " + this.mBottomTransitionHeightTarget);
        if (this.mMusicContainer.getVisibility() != View.VISIBLE) {
            // A hidden container still reserves its height when the last played item is showing,
            // the device is not dozing and music is enabled in settings, so the layout does not
            // jump when the panel appears.
            if (this.mMusicPageShownManager.isLastPlayedShowing() && !this.mIsDozing && this.mSettingsHelper.isMusicVisible()) {
                return n;
            }
            return 0;
        }
        else {
            // A visible container outside a media transition reports the base height unchanged.
            if (!this.mIsMediaTransitioning) {
                return n;
            }
            // With a bottom source of 300, target 0 and fraction 0.5 this returns 150.
            return (int)(this.mBottomTransitionHeightSource - (this.mBottomTransitionHeightSource - this.mBottomTransitionHeightTarget) * this.mTransitionFraction);
        }
    }


    @Override
    public final boolean isWelvaVikFullScreenShowing() {
        // Full screen counts as showing exactly while the window manager holds a full screen view.
        return this.mWelvaVikWindowManager.mFullScreenView != null;
    }

    @Override
    public final boolean isInContentBounds(final float x, final float y) {
        // Hit test in order: the clock page's content rect, then the complication area, then the
        // music page's rect, which only counts while the music container is VISIBLE; coordinates
        // are truncated to int.
        final Rect contentsPosition = this.mPagesController.getContentsPosition("servicebox_clock");
        if (contentsPosition != null && contentsPosition.contains((int)x, (int)y)) {
            return true;
        }
        if (this.mComplicationViewModel.isInContentBounds(x, y)) {
            return true;
        }
        if (this.mMusicContainer != null && this.mMusicContainer.getVisibility() == View.VISIBLE) {
                final Rect contentsPosition2 = this.mPagesController.getContentsPosition("servicebox_music");
                return contentsPosition2 != null && contentsPosition2.contains((int)x, (int)y);
        }
        return false;
    }

    public final boolean isKeyguardStateVisible() {
        // Both the monitor's visibility and the host's keyguard state must be true.
        return this.mKeyguardUpdateMonitor.isKeyguardVisible() && this.mKeyguardStatusCallback.isKeyguardState();
    }

    public final boolean isLandscape() {
        // Reads the orientation cached in containerState, not live resources. It reflects whatever
        // updateConfig last stored.
        return containerState.config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Rebuilds the clock-type-to-margins table from a string array chosen by device type, then
     * derives the disabled-clock top margin and y value, and finally asks the host to update its
     * area.
     */
    public final void loadDimens() {
        WelvaVikAttribute attribute = this.mWelvaVikAttribute;
        Resources resources = this.mContext.getResources();
        Size size = this.mDisplayValues.getScreenSize();
        attribute.mRes = resources;
        // The map and default are cleared first so entries from a previous configuration or
        // display do not survive a reload.
        attribute.mTopMargin.clear();
        attribute.mDefault = null;
        String[] array;
        // Tablets use one array; dual-display devices choose by whether the host reports the sub
        // display; all others use the base array.
        if (FeatureFlags.isTablet) {
            array = resources.getStringArray(R.array.clock_attribute_tablet);
        }
        else if (FeatureFlags.isDualDisplay) {
            Object s;
            if (!attribute.mKeyguardCallback.isSubDisplay()) {
                s = "loadDimens() - dual display main";
                array = resources.getStringArray(R.array.clock_attribute_top_main);
            }
            else {
                s = "loadDimens() - dual display sub";
                array = resources.getStringArray(R.array.clock_attribute_top_sub);
            }
            Log.d("WelvaVikAttribute", (String)s);
        }
        else {
            array = resources.getStringArray(R.array.clock_attribute);
            Log.d("WelvaVikAttribute", "loadDimens()");
        }
        // Entries come in pairs: a list of clock types followed by three dimensions (dp, px or screen-height ratio)
        for (int i = 0; i < array.length; i += 2) {
            final ThreeIntHolder intTriplet = new ThreeIntHolder();
            final String[] split = array[i].split(",");
            final String[] split2 = array[i + 1].split(",");
            // An entry without exactly three values leaves its triplet unfilled, yet the triplet
            // is still stored for every listed type.
            if (split2.length == 3) {
                final int length = split2.length;
                int j = 0;
                int n = 0;
                while (j < length) {
                    final String trim = split2[j].trim().toLowerCase();
                    int n2;
                    if (trim.endsWith("dp")) {
                        // dp values are multiplied by density and truncated; a bare number is a
                        // fraction of the screen height.
                        n2 = (int)(Integer.parseInt(trim.substring(0, trim.length() - 2)) * attribute.mRes.getDisplayMetrics().density);
                    }
                    else if (trim.endsWith("px")) {
                        n2 = Integer.parseInt(trim.substring(0, trim.length() - 2));
                    }
                    else {
                        n2 = (int)(Float.parseFloat(trim) * size.getHeight());
                    }
                    final int n3 = n + 1;
                    intTriplet.values[n] = n2;
                    ++j;
                    n = n3;
                }
            }
            // Every clock type in the list maps to the same triplet instance.
            for (int length2 = split.length, k = 0; k < length2; ++k) {
                attribute.mTopMargin.put(Integer.parseInt(split[k].trim()), intTriplet);
            }
        }
        // Type 0 is the fallback entry; when no pair lists it the default stays null and only a
        // log line records that.
        attribute.mDefault = attribute.mTopMargin.get(0);
        if (attribute.mDefault == null) {
            Log.d("WelvaVikAttribute", "loadDimens() no default");
        }
        final Context context = attribute.mContext;
        float n4;
        // The divisor depends on device type and orientation, with 0.82 for all other devices.
        if (FeatureFlags.isTablet) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                n4 = 0.8f;
            }
            else {
                n4 = 0.85f;
            }
        }
        else if (ClockPackUtils.isDeviceTypeZero()) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                n4 = 0.78f;
            }
            else {
                n4 = 0.81f;
            }
        }
        else {
            n4 = 0.82f;
        }
        // For example, a disabled-clock height of 164 px divided by 0.82 gives 200, and the top
        // margin becomes the notification icon top padding plus 200.
        final int n5 = (int)(resources.getDimension(R.dimen.welvavik_clock_disabled_height) / n4);
        attribute.topMargin = resources.getDimensionPixelSize(R.dimen.welvavik_noti_icon_top_padding) + n5;
        attribute.lastClockType = (int)(resources.getDimension(R.dimen.welvavik_clock_disabled_y) / n4);
        // The host is notified only after the table and margins are updated, so it reads the new
        // values.
        this.mKeyguardStatusViewCallback.updateWelvaVikArea();
    }

    public final void notifyContainerChanged() {
        // Posts the same mutable object each time; several posts before the main thread runs are
        // delivered as one update carrying the latest field values.
        containerLiveData.postValue(this.containerState);
    }

    public final void sendRequestRemoteViews(final PageLocation pageLocation) {
        final RemoteViewsManager remoteViewsManager = this.mRemoteViewsManager;

        // Nothing is sent while the user is locked; onUserUnlocked calls this again afterwards.
        if (!remoteViewsManager.keyguardUpdateMonitor.isUserUnlocked()) {
            Log.d("WelvaVikRemoteViewsManager", "sendRequestRemoteViewsBroadcast() returned user is not unlocked");
        }
        else {
            Log.d("WelvaVikRemoteViewsManager", "sendRequestRemoteViewsBroadcast() location = " + pageLocation);
            // An info's packageName already holds its "package#pageId" key.
            remoteViewsManager.metadataParser.pageInfoMap.values().stream().filter(Objects::nonNull).map(info -> info.packageName).filter(remoteViewsManager.settingsHelper::isPageEnabled).forEach(key -> remoteViewsManager.sendRequestRemoteViewsBroadcastToPkg(pageLocation, key));
        }
    }

    /**
     * Picks the clip layout visibility: AOD always shows the clock, a Knox lock screen restriction
     * hides it, an enabled lock star may override it per orientation, and otherwise the clock
     * provider's value stands; NONE means use the controller's current page state.
     */
    public final void updateClipLayoutVisibility(final PageState pageState) {
        final PageState currentState = (pageState == PageState.NONE) ? this.mPagesController.pageState : pageState;
        final StringBuilder sb = new StringBuilder();
        sb.append("currentState = " + currentState);
        int clockVisibility = this.mWelvaVikClockProvider.getClockVisibility();
        if (currentState == PageState.AOD) {
            sb.append(" aod");
            clockVisibility = View.VISIBLE;
        }
        else if (this.mKnoxStateMonitor.isLockscreenAllDisabled()) {
            sb.append(" knox");
            clockVisibility = View.GONE;
        }
        else {
            final LockStarStateManager mLockStarStateManager = this.mLockStarStateManager;
            if (mLockStarStateManager.lockStarManager.lockStarEnabled) {
                final boolean landscape = this.isLandscape();
                final PluginLockStarManager lockStarManager = mLockStarStateManager.lockStarManager;
                if (lockStarManager.lockStarEnabled) {
                    final ComplicationPosition params = lockStarManager.mClockState;
                    final int n = landscape ? params.clockVisibilityLand : params.clockVisibility;
                    // -1 means the lock star gives no override for this orientation, so the
                    // provider's visibility is kept.
                    if (n != -1) {
                        FaceLog.logInfo("LockStarStateManager", "getClockVisibility() visibility = " + n + " by plugin lock");
                        clockVisibility = n;
                    }
                }
                sb.append(" lockstar");
            }
            else {
                sb.append(" setting");
            }
        }
        FaceLog.logInfo("WelvaVikViewModel", "setClipLayoutVisibility() " + sb.append(" visibility = " + clockVisibility));
        // Only the field is written here; callers post containerState themselves.
        this.containerState.clipLayoutVisibility = clockVisibility;
    }

    @Override
    public final void onCancelEditMode() {
        final boolean mIsEditMode = this.mIsEditMode;
        // Acts only while in edit mode, then refreshes the clock rect so the pages lay out for the
        // normal mode again.
        if (mIsEditMode) {
            this.mIsEditMode = false;
            ClockLog.log("WelvaVikViewModel", "onCancelEditMode: false", LogLevel.IMPORTANT);
            this.mPagesController.refreshViews(WelvaVikEventType.REFRESH_CLOCK_RECT, false);
        }
    }

    @Override
    public final void onClassLoaderDiscarded() {
        Log.d("WelvaVikViewModel", "onClassLoaderDiscarded");
        final SettingsHelper settingsHelper = this.mSettingsHelper;
        // Stops the settings content observer before the schedulers are shut down below.
        settingsHelper.contentResolver.unregisterContentObserver(settingsHelper.settingsObserver);
        // The shared RxJava schedulers and their purge thread are shut down, so any later task
        // submitted to them is rejected.
        Schedulers.shutdown();
    }

    @Override
    public final void onDensityOrFontScaleChanged() {
        FaceLog.logInfo("WelvaVikViewModel", "onDensityOrFontScaleChanged");
        final Context context = this.mContext;
        // Display values are reinitialised before the screen size update, which the following
        // loadDimens and padding recomputation use.
        ClockPackUtils.initDisplayValues(context);
        this.mDisplayValues.updateScreenSize();
        this.loadDimens();
        this.refreshInfoParameters("density");
        final WelvaVikPagesController mPagesController = this.mPagesController;
        mPagesController.addLog("onDensityOrFontScaleChanged()");
        Trace.beginSection("WelvaVikPagesController.#onDensityOrFontScaleChanged");
        mPagesController.forEachPage(new PageActionConsumer(5));
        Trace.endSection();
        // Remote views and calendar images are requested again after the pages react, since the
        // density change invalidates content rendered for the old density.
        this.sendRequestRemoteViews(PageLocation.LOCKSCREEN);
        com.bumptech.glide.d_2.requestAllLockCalendarImages(context);
    }

    @Override
    public final void onDestroy() {
        // Disposes the lock star manager's pending and lock star task sets, skipping any already
        // disposed.
        final LockStarStateManager mLockStarStateManager = this.mLockStarStateManager;
        final CompositeDisposable clockTask = mLockStarStateManager.pendingTasks;
        if (!clockTask.isDisposed()) {
            clockTask.dispose();
        }
        final CompositeDisposable lockStarTask = mLockStarStateManager.lockStarTasks;
        if (!lockStarTask.isDisposed()) {
            lockStarTask.dispose();
        }
        final RemoteViewsManager remoteViewsManager = this.mRemoteViewsManager;
        final HashMap remoteViewsByKey = remoteViewsManager.pendingRequests;

        // Each pending remote views request is disposed before the map is cleared, so none
        // completes after destroy.
        remoteViewsByKey.values().forEach(task -> ((Disposable) task).dispose());
        remoteViewsByKey.clear();
        WelvaVikMetadataParser metadataParser = remoteViewsManager.metadataParser;
        final PluginKeyguardUpdateMonitorCallback callback = metadataParser.packageCallback;
        metadataParser.keyguardUpdateMonitor.removeCallback(callback);
        // The parser's package callback is removed and a settings observer is removed for each key
        // in the page info map, undoing what loading registered.
        for (Object packageName : ((AbstractMap) metadataParser.pageInfoMap).keySet()) {
            metadataParser.settingsHelper.removeSettingsObserver((String) packageName);
        }
        // The metadata load task that start() stores in configHelper is disposed if still running.
        Disposable loadTask = metadataParser.configHelper;
        if (loadTask != null && !loadTask.isDisposed()) {
            loadTask.dispose();
        }
        final WidgetOrderMonitor orderMonitor = remoteViewsManager.widgetOrderMonitor;
        Log.d("WidgetOrderMonitor", "onDestroy");
        // Undoes onPluginConnected's registrations on the widget order monitor and clears its
        // listeners.
        orderMonitor.settingsHelper.unregisterCallback(orderMonitor.orderTask);
        orderMonitor.keyguardUpdateMonitor.removeCallback(orderMonitor.updateCallback);
        orderMonitor.orderListeners.clear();
        orderMonitor.welvaVikController.orderMonitor = null;
        final WelvaVikCalendarManager p = this.mCalendarManager;
        final SettingsChangeListener pSettingsObserver = p.settingsObserver;
        p.settingsHelper.unregisterCallback(pSettingsObserver);
        final PluginKeyguardUpdateMonitorCallbackAdapter keyguardUpdateMonitorCallbackAdapter = p.keyguardCallback;
        p.updateMonitor.removeCallback(keyguardUpdateMonitorCallbackAdapter);
        final Context mContext = p.context;
        // Unregisters the calendar manager's two receivers and content observer, cancels both
        // event alarms and resets its flags to 0.
        mContext.unregisterReceiver(p.providerReceiver);
        mContext.unregisterReceiver(p.shareReceiver);
        mContext.getContentResolver().unregisterContentObserver(p.calendarObserver);
        AlarmManager mAlarmManager = p.alarmManager;
        mAlarmManager.cancel(p.nextEventEndedIntent);
        mAlarmManager.cancel(p.nextEventStartedIntent);
        p.flags = 0;
        this.mWelvaVikClockProvider.onDestroy();
        MediaDataRepository pMusicPage = mMusicPageShownManager.musicPanel;
        WelvaVikMusicNotificationManager pNotificationManager = pMusicPage.notificationManager;
        // The repository entry is removed from the notification manager only when a current item
        // exists, then the reference is cleared.
        if (pMusicPage.currentItem != null) {
            pNotificationManager.entries.remove("WelvaVikMediaDataRepository");
        }
        pMusicPage.currentItem = null;
        this.mAODStateProvider.onDestroy();
        // Moving the lifecycle to DESTROYED comes last, after every manager has released its
        // resources.
        this.mPluginLifeCycle.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public final void onFinishedGoingToSleep() {
        FaceLog.logInfo("WelvaVikViewModel", "onFinishedGoingToSleep");
        // Paddings are recomputed and the going-to-sleep flag is posted before the window manager
        // removes its views and the pages are told.
        this.refreshInfoParameters("sleep");
        this.containerState.additionalViewGoingToSleep = true;
        this.notifyContainerChanged();
        this.mWelvaVikWindowManager.removeAllViews(false);
        final WelvaVikPagesController mPagesController = this.mPagesController;
        Trace.beginSection("WelvaVikPagesController.#onFinishedGoingToSleep");
        mPagesController.forEachPage(new PageActionConsumer(3));
        Trace.endSection();
    }

    @Override
    public final void onFinishedWakingUp() {
        FaceLog.logInfo("WelvaVikViewModel", "onFinishedWakingUp()");
        // Paddings are recomputed and the pages told before containerVisible is recomputed and
        // posted.
        this.refreshInfoParameters("waking up");
        final WelvaVikPagesController mPagesController = this.mPagesController;
        Trace.beginSection("WelvaVikPagesController.#onFinishedWakingUp");
        mPagesController.forEachPage(new PageActionConsumer(6));
        Trace.endSection();
        this.containerState.containerVisible = this.shouldContainerVisible("onFinishedWakingUp");
        this.notifyContainerChanged();
    }

    @Override
    public final void onFolderStateChanged(final boolean isMainDisplay) {

        // A fold update deferred earlier is dropped; only the branch below may defer it again.
        this.mPendingFoldUpdate = false;
        TimingLog.lastTimes.put("onFolderStateChanged_WelvaVik", System.currentTimeMillis());
        this.mIsMainDisplay = isMainDisplay;

        final Context mContext = this.mContext;
        ClockPackUtils.initDisplayValues(mContext);
        // On dual-display devices the main display defers updateFold until the bouncer hides or
        // the keyguard visibility changes, while the sub display updates at once; other devices
        // just refresh the screen size and forward the fold state to the pages.
        if (FeatureFlags.isDualDisplay){
            if (isMainDisplay) {
                this.mPendingFoldUpdate = true;
            }
            else {
                this.updateFold();
                final PowerManager mPowerManager = this.mPowerManager;
                // While the screen is not interactive, the music page visibility is recomputed for
                // the closed state.
                if (mPowerManager != null && !mPowerManager.isInteractive()) {
                    this.mMusicPageShownManager.updateMusicPageShown("folderClosed", false);
                }
            }
            this.mWelvaVikKeyguardNIOController.onFolderStateChanged(this.mIsMainDisplay);
        }
        else {
            this.mDisplayValues.updateScreenSize();
            this.mPagesController.onFolderStateChanged(isMainDisplay);
        }
        // Every branch ends by removing the window manager's views, then logs the time since the
        // stored start mark.
        this.mWelvaVikWindowManager.removeAllViews(false);
        TimingLog.logElapsed("onFolderStateChanged_WelvaVik", "WelvaVikViewModel", "onFolderStateChanged elapsed", true);
    }


    @Override
    public final void onKeyguardVisibilityHelperChanged(final int visibility) {
        // Only VISIBLE shows the container; INVISIBLE and GONE both hide it.
        FaceLog.logInfo("WelvaVikViewModel", "onKeyguardVisibilityHelperChanged " + visibility);
        // Only VISIBLE shows the container. INVISIBLE and GONE both hide it, bypassing
        // shouldContainerVisible.
        this.containerState.containerVisible = visibility == View.VISIBLE;
        this.notifyContainerChanged();
    }

    @Override
    public final void onStartedGoingToSleep() {
        FaceLog.logInfo("WelvaVikViewModel", "onStartedGoingToSleep()");
        // The flag is cleared before the music page update and page dispatch, which may read it.
        this.mIsScreenTurnedOn = false;
        this.mMusicPageShownManager.updateMusicPageShown("sleep", false);
        final WelvaVikPagesController mPagesController = this.mPagesController;
        Trace.beginSection("WelvaVikPagesController.#onStartedGoingToSleep");
        mPagesController.forEachPage(new PageActionConsumer(4));
        Trace.endSection();
    }

    @Override
    public final void onStartedWakingUp() {
        FaceLog.logInfo("WelvaVikViewModel", "onStartedWakingUp()");
        // The flag is set before the pages and the music page react to waking.
        this.mIsScreenTurnedOn = true;
        final WelvaVikPagesController mPagesController = this.mPagesController;
        Trace.beginSection("WelvaVikPagesController.#onStartedWakingUp");
        mPagesController.forEachPage(new PageActionConsumer(2));
        Trace.endSection();
        this.mMusicPageShownManager.updateMusicPageShown("waking up", false);

        // Icon container visibility depends on the screen state, so it is updated last.
        this.mWelvaVikKeyguardNIOController.updateIconContainerVisibility();
    }

    @Override
    public final void onUpdateLockscreenHiddenItems() {

        // Paddings and the clip layout visibility are recomputed before the pages react, and the
        // whole state is posted once at the end.
        this.refreshInfoParameters("hidden item");
        this.updateClipLayoutVisibility(PageState.NONE);
        final WelvaVikPagesController mPagesController = this.mPagesController;
        Trace.beginSection("WelvaVikPagesController.#onUpdateLockscreenHiddenItems");
        mPagesController.addLog("onUpdateLockscreenHiddenItems()");
        mPagesController.forEachPage(new PageActionConsumer(1));
        Trace.endSection();

        this.notifyContainerChanged();
    }


    /**
     * A null status view clears the music, clock, doze UI and clock picture container references;
     * a non-null one binds them by id and hands the view to the complication model and the icon
     * container to the notification icon controller.
     */
    public final void bindViews(final SecKeyguardStatusView keyguardStatusView) {
        this.mKeyguardStatusView = keyguardStatusView;
        this.mMusicContainer = (keyguardStatusView == null) ? null : (ViewGroup)keyguardStatusView.findViewById(R.id.keyguard_music_container);
        this.mClockContainer = (keyguardStatusView == null) ? null : (ViewGroup)keyguardStatusView.findViewById(R.id.welvavik_clock_container);
        this.mAodUiContainer = (keyguardStatusView == null) ? null : (ViewGroup)keyguardStatusView.findViewById(R.id.keyguard_aod_ui_container);
        if (keyguardStatusView != null) {
            final ViewGroup clipLayout = (ViewGroup)keyguardStatusView.findViewById(R.id.keyguard_welvavik_clip_layout);
        }
        ViewGroup picContainer = null;
        if (keyguardStatusView != null) {
            picContainer = (ViewGroup)keyguardStatusView.findViewById(R.id.keyguard_clock_container);
        }
        this.mKeyguardClockContainer = picContainer;
        if (keyguardStatusView != null) {
            this.mComplicationViewModel.create(keyguardStatusView);
            this.mWelvaVikKeyguardNIOController.setContainer((NotificationIconsOnlyContainer)keyguardStatusView.findViewById(R.id.keyguard_icononly_container_view));
        }
    }

    /**
     * The container is visible only when the keyguard state is visible or the device is covered,
     * the lock star view mode is 0 and no dashboard VI is running; for example, covered with view
     * mode 1 gives false.
     */
    public final boolean shouldContainerVisible(final String reason) {
        String concat = "shouldContainerVisible() reason = (" + reason + ")";
        if (!this.isKeyguardStateVisible() && !this.mIsCovered) {
            concat = new StringBuilder(concat).append(" false - keyguard is not visible (").append(this.isKeyguardStateVisible()).append(", ").append(this.mIsCovered).append(")").toString();
        }
        else {
            final boolean b = this.mLockStarStateManager.lockStarManager.mClockState.viewMode == 0;
            if (!b) {
                concat = concat + " false - not default mode (" + b + ")";
            }
            else {
                if (!this.mIsDashBoardVIRunning) {
                    Log.d("WelvaVikViewModel", concat + " true");
                    return true;
                }
                concat = concat + " false - dash board VI is running";
            }
        }
        Log.d("WelvaVikViewModel", concat);
        return false;
    }

    public final void start() {
        FaceLog.logInfo("WelvaVikViewModel", "Start. WelvaVikViewModel");
        // The controller's back reference is set before any callback that could use it is
        // registered.
        this.mController.viewModel = this;
        // Installs a process-wide RxJava error handler that logs undeliverable errors, replacing
        // any handler set before.
        RxJavaPlugins.setErrorHandler(e -> Log.e("WelvaVikViewModel", "RxJava error", e));
        RemoteViewsManager remoteViewsManager = mRemoteViewsManager;
        WelvaVikMetadataParser manager = remoteViewsManager.metadataParser;

        // Locking on the parser and checking initialized makes the metadata load start only once
        // even if start() runs again.
        synchronized (manager) {
            Log.d("WelvaVikMetadataParser", "loadAllMetaData()");
            if (manager.initialized) {
                Log.w("WelvaVikMetadataParser", "loadAllMetaData() return : The data is already configured.");
            } else {
                manager.initialized = true;

                manager.setIsSystemUser(UserCompat.getInstance().userSystem == manager.keyguardUpdateMonitor.getCurrentUser());
                manager.pageInfoMap.clear();
                final EventDispatcher loadAction = new EventDispatcher(13, manager);
                // An empty Completable subscribed on the io scheduler and observed on the main
                // looper, so loadAction runs on the main thread once the hop completes; a failure
                // is logged.
                final Disposable loadTask = Completable.complete().subscribeOn(Schedulers.io()).observeOn(mainThread())
                        .subscribe(loadAction::run, e -> Log.e("WelvaVikMetadataParser", "loadAllMetaData() failed", e));
                manager.configHelper = loadTask;
                manager.keyguardUpdateMonitor.registerCallback(manager.packageCallback);
            }
        }

        // Settings changes reach the remote views manager through its consumer, and its updates
        // reach this model through EventConsumer index 0.
        remoteViewsManager.settingsHelper.settingChangedListener = new RemoteViewsConsumer(remoteViewsManager, 0);
        this.mRemoteViewsManager.updateListener = new EventConsumer(this, 0);
        // The position algorithm receives five suppliers backed by this model, distinguished by
        // index.
        this.mWelvaVikClockPositionAlgorithm.setClockContainerHeightSupplier(new ValueSupplier(this, 0));
        this.mWelvaVikClockPositionAlgorithm.setMediaContainerHeightSupplier(new ValueSupplier(this, 1));
        this.mWelvaVikClockPositionAlgorithm.setClockRealHeightSupplier(new ValueSupplier(this, 2));
        this.mWelvaVikClockPositionAlgorithm.setClockTransitionFraction(new ValueSupplier(this, 3));
        this.mWelvaVikClockPositionAlgorithm.setComplicationContainerHeightSupplier(new WelvaVikViewModelSupplier(this, 3));
        WelvaVikDashBoardManager dashBoardManager = this.mWelvaVikDashBoardManager;
        // A new dashboard view is created on every start and stored on the manager before its
        // model registers its wallpaper callback and the controller consumer.
        WelvaVikDashBoardViewModel dashViewModel = (dashBoardManager.dashBoardView = new WelvaVikDashBoardView(dashBoardManager.context)).viewModel;
        dashViewModel.wallpaperUtils.registerCallback(dashViewModel.widgetCallback, PageLocations.locationOf("background"));
        dashViewModel.welvaVikController.addConsumer(dashViewModel.mainHandler);
        dashBoardManager.dashBoardView.addOnAttachStateChangeListener(dashBoardManager.dashBoardRunnable);
        WelvaVikWindowManager windowManager = dashBoardManager.windowManager;
        windowManager.updateMonitor.registerCallback(windowManager.mKeyguardUpdateMonitorCallback);
        dashBoardManager.welvaVikController.dashBoardManager = dashBoardManager;
        // The keyguard callback is registered before containerVisible is first computed, so later
        // visibility changes are not missed.
        this.mKeyguardUpdateMonitor.registerCallback(this.mKeyguardUpdateCallback);
        this.containerState.containerVisible = this.shouldContainerVisible("start");
        this.mSettingsHelper.registerCallback(this.powerSavingObserver, WelvaVikViewModel.powerSavingUris);

        this.mSettingsHelper.registerCallback(this.notificationSettingObserver, Settings.Secure.getUriFor("lock_screen_show_notifications_on_keyguard"));
        final WelvaVikPagesController mPagesController = this.mPagesController;
        if (mPagesController.keyguardUpdateMonitor != null) {
            mPagesController.keyguardUpdateMonitor.registerCallback(mPagesController.keyguardUpdateCallback);
        }
        mPagesController.clockProvider.registerWelvaVikClockCallback(mPagesController.reshowTask);
        if (mPagesController.wallpaperUtils != null) {
            // The pages controller's wallpaper callback covers the top and background locations
            // plus the high flag and bit 0x400.
            mPagesController.wallpaperUtils.registerCallback(mPagesController.widgetCallback, PageLocations.locationOf("top") | PageLocations.FLAG_HIGH | PageLocations.locationOf("background") | 0x400);
        }
        if (FeatureFlags.supportsAodManager) {
            AodManagerWrapper.getInstance(mPagesController.context).registerListener(mPagesController.serviceBoxListener);
        }
        // The service box response receiver only accepts broadcasts from senders holding the named
        // permission.
        this.mContext.registerReceiver(this.serviceBoxReceiver, new IntentFilter("com.samsung.android.intent.action.RESPONSE_SERVICEBOX_REMOTEVIEWS"), "com.samsung.android.app.aodservice.permission.SERVICEBOX_REMOTEVIEWS", null, Context.RECEIVER_EXPORTED);
        final IntentFilter userEventFilter = new IntentFilter();
        userEventFilter.addAction("android.intent.action.USER_PRESENT");
        userEventFilter.addAction("android.intent.action.LOCALE_CHANGED");
        userEventFilter.addAction("com.samsung.android.intent.action.RESPONSE_RESTORE_SETTINGS");
        userEventFilter.addAction("com.samsung.android.app.routines.MODE_INFO_FOR_LOCKSCREEN");
        // SIM state and SIM card actions are added only when the host reports multi-SIM support.
        if (this.mKeyguardStatusViewCallback.isMultiSimSupported()) {
            userEventFilter.addAction(SimActions.getInstance().simStateAction);
            userEventFilter.addAction(SimActions.getInstance().simCardAction);
        }
        this.mContext.registerReceiver(this.userEventReceiver, userEventFilter, null, null, Context.RECEIVER_EXPORTED);
        // Needs mKeyguardStatusViewCallback, which loadDimens calls without a null check.
        this.loadDimens();
        final MusicPageShownManager mMusicPageShownManager = this.mMusicPageShownManager;
        final ValueSupplier booleanSupplier = new ValueSupplier(this, 4);
        FaceLog.logInfo("WelvaVikMusicPageShownManager", "Init Media Controllers");
        // observeForever has no lifecycle owner, so the manager stays subscribed until it is
        // removed explicitly.
        mMusicPageShownManager.musicPanel.liveData.observeForever(mMusicPageShownManager);
        mMusicPageShownManager.stateSupplier = booleanSupplier;
        this.mWelvaVikClockProvider.setClockAttributeChangedCallback(new KeyguardClockAttributeListener(this));
        boolean b;
        // The main display flag comes from the sub-display query when that is supported, otherwise
        // from the fold state on foldables; on other devices it keeps its current value.
        if (FeatureFlags.subDisplaySupported) {
            b = true ^ this.mKeyguardStatusViewCallback.isSubDisplay();
            this.mIsMainDisplay = b;
        }
        else if (FeatureFlags.isFoldable) {
            b = !SemWindowManager.getInstance().isFolded();
            this.mIsMainDisplay = b;
        }
        // The configuration is stored before updateClipLayoutVisibility and updateLockClockScale,
        // because isLandscape reads it from containerState.
        this.containerState.updateConfiguration(this.mContext.getResources().getConfiguration());
        this.mIsNightMode = theme.ThemeUtils.isNightMode(this.mContext.getResources().getConfiguration().uiMode);
        if (FeatureFlags.supportHijriCalendar) {
            HijriCalendarManager.getInstance(this.mContext);
        }
        this.updateClipLayoutVisibility(PageState.NONE);
        this.updateLockClockScale(this.isLandscape(), this.mIsMainDisplay);
        this.notifyContainerChanged();
        // The controller is enabled only after the state above has been posted.
        this.mController.setEnabled(true);

        final LockStarStateManager keyguardStateController = this.mLockStarStateManager;

        keyguardStateController.lockStarManager.addCallback(keyguardStateController.lockStarCallback);
        // The lock star manager gets a callback and clock state supplier, and this model supplies
        // two states and three listeners distinguished by index.
        keyguardStateController.lockStarManager.mClockStateSupplier = new WelvaVikSupplier(0, keyguardStateController);
        this.mLockStarStateManager.primaryStateSupplier = new ValueSupplier(this, 5);
        this.mLockStarStateManager.secondaryStateSupplier = new ValueSupplier(this, 6);
        this.mLockStarStateManager.clockChangeListener = new EventConsumer(this, 1);
        this.mLockStarStateManager.logListener = new EventConsumer(this, 2);
        this.mLockStarStateManager.viewModeListener = new EventConsumer(this, 3);
        // Seeds the screen flag from the monitor, since the wake and sleep callbacks only report
        // later changes.
        this.mIsScreenTurnedOn = this.mKeyguardUpdateMonitor.isDeviceInteractive();
        this.mWelvaVikKeyguardNIOController.start();
        this.mKeyguardClockPositionManager.refreshSettings();
        this.mComplicationViewModel.start();
        // SecKeyguardStatusView's detach unregisters what this registers.
        this.weatherManager.initialize();
        // The context engine's state receiver follows aod_context_fence_not_working from here on;
        // SecKeyguardStatusView's detach unregisters both.
        this.aodRunestoneManager.observeContextFenceSetting(this.mSettingsHelper);
    }

    /**
     * Recomputes the clip layout width and returns true only when it changed; in the AOD state it
     * is twice the clock side padding plus the scaled contents width, and in any other state -1.
     */
    public final boolean updateClipLayoutWidth() {
        final PageState pageState = this.mPagesController.pageState;
        final PageState aod = PageState.AOD;
        final WelvaVikWindowState containerLiveData = this.containerState;
        int n;
        if (pageState == aod) {
            final int rotationValue = AodCommonSettingsUtils.getRotationValue();
            final KeyguardSidePadding mKeyguardSidePadding = this.mKeyguardSidePadding;
            final Context mContext = this.mContext;
            boolean b2;
            // When getRotationValue returns 5, the side padding flag is false.
            if (rotationValue != 5) {
                // Side padding is only applied when the lock screen may rotate and the clock allows it
                boolean b3;
                if (AodFeatureSupport.isLockscreenRotationEnabled(mContext)) {
                    // A cover screen not on the main display, or a covered device, disables the
                    // padding.
                    if ((FeatureFlags.isCoverScreenFeature && !ClockPackUtils.isMainDisplay(containerLiveData.config.mConfiguration)) || this.mIsCovered) {
                        b3 = true;
                    }
                    else {
                        boolean clockAllowed;
                        // Without clock roaming or a keyguard theme clock, padding is allowed for
                        // any AOD clock type except 50003; with either, it is allowed unless a
                        // foldable is folded.
                        if (!CommonUtils.isClockRoaming(mContext, Category.AOD) && !AodCommonUtils.isKeyguardThemeClockEnabled(mContext, false)) {
                            clockAllowed = this.mWelvaVikClockProvider.getAODClockType() != 50003;
                        }
                        else {
                            clockAllowed = !FeatureFlags.isFoldable || !SemWindowManager.getInstance().isFolded();
                        }
                        b3 = !clockAllowed;
                    }
                }
                else {
                    b3 = true;
                }
                b2 = !b3;
            }
            else {
                b2 = false;
            }
            // For example, a side padding of 24 and a scaled contents width of 1000 give 1048.
            n = mKeyguardSidePadding.getClockSidePadding(b2) * 2 + ClockPackUtils.scaleDimensionPixel(mContext, R.dimen.common_face_widget_contents_width, this.mDisplayValues.getScreenDensityRate(mContext));
        }
        else {
            n = -1;
        }
        // The width is written only when it differs, so the return value tells the caller whether
        // to post.
        if (containerLiveData.clipLayoutWidth != n) {
            containerLiveData.clipLayoutWidth = n;
            return true;
        }
        return false;
    }

    @Override
    public final void setDarkAmount(float darkAmount) {
        this.darkAmount = darkAmount;
        mWelvaVikKeyguardNIOController.setDarkAmount(darkAmount);
    }

    @Override
    public final void setDozing(final boolean isDozing) {
        FaceLog.logInfo("WelvaVikViewModel", "setDozing " + isDozing);
        boolean isAutoTap;
        // Stored first, because getMediaContainerHeight, the lock star dozing supplier and the
        // page dispatch below all read mIsDozing.
        mIsDozing = isDozing;
        // With aod_mode 1 the additional info visibility depends on dozing and tap-to-show; any
        // other value makes it VISIBLE (0).
        int value = mSettingsHelper.getSetting("aod_mode").getIntValue();
        final boolean b = value == 1;
        if (b)
        {
            int n;
            if (isDozing) {
                final int value2 = mSettingsHelper.getSetting("aod_tap_to_show_mode").getIntValue();
                isAutoTap = (value2 == 1);
            } else {
                isAutoTap = false;
            }
            // Tap-to-show while dozing gives GONE (8); otherwise VISIBLE when awake and either the
            // host can skip on wake-and-unlock or no transition is prepared, else INVISIBLE (4).
            // Dozing with tap mode 0 yields INVISIBLE.
            if (isAutoTap) {
                n = 8;
            } else {
                n = (!isDozing && (mKeyguardStatusViewCallback.canBeSkipOnWakeAndUnlock() || !mIsTransitionPrepared)) ? View.VISIBLE : 4;
            }
            containerState.additionalInfoVisible = n;
        }
        else {
            containerState.additionalInfoVisible = 0;
        }
        // The music page update and the post run before the pages receive the new dozing value.
        mMusicPageShownManager.updateMusicPageShown("doze", false);
        notifyContainerChanged();

        final WelvaVikPagesController mPagesController = this.mPagesController;
        final boolean mIsDozing = this.mIsDozing;
        Trace.beginSection("WelvaVikPagesController.#setDozing " + mIsDozing);
        mPagesController.forEachPage(new DispatchConsumer(2, mIsDozing));
        Trace.endSection();

        // The notification icon controller is told last.
        mWelvaVikKeyguardNIOController.setDozing(this.mIsDozing);
    }

    // Runs RxJava callbacks on the main looper.
    private static Scheduler mainThread() {
        // Each call wraps the main looper's Handler.post as an Executor, creating a new Handler
        // and Scheduler.
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }

    public final void setExpandState(final boolean expand, final int notificationCount) {
        // SMALL is chosen only with notifications present, not expanded and small mode on;
        // otherwise EXPAND. For example, 3 notifications, not expanded and small mode give SMALL,
        // while 0 notifications always give EXPAND.
        final PageState returningPageState = (notificationCount != 0 && !expand && mSettingsHelper.isSmallMode()) ? PageState.SMALL : PageState.EXPAND;
        // Same state and same count means nothing changed, so no task is scheduled.
        if (mReturningPageState == returningPageState && mNotificationCount == notificationCount) {
            return;
        }
        FaceLog.logInfo("WelvaVikViewModel", "setExpandState() isExpand : %s, mReturningPageState : %s -> %s, mNotificationCount : %d -> %d", expand, mReturningPageState, returningPageState, mNotificationCount, notificationCount);
        mNotificationCount = notificationCount;
        final Disposable previousTask = mResetExpandStateTaskWrapper;
        if (previousTask != null && !previousTask.isDisposed()) {
            mResetExpandStateTaskWrapper.dispose();
        }
        // Delays the reset task by 100 ms on the main thread; a quicker following call disposes
        // it, so a burst of changes runs the task once.
        final Disposable resetTask = Completable.timer(100L, TimeUnit.MILLISECONDS).observeOn(mainThread())
                .subscribe(new ViewModelTask(this, 1)::run);
        mResetExpandStateTaskWrapper = resetTask;
    }

    @Override
    public final void setTouchEnabled(final boolean mIsTouchEnabled) {
        if (this.mIsTouchEnabled != mIsTouchEnabled) {
            this.mIsTouchEnabled = mIsTouchEnabled;
            final WelvaVikPagesController mPagesController = this.mPagesController;
            mPagesController.addLog("setTouchEnabled() enabled = " + mIsTouchEnabled);
            Trace.beginSection("WelvaVikPagesController.#setTouchEnabled " + mIsTouchEnabled);
            // Only the pages selected by the mapper receive the new touch state.
            mPagesController.forEachMappedPage(new PageItemMapper(0), new DispatchConsumer(1, mIsTouchEnabled));
            Trace.endSection();
        }
    }

    /**
     * Screen size is refreshed first because the clock scale and page updates that follow depend
     * on it.
     */
    public final void updateFold() {
        ClockLog.logDebug("WelvaVikViewModel", "updateFold");
        this.mDisplayValues.updateScreenSize();
        this.mWelvaVikClockProvider.updateClockScale(this.mCurrentClockType, this.isLandscape());
        this.updateLockClockScale(this.isLandscape(), this.mIsMainDisplay);
        this.mPagesController.onFolderStateChanged(this.mIsMainDisplay);
    }

    public final void updateGravity(final int clockType, final boolean isAodClockType) {
        final int calcInfoGravity = this.calcInfoGravity(clockType, isAodClockType);
        // AOD clock types leave the clip layout gravity untouched; the additional info gravity is
        // updated for every type before posting.
        if (!isAodClockType) {
            this.containerState.clipLayoutGravity = calcInfoGravity;
        }
        FaceLog.logInfo("WelvaVikViewModel", "updateGravity() clockType = " + clockType + ", isAodClockType = " + isAodClockType + ", gravity = " + calcInfoGravity);
        this.containerState.additionalInfoGravity = calcInfoGravity;
        this.notifyContainerChanged();
    }

    /**
     * Computes clock and music side paddings for the orientation and AOD state and stores them; it
     * does not post, so callers must call notifyContainerChanged.
     */
    public final void updateInfoParameters(final int orientation, final String reason) {
        final boolean b = this.mPagesController.pageState == PageState.AOD;
        final boolean b2 = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int n2 = this.mKeyguardSidePadding.getClockSideStartPadding(b, b2);
        int n3 = this.mKeyguardSidePadding.getClockSideEndPadding(b, b2);
        // Tablets with a special clock type get no clock side padding at all.
        if (FeatureFlags.isTablet && ClockPackUtils.isSpecialClockType(this.mCurrentClockType)) {
            n2 = (n3 = 0);
        }
        final int musicSideStartPadding = this.mKeyguardSidePadding.getMusicSideStartPadding(b2);
        final int musicSideEndPadding = this.mKeyguardSidePadding.getMusicSideEndPadding(b2);
        final StringBuilder sb = new StringBuilder();
        sb.append("updateInfoParameters(");
        sb.append(reason);
        sb.append(") isAODState = ");
        sb.append(b);
        sb.append(", clockSidePadding = (");
        sb.append(n2);
        sb.append(", ");
        sb.append(n3);
        sb.append("), musicSidePadding = (");
        sb.append(musicSideStartPadding);
        sb.append(", ");
        sb.append(musicSideEndPadding);
        sb.append(")");
        FaceLog.logInfo("WelvaVikViewModel", sb.toString());
        this.containerState.clockSideStartPadding = n2;
        this.containerState.clockSideEndPadding = n3;
        this.containerState.musicSideStartPadding = musicSideStartPadding;
        this.containerState.musicSideEndPadding = musicSideEndPadding;
        // The info padding always equals the clock padding.
        this.containerState.infoSideStartPadding = n2;
        this.containerState.infoSideEndPadding = n3;
    }

    public final void refreshInfoParameters(final String reason) {
        ViewRootImplClass windowParamsHelper;
        // The helper is created lazily under the class lock, so concurrent callers share one
        // instance.
        synchronized (ViewRootImplClass.class) {
            if (ViewRootImplClass.instance == null) {
                ViewRootImplClass.instance = new ViewRootImplClass();
            }
            windowParamsHelper = ViewRootImplClass.instance;
        }
        final WindowManager.LayoutParams params = windowParamsHelper.getWindowLayoutParams(this.mKeyguardStatusView);
        // Skip while the window ignores the orientation sensor and is laid out in landscape
        if (params != null && params.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_NOSENSOR && this.isLandscape()) {
            Log.d("WelvaVikViewModel", "updateInfoParameters skip!!");
        }
        else {
            // Uses the orientation cached in containerState, the same value isLandscape reads.
            this.updateInfoParameters(this.containerState.config.orientation, reason);
        }
    }

    public final void updateLockClockScale(final boolean landscape, final boolean isMainDisplay) {

        final LockStarStateManager mLockStarStateManager = this.mLockStarStateManager;
        // The lock star scale resets to 1.0 and is replaced only by a positive plugin value for
        // the current orientation.
        mLockStarStateManager.clockScale = 1.0f;
        final PluginLockStarManager lockStarManager = mLockStarStateManager.lockStarManager;
        boolean b2 = false;
        if (lockStarManager.lockStarEnabled) {
            final ComplicationPosition params = lockStarManager.mClockState;
            final float n = landscape ? params.clockScaleLand : params.clockScale;
            if (n > 0.0f) {
                b2 = true;
            }
            if (b2) {
                mLockStarStateManager.clockScale = n;
                FaceLog.debug("LockStarStateManager", "refreshClockScale() clockScale = " + mLockStarStateManager.clockScale + " -> " + n);
            }
        }
        float scaleFactor1;
        // A lock star scale wins; otherwise landscape on a non-tablet that is not the main display
        // of a dual-display device uses 1.0, and every other case takes the clock provider's
        // scale.
        if (b2) {
            scaleFactor1 = this.mLockStarStateManager.clockScale;
        }
        else if (landscape) {
            if (!FeatureFlags.isTablet && (!FeatureFlags.isDualDisplay || !isMainDisplay)) {
                ClockLog.log("WelvaVikViewModel", "getClockScaleInternal: default scale in landscape", LogLevel.IMPORTANT);
                scaleFactor1 = 1.0f;
            }
            else {
                scaleFactor1 = this.mWelvaVikClockProvider.getClockScale();
            }
        }
        else {
            scaleFactor1 = this.mWelvaVikClockProvider.getClockScale();
        }
        // A change, say 1.0 to 0.8, refreshes the pages with CLOCK_SCALE_CHANGED and the host
        // area; an equal value does nothing.
        if (this.mClockScale != scaleFactor1) {
            ClockLog.log("WelvaVikViewModel", "updateLockClockScale changed " + this.mClockScale + " -> " + scaleFactor1, LogLevel.IMPORTANT);
            this.mClockScale = scaleFactor1;
            this.mPagesController.refreshViews(WelvaVikEventType.CLOCK_SCALE_CHANGED, false);
            this.mKeyguardStatusViewCallback.updateWelvaVikArea();
        }
    }

    /** The page state the pages controller takes when the clock page ends its AOD transition; NONE keeps it. */
    public PageState pendingPageState = PageState.NONE;
    /** The layout flag applyLayout gets at the end of that transition. */
    public int pendingFlag;

    /** Refreshes the clip layout for the current page state. */
    public final void updateWelvaVikState() {
        updateClipLayoutVisibility(PageState.NONE);
    }

    /** The layout mode of the current page state: its position in PageState. */
    public final int getLayoutMode() {
        // The ordinal of the current page state, which applyLayout maps back through
        // PageState.values(); a mode outside that range throws.
        return mPagesController.pageState.ordinal();
    }

    /** Lays the dashboard out again for the mode's page state; a non-zero flag also resets the transition. */
    public final void applyLayout(int mode, int flag) {
        if (flag != 0) {
            mIsTransitioning = false;
            // A fraction of 1.0 makes the interpolating height getters return their target
            // heights.
            mTransitionFraction = 1.0f;
        }
        updateClipLayoutVisibility(PageState.values()[mode]);
    }
}
