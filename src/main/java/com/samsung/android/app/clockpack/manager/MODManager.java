/*
 * Keeps a bit set, mMODReason, of the reasons the always-on display must stay in a special mode,
 * and tells a Listener on the main looper whenever the set leaves or returns to its base value of
 * 1. register wires in the doze callback, the overlay container and the in-display fingerprint
 * listener, and unregister tears them down in a fixed order and drops queued notifications.
 * showBrariRio gates on isBrariRioOnlyAvailable, creates a ChargingInfoOnlyContainer and sets bit
 * 32, while hideBrariRio, the charging-animation callbacks and requestMODState clear or set bits.
 * Callbacks outside the class reach private state through the static accessors at the end,
 * including showToast, which queues DozeToast records in the shared BridaVelController list.
 */
package com.samsung.android.app.clockpack.manager;

import util.StringUtils;



import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ClockPackUtils;
import sem.SemResources;
import app.util.ClockLog;
import app.util.LogLevel;

import com.android.systemui.plugins.aod.PluginAOD;
import com.android.systemui.plugins.aod.PluginAODSystemUIConfiguration;
import com.samsung.android.aod.AODManager;
import com.samsung.android.app.aodservice.common.widget.ChargingInfoOnlyContainer;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.bio.fingerprint.sdk.aod.FingerprintHelper;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.ArrayList;

import app.messages.MessageHandler;

import app.clock.widget.AodManagerWrapper;

import app.clock.widget.WakeLockManager;

import app.systemapi.PowerManagerHelper;

import app.doze.toast.DozeToast;
import app.doze.toast.ToastRecord;

import app.bridavel.BridaVelController;

import app.touch.DoubleTapTouchListener;

import app.aod2.AodFeatureSupport;

import aod.common.AodCommonSettingsUtils;
import aod.common.AodCommonUtils;

import battery.charge.BrariRioManager;

import timer.CountdownTimer;

import cover.CoverStateListener;

/**
 * Every entry point changes mMODReason on the caller's thread but posts Listener notifications to
 * mMODHandler. The Listener therefore runs later on the main looper and sees the bits as they are
 * after the call.
 */
public class MODManager implements PluginAOD.Callback {
    /**
     * These match the literals in showBrariRio. The 6000 ms wake lock outlasts the 5000 ms
     * hide message by one second, so the device stays awake until the hide is handled.
     */
    private static final int CHARGING_INFO_HIDE_DELAY = 5000;
    private static final int CHARGING_INFO_HIDE_DELAY_WAKELOCK = 6000;
    /**
     * Same value as the literal 1 that showBrariRio removes and sends on mHandler.
     */
    private static final int MSG_HIDE_CHARGING = 1;
    private static final String TAG = "MODManager";
    private AODManager.AODDozeCallback mAODDozeCallback;
    private FrameLayout mAODOverlayContainer;
    private boolean mChargingStandAloneTriggered;
    private Context mContext;
    private FingerprintHelper mFingerPrintHelper;
    private IBinder mFingerToken;
    /**
     * Receives the delayed message from showBrariRio; unregister removes everything queued on it.
     */
    private final Handler mHandler = new MessageHandler(this, Looper.getMainLooper(), 13);
    private Listener mListener;
    /**
     * Carries only Listener notification runnables. Because they are posted, onChargingAnimStarted
     * can post before setMODReason(16) and the Listener still runs with bit 16 already set.
     */
    private final Handler mMODHandler;
    // Bit flags of the active reasons; a value of 1 means only the base bit is set.
    private int mMODReason;
    /**
     * Set by hideBrariRio when other reasons are active. The next idle transition in
     * onChargingAnimEnded, or an outside callback through the accessors, reports it as
     * onBrariRioHidden and resets it.
     */
    private boolean mNeedForceScreenOff;
    private final PowerManager mPowerManager;
    private ViewGroup mRoot;
    private ScoverManager mScoverManager;
    private ScoverManager.StateListener mStateListener;
    /**
     * Non-null while the charging-info-only view is shown. showBrariRioOnlyContainer creates it
     * once per show, and hideBrariRio and unregister drop it.
     */
    private ChargingInfoOnlyContainer mBrariRioOnlyContainer;

    public interface Listener {
        void onChargingDone();

        void onBrariRioContainerReady(ChargingInfoOnlyContainer brariRioOnlyContainer);

        void onBrariRioHidden();

        void onBrariRioShown();

        void onChargingStateReset();

        void onModRequested();
    }

    /**
     * Starts at reason 1, the idle value every notification check compares against. No system
     * listeners are attached until register.
     */
    public MODManager(Context context, Listener listener, PowerManager powerManager) {
        mMODReason = 1;
        mMODHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mListener = listener;
        mPowerManager = powerManager;
    }

    /**
     * Walks the view tree depth-first and centers every TextView it reaches, whatever its depth.
     * Other leaf views are left as they are.
     */
    private void centerAlignToastText(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setGravity(Gravity.CENTER);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                centerAlignToastText(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Clearing a bit that is not set changes nothing. Example: with 49 (1|16|32), clearing 16
     * gives 33.
     */
    private void clearMODReason(int i) {
        mMODReason = (~i) & mMODReason;
    }

    /**
     * Creates the shared controller lazily, the same way showToast does, and hides and removes
     * every queued toast while holding the list lock. An empty list only takes the lock.
     */
    private void hideAllToast() {
        if (BridaVelController.cachedInstance == null) {
            BridaVelController.cachedInstance = new BridaVelController(11);
        }
        BridaVelController bridaVelController = BridaVelController.cachedInstance;
        synchronized ((ArrayList) bridaVelController.primary) {
            ArrayList arrayList = (ArrayList) bridaVelController.primary;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((DozeToast) ((ToastRecord) arrayList.get(i)).toast).hide();
            }
            ((ArrayList) bridaVelController.primary).clear();
        }
    }

    /**
     * A cover counts as closed only when it is attached and its switch state is false. Devices
     * without cover support log a warning and return false, so the cover never blocks charging
     * info there.
     */
    private boolean isCoverClosed() {
        if (mScoverManager == null) {
            mScoverManager = new ScoverManager(mContext);
        }
        if (mScoverManager.isSupportCover() && mScoverManager.getCoverState() != null) {
            ScoverState coverState = mScoverManager.getCoverState();
            return coverState != null && coverState.getAttachState() && !coverState.getSwitchState();
        }
        ClockLog.logWarn(TAG, "this device does not supports cover");
        return false;
    }

    /**
     * True if any bit of i is set. Example: 49 & 16 = 16 gives true, and 33 & 16 = 0 gives false.
     */
    private boolean isMODReasonEnabled(int i) {
        return (mMODReason & i) != 0;
    }

    /**
     * Several of these helpers reach the same Listener method. The charging-anim-ended, hidden and
     * hidden-later helpers all call onBrariRioHidden. The anim-finished and request-cleared
     * helpers call onChargingDone, and the two started helpers call onModRequested.
     */
    private void notifyChargingAnimEnded() {
        mListener.onBrariRioHidden();
    }

    private void notifyChargingAnimFinished() {
        mListener.onChargingDone();
    }

    private void notifyChargingAnimStarted() {
        mListener.onModRequested();
    }

    private void notifyBrariRioHidden() {
        mListener.onBrariRioHidden();
    }

    private void notifyBrariRioHiddenLater() {
        mListener.onBrariRioHidden();
    }

    private void notifyBrariRioShown() {
        mListener.onBrariRioShown();
    }

    private void notifyRequestStateCleared() {
        mListener.onChargingDone();
    }

    private void notifyRequestStateStarted() {
        mListener.onModRequested();
    }

    /**
     * The callback is created and stored even when no AODManager is available. Later calls
     * therefore do not retry, and unregisterAODDozeCallback still hides toasts and clears bit 4.
     */
    private void registerAODDozeCallback() {
        if (mAODDozeCallback == null) {
            mAODDozeCallback = new AodToastCallback(this);
            AodManagerWrapper aodManagerWrapper = AodManagerWrapper.getInstance(mContext);
            AODManager.AODDozeCallback aODDozeCallback = mAODDozeCallback;
            if (aodManagerWrapper.getAodManager() != null) {
                if (aODDozeCallback == null) {
                    ClockLog.logWarn("AODManagerWrapper", "registerAODDozeCallback: callback is null");
                } else {
                    aodManagerWrapper.getAodManager().registerAODDozeCallback(aODDozeCallback);
                }
            }
        }
    }

    /**
     * Reached through registerCoverListenerOf. It does nothing more while mStateListener is set,
     * so repeated calls attach one listener.
     */
    private void registerCoverListener() {
        ClockLog.logInfo(TAG, "registerCoverListener");
        if (mScoverManager == null) {
            mScoverManager = new ScoverManager(mContext);
        }
        if (mScoverManager.isSupportCover() && mScoverManager.getCoverState() != null) {
            if (mStateListener == null) {
                mStateListener = new CoverStateListener(this);
                mScoverManager.registerListener(mStateListener);
            }
        } else {
            ClockLog.logWarn(TAG, "this device does not supports cover");
        }
    }

    /**
     * Three gates apply in turn: the feature flag, a found overlay container, and then feature
     * support together with the double-tap setting.
     */
    private void registerDoubleTouchListener() {
        if (!FeatureFlags.DOUBLE_TOUCH_UNSUPPORTED) {
            if (mAODOverlayContainer == null) {
                ClockLog.logError(TAG, "registerDoubleTouchListener: mAODOverlayContainer is null");
                return;
            }
            Context context = mContext;
            boolean z = AodCommonSettingsUtils.enabled;
            // The setting defaults to 0, so a missing value counts as off.
            if ((AodFeatureSupport.isDoubleTapToWakeUpSupported() && Settings.System.getInt(context.getContentResolver(), "double_tab_to_wake_up", 0) == 1 ? 1 : 0) != 0) {
                ClockLog.logWithLevel(TAG, "registerDoubleTouchListener", LogLevel.IMPORTANT);
                mAODOverlayContainer.setOnTouchListener(new DoubleTapTouchListener());
                // The touch listener is set first, and the click handler wakes the device with the
                // reason held by PowerManagerHelper.
                mAODOverlayContainer.setOnClickListener(view -> ClockPackUtils.wakeUp(mPowerManager,
                        PowerManagerHelper.getInstance().wakeReason, "double touch to AODOverlayContainer view"));
                return;
            }
            ClockLog.logWithLevel(TAG, "registerDoubleTouchListener: DoubleTapToWakeUp disabled", LogLevel.IMPORTANT);
            return;
        }
        ClockLog.logWithLevel(TAG, "registerDoubleTouchListener: do not support DoubleTouchListener", LogLevel.IMPORTANT);
    }

    /**
     * The returned token is kept, because unregisterFingerprintListener can only detach the
     * listener with it.
     */
    private void registerFingerprintListener() {
        if (ClockPackUtils.isFingerprintInDisplay(mContext)) {
            mFingerPrintHelper = new FingerprintHelper(mContext);
            ClockLog.logWithLevel(TAG, "registerFingerprintListener", LogLevel.IMPORTANT);
            mFingerToken = mFingerPrintHelper.semRegisterFingerprintViewListener(new FingerprintAodListener(this));
        }
    }

    /**
     * Setting a bit that is already set changes nothing. Example: 1 | 32 gives 33.
     */
    private void setMODReason(int i) {
        mMODReason = i | mMODReason;
    }

    /**
     * Works only when no container exists, so repeated shows just log. The Listener receives the
     * container before the overlay is made visible, and double tap is registered only on this
     * first creation.
     */
    private void showBrariRioOnlyContainer() {
        ClockLog.logWithLevel(TAG, "showBrariRioOnlyContainer", LogLevel.IMPORTANT);
        if (mBrariRioOnlyContainer == null) {
            mBrariRioOnlyContainer = new ChargingInfoOnlyContainer(mContext);
            mBrariRioOnlyContainer.setAODBrariRioOnlyContainerListener(new ModManagerListener(this));
            mListener.onBrariRioContainerReady(mBrariRioOnlyContainer);
            if (mAODOverlayContainer != null) {
                mAODOverlayContainer.setVisibility(View.VISIBLE);
                registerDoubleTouchListener();
            }
        }
    }

    /**
     * Builds the toast view from the system transient-notification layout with the app's colors
     * and radius. The display time is at least 2000 ms: j = 500 becomes 2000, and j = 3500 stays
     * 3500.
     */
    private void showToast(String str, long j, IBinder iBinder) {
        Context context = mContext;
        Context contextThemeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
        contextThemeWrapper.getPackageName();
        DozeToast dozeToast = new DozeToast();
        // System offset, gravity, layout and view ids are looked up by name through
        // Resources.getSystem.
        dozeToast.yOffset = contextThemeWrapper.getResources().getDimensionPixelSize(Resources.getSystem().getIdentifier("toast_y_offset", "dimen", "android"));
        dozeToast.gravity = contextThemeWrapper.getResources().getInteger(Resources.getSystem().getIdentifier("config_toastDefaultGravity", "integer", "android"));
        WakeLockManager.getInstance().getClass();
        dozeToast.wakeLock = WakeLockManager.getOrCreateWakeLock(contextThemeWrapper, "AODToast_Draw");
        LayoutInflater layoutInflater = (LayoutInflater) contextThemeWrapper.getSystemService("layout_inflater");
        int identifier = SemResources.getIdentifier(Resources.getSystem(), "sem_transient_notification", "layout", "android");
        View inflate = layoutInflater.inflate(identifier, null);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(contextThemeWrapper.getResources().getColor(R.color.fingerprinter_toast_bg_color, null));
        gradientDrawable.setCornerRadius(contextThemeWrapper.getResources().getDimensionPixelSize(R.dimen.doze_toast_radius));
        int dimensionPixelSize = contextThemeWrapper.getResources().getDimensionPixelSize(R.dimen.doze_toast_padding);
        inflate.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        inflate.setBackgroundDrawable(gradientDrawable);
        TextView textView = (TextView) inflate.findViewById(Resources.getSystem().getIdentifier("message", "id", "android"));
        textView.setText(str);
        textView.setTextAppearance(android.R.style.Theme_DeviceDefault_Light);
        textView.setTextColor(contextThemeWrapper.getResources().getColor(R.color.fingerprinter_toast_text_color, null));
        long max = Math.max(2000L, j);
        centerAlignToastText(inflate);
        dozeToast.nextView = inflate;
        dozeToast.durationMillis = max;
        if (BridaVelController.cachedInstance == null) {
            BridaVelController.cachedInstance = new BridaVelController(11);
        }
        BridaVelController bridaVelController = BridaVelController.cachedInstance;
        // Looks for a record with the same window token while holding the list lock. A match only
        // has its duration refreshed, and the newly built DozeToast is discarded.
        synchronized ((ArrayList) bridaVelController.primary) {
            ArrayList arrayList = (ArrayList) bridaVelController.primary;
            int size = arrayList.size();
            int i = -1;
            int i2 = 0;
            while (true) {
                if (i2 >= size) {
                    i2 = i;
                    break;
                }
                // Tokens are compared by identity, not by equals.
                if (((ToastRecord) arrayList.get(i2)).windowToken == iBinder) {
                    break;
                } else {
                    i2++;
                }
            }
            if (i2 >= 0) {
                ((ToastRecord) ((ArrayList) bridaVelController.primary).get(i2)).duration = max;
            } else {
                ToastRecord toastRecord = new ToastRecord(dozeToast, max, iBinder);
                ((ArrayList) bridaVelController.primary).add(toastRecord);
                i2 = ((ArrayList) bridaVelController.primary).size() - 1;
            }
            // showNextToast runs only for index 0. Example: an empty list gets the new record at 0
            // and shows it, while one pending record with another token puts the new one at 1,
            // where it waits.
            if (i2 == 0) {
                bridaVelController.showNextToast();
            }
        }
    }

    /**
     * Hiding toasts and clearing bit 4 happen only if a callback was registered.
     */
    private void unregisterAODDozeCallback() {
        if (mAODDozeCallback != null) {
            AodManagerWrapper aodManagerWrapper = AodManagerWrapper.getInstance(mContext);
            AODManager.AODDozeCallback aODDozeCallback = mAODDozeCallback;
            if (aodManagerWrapper.getAodManager() != null) {
                if (aODDozeCallback == null) {
                    ClockLog.logWarn("AODManagerWrapper", "unregisterAODDozeCallback: callback is null");
                } else {
                    aodManagerWrapper.getAodManager().unregisterAODDozeCallback(aODDozeCallback);
                }
            }
            hideAllToast();
            clearMODReason(4);
            mAODDozeCallback = null;
        }
    }

    /**
     * Drops the ScoverManager together with the listener, so the next registerCoverListener
     * creates a new one.
     */
    private void unregisterCoverListener() {
        ClockLog.logInfo(TAG, "unregisterCoverListener");
        if (mStateListener != null) {
            if (mScoverManager != null) {
                mScoverManager.unregisterListener(mStateListener);
                mScoverManager = null;
            }
            mStateListener = null;
        }
    }

    /**
     * Uses the same three gates as registerDoubleTouchListener before removing both listeners.
     */
    private void unregisterDoubleTouchListener() {
        if (!FeatureFlags.DOUBLE_TOUCH_UNSUPPORTED) {
            if (mAODOverlayContainer == null) {
                ClockLog.logError(TAG, "unregisterDoubleTouchListener: mAODOverlayContainer is null");
                return;
            }
            Context context = mContext;
            boolean z = AodCommonSettingsUtils.enabled;
            if ((AodFeatureSupport.isDoubleTapToWakeUpSupported() && Settings.System.getInt(context.getContentResolver(), "double_tab_to_wake_up", 0) == 1 ? 1 : 0) != 0) {
                ClockLog.logWithLevel(TAG, "unregisterDoubleTouchListener", LogLevel.IMPORTANT);
                mAODOverlayContainer.setOnTouchListener(null);
                mAODOverlayContainer.setOnClickListener(null);
                return;
            }
            ClockLog.logWithLevel(TAG, "unregisterDoubleTouchListener: DoubleTapToWakeUp disabled", LogLevel.IMPORTANT);
            return;
        }
        ClockLog.logInfo(TAG, "unregisterDoubleTouchListener: do not support DoubleTouchListener");
    }

    /**
     * Bit 8 is cleared only when both the helper and its token are present.
     */
    private void unregisterFingerprintListener() {
        if (ClockPackUtils.isFingerprintInDisplay(mContext)) {
            ClockLog.logWithLevel(TAG, "unregisterFingerprintListener called", LogLevel.IMPORTANT);
            if (!(mFingerPrintHelper == null || mFingerToken == null)) {
                mFingerPrintHelper.semUnregisterFingerprintViewListener(mFingerToken);
                mFingerPrintHelper = null;
                mFingerToken = null;
                clearMODReason(8);
            }
        }
    }

    /**
     * Clears both charging bits before testing for idle, so a running animation does not hold back
     * the notification. If other reasons remain, the hide is deferred through mNeedForceScreenOff,
     * which the first charging animation, toast or fingerprint end that leaves the set idle
     * reports and clears.
     */
    public void hideBrariRio() {
        if (mBrariRioOnlyContainer == null) {
            ClockLog.logError(TAG, "hideBrariRio: container is null");
            return;
        }
        ClockLog.logWithLevel(TAG, "hideBrariRio", LogLevel.HIGH_IMPORTANT);
        clearMODReason(32);
        clearMODReason(16);
        CountdownTimer countdownTimer = mBrariRioOnlyContainer.countdownTimer;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Detaches this manager from the container before dropping it, so the container no longer
        // calls back into it.
        mBrariRioOnlyContainer.setAODBrariRioOnlyContainerListener(null);
        mBrariRioOnlyContainer = null;
        if (mMODReason == 1) {
            mMODHandler.post(this::notifyBrariRioHidden);
        } else {
            ClockLog.logWithLevel(TAG, "hideBrariRio set mNeedForceScreenOff to true", LogLevel.IMPORTANT);
            mNeedForceScreenOff = true;
        }
        Context context = mContext;
        boolean z = AodCommonSettingsUtils.enabled;
        // With the charging-mode setting off (default 1 means on), a second onBrariRioHidden is
        // posted even when the first was posted or deferred above.
        if (Settings.System.getInt(context.getContentResolver(), "aod_charging_mode", 1) == 0) {
            mMODHandler.post(this::notifyBrariRioHiddenLater);
        }
        // Double-tap listeners are removed, but the overlay visibility is not changed here.
        unregisterDoubleTouchListener();
    }

    /**
     * The z flag forces the check on devices without charging-info-only support. Checks run in
     * this order, and the first failure returns false: charging, device provisioned, not
     * standalone desktop mode, call idle, cover not closed, charging mode on, brariRioAlways
     * non-zero, screen not interactive.
     */
    public boolean isBrariRioOnlyAvailable(Context context, PluginAODSystemUIConfiguration pluginAODSystemUIConfiguration, boolean z) {
        if (FeatureFlags.isBrariRioOnlySupported() || z) {
            BrariRioManager instance = BrariRioManager.INSTANCE;
            // The battery data is refreshed before its status is read, so the charging check uses
            // current values.
            instance.batteryData.refresh();
            instance.updateBrariRio(instance.chargingData = instance.batteryData.getStatus());
            if (!instance.hasBrariRioState()) {
                ClockLog.logInfo(TAG, "isBrariRioOnlyAvailable: not charging");
                return false;
            }
            boolean z2;
            // Once provisioning has been seen, the static flag caches true and skips the settings
            // read. A false result is read again on each call.
            if (AodCommonSettingsUtils.enabled) {
                z2 = true;
            } else {
                if (Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) == 1) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                AodCommonSettingsUtils.enabled = z2;
            }
            if (!z2) {
                ClockLog.logWithLevel(TAG, "isBrariRioOnlyAvailable: setup wizard is not gone", LogLevel.IMPORTANT);
                return false;
            } else if (AodCommonUtils.isStandAloneDesktopMode(context)) {
                ClockLog.logWithLevel(TAG, "isBrariRioOnlyAvailable: in StandAloneDex", LogLevel.IMPORTANT);
                return false;
            } else {
                boolean isCallIdleState;
                // A missing configuration is treated as call idle.
                if (pluginAODSystemUIConfiguration == null) {
                    ClockLog.logError("AODCommonUtils", "isCallIdleState: sysuiconfig is null");
                    isCallIdleState = true;
                } else {
                    // Reads key 2 with default 0. Only 0 counts as idle, and any other value is
                    // logged.
                    int state = pluginAODSystemUIConfiguration.get(2, 0);
                    if (state != 0) {
                        ClockLog.logWithLevel("AODCommonUtils", StringUtils.concat("isCallIdleState: not idle = ", state), LogLevel.IMPORTANT);
                    }
                    if (state == 0) {
                        isCallIdleState = true;
                    } else {
                        isCallIdleState = false;
                    }
                }
                if (!isCallIdleState) {
                    ClockLog.logWithLevel(TAG, "isBrariRioOnlyAvailable: not in call idle state", LogLevel.IMPORTANT);
                    return false;
                } else if (isCoverClosed()) {
                    ClockLog.logWithLevel(TAG, "isBrariRioOnlyAvailable: unavailable in cover closed", LogLevel.IMPORTANT);
                    return false;
                } else if (Settings.System.getInt(context.getContentResolver(), "aod_charging_mode", 1) == 0) {
                    ClockLog.logWithLevel(TAG, "isBrariRioOnlyAvailable: return aod_charging_mode is off", LogLevel.IMPORTANT);
                    return false;
                } else {
                    // Any non-zero value passes this check, and 0 rejects.
                    int brariRioAlways = AodCommonSettingsUtils.getBrariRioAlways(context);
                    if (brariRioAlways == 0) {
                        ClockLog.logWithLevel(TAG, StringUtils.concat("isBrariRioOnlyAvailable: return brariRioAlways is ", brariRioAlways), LogLevel.IMPORTANT);
                        return false;
                    } else if (mPowerManager.isInteractive()) {
                        ClockLog.logWithLevel(TAG, "isBrariRioOnlyAvailable: return do nothing because of interactive", LogLevel.IMPORTANT);
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        ClockLog.logWithLevel(TAG, "isBrariRioOnlyAvailable: return not support or not here", LogLevel.IMPORTANT);
        return false;
    }

    /**
     * True from the first successful showBrariRio until unregister; hideBrariRio leaves it set.
     */
    public boolean needDozeAlwaysOn() {
        return mChargingStandAloneTriggered;
    }

    /**
     * Clears the animation bit. Only if that leaves the base bit alone is the Listener told:
     * onBrariRioHidden when hideBrariRio deferred a hide, onChargingDone otherwise.
     */
    public void onChargingAnimEnded() {
        Runnable modRunnable;
        // In standalone desktop mode bit 16 is left untouched and nothing is posted.
        if (AodCommonUtils.isStandAloneDesktopMode(mContext)) {
            ClockLog.logInfo(TAG, "onChargingAnimEnded skip in StandAloneDex");
            return;
        }
        ClockLog.logWithLevel(TAG, "onChargingAnimEnded : MOD = " + mMODReason, LogLevel.HIGH_IMPORTANT);
        if (isMODReasonEnabled(16)) {
            clearMODReason(16);
        }
        // Example: reasons 17 become 1 after clearing and notify. Reasons 49 become 33 and nothing
        // is posted.
        if (mMODReason == 1) {
            Handler handler = mMODHandler;
            if (mNeedForceScreenOff) {
                modRunnable = this::notifyChargingAnimEnded;
                mNeedForceScreenOff = false;
            } else {
                modRunnable = this::notifyChargingAnimFinished;
            }
            handler.post(modRunnable);
        }
    }

    public void onChargingAnimStarted() {
        if (AodCommonUtils.isStandAloneDesktopMode(mContext)) {
            ClockLog.logInfo(TAG, "onChargingAnimStarted skip in StandAloneDex");
            return;
        }
        ClockLog.logWithLevel(TAG, "onChargingAnimStarted", LogLevel.HIGH_IMPORTANT);
        // The check runs before the bit is set, so only the move away from idle notifies. A second
        // start while bit 16 is set posts nothing.
        if (mMODReason == 1) {
            mMODHandler.post(this::notifyChargingAnimStarted);
        }
        setMODReason(16);
    }

    /**
     * The PluginAOD callback ignores the state value; the bits change only through the methods and
     * accessors of this class.
     */
    @Override
    public void onRequestState(int i) {
    }

    /**
     * The doze callback is registered in every mode, but the overlay and fingerprint setup are
     * skipped in standalone desktop mode.
     */
    public void register(ViewGroup viewGroup) {
        ClockLog.logWithLevel(TAG, "register", LogLevel.IMPORTANT);
        mRoot = viewGroup;
        registerAODDozeCallback();
        if (!AodCommonUtils.isStandAloneDesktopMode(mContext)) {
            mAODOverlayContainer = (FrameLayout) viewGroup.findViewWithTag("aod_overlay_container");
            if (mAODOverlayContainer != null) {
                // Paints the overlay opaque black and removes any views left from an earlier
                // registration.
                mAODOverlayContainer.setBackgroundColor(-16777216);
                mAODOverlayContainer.removeAllViews();
            }
            registerFingerprintListener();
        }
    }

    /**
     * Example: from 1, requesting 4 posts onModRequested and gives 5. Releasing 4 then gives 1 and
     * posts onChargingDone. Requesting a bit while other bits are set only adds it, and releasing
     * a bit that is not set only logs.
     */
    public void requestMODState(int i, boolean z) {
        ClockLog.logWithLevel(TAG, "requestMODState : reason = " + AodCommonUtils.getNotificationTypeName(i) + " request = " + z, LogLevel.HIGH_IMPORTANT);
        if (z) {
            if (mMODReason == 1) {
                mMODHandler.post(this::notifyRequestStateStarted);
            }
            setMODReason(i);
        } else if (!isMODReasonEnabled(i)) {
            ClockLog.logWithLevel(TAG, "requestMODState: " + AodCommonUtils.getNotificationTypeName(i) + " is not enabled", LogLevel.IMPORTANT);
        } else {
            clearMODReason(i);
            if (mMODReason == 1) {
                mMODHandler.post(this::notifyRequestStateCleared);
            }
        }
    }

    public void showBrariRio(boolean z, PluginAODSystemUIConfiguration pluginAODSystemUIConfiguration) {
        if (isBrariRioOnlyAvailable(mContext, pluginAODSystemUIConfiguration, z)) {
            ClockLog.logWithLevel(TAG, StringUtils.concat("showBrariRio: ", z), LogLevel.HIGH_IMPORTANT);
            // With mRoot null (before register or after unregister) nothing changes, even when
            // charging info is available.
            if (mRoot != null) {
                showBrariRioOnlyContainer();
                mChargingStandAloneTriggered = true;
                // The wake lock and the delayed message are used only on devices without native
                // charging-info-only support, and only when the show was forced.
                if (!FeatureFlags.isBrariRioOnlySupported() && z) {
                    WakeLockManager instance = WakeLockManager.getInstance();
                    Context context = mContext;
                    instance.getClass();
                    WakeLockManager.getOrCreateWakeLock(context, "charging_info_partial");
                    WakeLockManager.acquireIfExists("charging_info_partial", 6000L, "Charging Info is showing, hide delay by 6000");
                    // Removing any pending message first means a repeated show restarts the 5000
                    // ms window instead of keeping the earlier deadline.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 5000L);
                }
                // Posted before bit 32 is set, but it runs after it, so the Listener sees the bit.
                mMODHandler.post(this::notifyBrariRioShown);
                setMODReason(32);
                return;
            }
            return;
        }
        ClockLog.logWithLevel(TAG, "showBrariRio: not available", LogLevel.IMPORTANT);
    }

    /**
     * Cancels the timer and hides the overlay (8 is GONE) while the container is still set,
     * because the touch listener removal needs it. The doze callback then hides toasts and clears
     * 4, and fingerprint clears 8. mMODHandler is emptied last, so no queued listener notification
     * runs after unregister. Clearing mRoot makes later showBrariRio calls no-ops until
     * register.
     */
    public void unregister() {
        ClockLog.logWithLevel(TAG, "unregister", LogLevel.IMPORTANT);
        mChargingStandAloneTriggered = false;
        mNeedForceScreenOff = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clearMODReason(32);
        clearMODReason(16);
        // The countdown is cancelled so it cannot keep running for a container that is about to be
        // dropped.
        if (mBrariRioOnlyContainer != null) {
            CountdownTimer countdownTimer = mBrariRioOnlyContainer.countdownTimer;
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            mBrariRioOnlyContainer = null;
        }
        if (mAODOverlayContainer != null) {
            mAODOverlayContainer.setVisibility(View.GONE);
            unregisterDoubleTouchListener();
        }
        unregisterAODDozeCallback();
        unregisterFingerprintListener();
        // Runs after every step that can post, so nothing queued during unregister reaches the
        // Listener.
        mMODHandler.removeCallbacksAndMessages(null);
        mRoot = null;
    }

    // Accessors for the doze, toast, fingerprint and charging-info callbacks, which run outside
    // this class.
    public static int getMODReason(MODManager manager) {
        return manager.mMODReason;
    }

    public static Handler getMODHandler(MODManager manager) {
        return manager.mMODHandler;
    }

    public static Context getContext(MODManager manager) {
        return manager.mContext;
    }

    public static PowerManager getPowerManager(MODManager manager) {
        return manager.mPowerManager;
    }

    public static Listener getListener(MODManager manager) {
        return manager.mListener;
    }

    public static boolean needForceScreenOff(MODManager manager) {
        return manager.mNeedForceScreenOff;
    }

    /**
     * Lets an outside callback consume the deferred hide after it reports it itself, so
     * onChargingAnimEnded does not report it again.
     */
    public static void clearNeedForceScreenOff(MODManager manager) {
        manager.mNeedForceScreenOff = false;
    }

    public static void setMODReasonOf(MODManager manager, int i) {
        manager.setMODReason(i);
    }

    public static void clearMODReasonOf(MODManager manager, int i) {
        manager.clearMODReason(i);
    }

    public static boolean isMODReasonEnabledOf(MODManager manager, int i) {
        return manager.isMODReasonEnabled(i);
    }

    /**
     * Lets the doze callback queue a toast. Repeated calls with the same token only extend the
     * queued toast's duration.
     */
    public static void showToastOf(MODManager manager, String str, long j, IBinder iBinder) {
        manager.showToast(str, j, iBinder);
    }

    /**
     * Lets an outside callback attach the cover listener, which register does not do itself.
     */
    public static void registerCoverListenerOf(MODManager manager) {
        manager.registerCoverListener();
    }

    public static void unregisterCoverListenerOf(MODManager manager) {
        manager.unregisterCoverListener();
    }
}
