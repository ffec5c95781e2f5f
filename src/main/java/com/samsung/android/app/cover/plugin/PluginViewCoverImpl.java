/*
 * Implements the SystemUI PluginViewCover callbacks as an Android Service and forwards each one to
 * a single CoverEx built in onCreate through PluginComponentHolder. Every callback returns early
 * while mCover is null, which holds before onCreate, after a failed build and after onDestroy. The
 * usual flow is onCoverAttached storing the container and starting the CoverUpdateMonitor, then
 * onCoverStateUpdated storing each changed state and choosing show, hide or detach. Screen and
 * configuration callbacks re-run show, hide or refreshCoverView. State is shared through CoverEx's
 * public fields and passed on to the monitor as messages on its handler.
 */
package com.samsung.android.app.cover.plugin;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.Window;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;

import app.plugin.PluginComponentHolder;
import app.reflect2.PendingIntentReflector;

import com.android.systemui.plugins.annotations.Requires;
import com.android.systemui.plugins.aod.PluginAODFaceWidgetManager;
import com.android.systemui.plugins.aod.PluginAODNotificationManager;
import com.android.systemui.plugins.cover.PluginViewCover;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.CoverEx;
import com.samsung.android.cover.CoverState;

import cover.CoverUpdateMonitor;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.reflection.ReflectionHelper;
import display.DisplayUtils;

import animation.CoverAnimator;

/**
 * getVersion returns the same version 1 declared in this annotation.
 */
@Requires(target = PluginViewCover.class, version = 1)
public class PluginViewCoverImpl extends Service implements PluginViewCover {

    private static final String TAG = "PluginViewCoverImpl";
    /**
     * Package-private so PluginCoverAttacher can set it; while it is null every callback does
     * nothing.
     */
    CoverEx mCover;

    /**
     * Returning null means clients cannot bind to this Service.
     */
    @Override
    public IBinder onBind(Intent pIntent) {
        return null;
    }

    /**
     * Attaches only when mCover, rootView and coverState are all present, no attach is recorded
     * and the state says attached. It takes the container by clearing it, starts the monitor
     * before registering the callback, and on API level S (31) and later pushes the visible rect.
     * No layout is inflated here; that waits for show or refreshCoverView once mCoverState is set.
     */
    @Override
    public void onCoverAttached(ViewGroup rootView, CoverState coverState) {
        if (this.mCover != null) {
            if (rootView == null) {
                ClockLog.logWarn("CoverEx", "onCoverAttached() root is null");
            } else {
                if (coverState != null) {
                    ClockLog.log("CoverEx",
                            "onCoverAttached() : mIsCoverViewAttached = "
                                    + this.mCover.mIsCoverViewAttached,
                            LogLevel.IMPORTANT);
                    CoverEx coverEx = this.mCover;
                    if (!coverEx.mIsCoverViewAttached && coverState.attached) {
                        coverEx.mRootView = rootView;
                        rootView.removeAllViews();
                        CoverUpdateMonitor updateMonitor = coverEx.mUpdateMonitor;
                        updateMonitor.start();
                        updateMonitor.registerCallback(coverEx.mCoverUpdateCallback);
                        coverEx.mCoverActionHandler.setAodListener(coverEx.mCoverStateListener);
                        coverEx.mIsCoverViewAttached = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            ClockPackUtils.updateVisibleCoverRect(
                                    coverEx.mContext, coverState.getVisibleRect());
                        }
                    }
                } else {
                    ClockLog.logWarn("CoverEx", "onCoverAttached() coverState is null");
                }
            }
        }
    }

    /**
     * Window-based attach does nothing; only the ViewGroup overload sets up the cover.
     */
    @Override
    public void onCoverAttached(Window window, CoverState coverState) {}

    /**
     * Cancels any queued message 1004 and records the covered flag that isCoverShowable reads. The
     * switch state is read live from ScoverManager rather than from the cached mCoverState.
     */
    @Override
    public void onCoverAppCovered(boolean isCovered) {
        if (this.mCover != null) {
            final Handler subHandler = this.mCover.mHandler;
            subHandler.removeMessages(1004);
            this.mCover.mIsCoverAppCovered = isCovered;
            boolean isCoverOpen = this.mCover.mScoverManager.getCoverState().getSwitchState();
            ClockLog.log("CoverEx",
                    "onCoverAppCovered() "
                            + isCovered
                            + ", mIsPostCoverAppRunnable "
                            + this.mCover.mIsPostCoverAppRunnable
                            + ", mPostCoverAppRunnableTimestamp "
                            + this.mCover.mPostCoverAppRunnableTimestamp
                            + ", isCoverOpen "
                            + isCoverOpen,
                    LogLevel.IMPORTANT);
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final CoverEx coverEx = this.mCover;
            // Posts the runnable only while the cover is closed and either no post is flagged or
            // more than 1000 ms have passed since the previous call. The timestamp is updated on
            // every call, so a burst keeps suppressing: after a post at 5000, a call at 5600 (600
            // ms later) is skipped and a call at 6700 (1100 ms later) posts again.
            if ((!coverEx.mIsPostCoverAppRunnable
                            || elapsedRealtime == 0L
                            || elapsedRealtime - coverEx.mPostCoverAppRunnableTimestamp > 1000)
                    && !isCoverOpen) {
                // postAtFrontOfQueue puts the runnable ahead of messages already queued on
                // mHandler.
                subHandler.postAtFrontOfQueue(
                        this.mCover.mPostCoverAppRunnable);
                this.mCover.mIsPostCoverAppRunnable = true;
            }
            this.mCover.mPostCoverAppRunnableTimestamp = elapsedRealtime;
        }
    }

    /**
     * CoverEx ignores this unless an attach is recorded.
     */
    @Override
    public void onCoverDetached() {
        CoverEx coverEx = this.mCover;
        if (coverEx != null) {
            coverEx.handleCoverDetached();
        }
    }

    @Override
    public void onCoverStateUpdated(CoverState coverState) {
        if (this.mCover != null) {
            CoverState previousState = this.mCover.mCoverState;
            // True unless both states exist and match on type, attach, switch, color, window width
            // and height and visible rect; identical states fall to the skip log below.
            if ((previousState != null && coverState != null && previousState.getType() == coverState.getType() && previousState.getAttachState() == coverState.getAttachState() && previousState.getSwitchState() == coverState.getSwitchState() && previousState.getColor() == coverState.getColor() && previousState.getWindowWidth() == coverState.getWindowWidth() && previousState.getWindowHeight() == coverState.getWindowHeight() && previousState.getVisibleRect().equals(coverState.getVisibleRect())) ? false : true ) {
                // The visible-rect step runs only when both states exist and their rects differ.
                // On API level S and later it stores the new state first, so refreshCoverView
                // inflates the layout for that state.
                if (previousState == null || coverState == null) {
                    ClockLog.log("CoverEx", "updateVisibleCoverRectIfNeeded coverState is null", LogLevel.IMPORTANT);
                } else if (!previousState.getVisibleRect().equals(coverState.getVisibleRect())) {
                    ClockLog.log("CoverEx", "updateVisibleCoverRectIfNeeded: ", LogLevel.IMPORTANT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ClockPackUtils.updateVisibleCoverRect(this.mCover.mContext, coverState.getVisibleRect());
                        this.mCover.mCoverState = coverState;
                        this.mCover.refreshCoverView();
                    }
                }
                // A null update stops here after logging, leaving mCoverState unchanged.
                if (coverState == null) {
                    return;
                }
                ClockLog.log("CoverEx", "onCoverStateUpdated() " + coverState + " mCoverAppCovered = " + this.mCover.mIsCoverAppCovered, LogLevel.IMPORTANT);
                this.mCover.mCoverState = coverState;
                // A state that reports detached tears everything down through the same path as
                // onCoverDetached.
                if (!coverState.getAttachState()) {
                    this.mCover.handleCoverDetached();
                } else {
                    // Removing first keeps at most one message 1004 queued.
                    this.mCover.mHandler.removeMessages(1004);
                    // With force false, the screen must also be on for the cover to show.
                    if (this.mCover.isCoverShowable(false)) {
                        // When the call state is not idle, showing is deferred: message 1004 is
                        // queued for 100 ms later instead.
                        if (this.mCover.mTelephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                            this.mCover.mHandler.sendMessageDelayed(this.mCover.mHandler.obtainMessage(1004), 100);
                        } else {
                            this.mCover.show();
                            this.mCover.mPendingIntent = null;
                            this.mCover.mPendingIntentIsActivity = false;
                        }
                    } else {
                        // Any unshowable state hides the cover. If the animator from
                        // showCoverToast is still showing with a saved intent, that intent goes to
                        // the monitor handler as message 372.
                        this.mCover.hide();
                        if (this.mCover.mRennoDex != null && this.mCover.mRennoDex.isShowing() && this.mCover.mPendingIntent != null) {
                            ClockLog.log("CoverEx", "executeCoverOpenAction: ", LogLevel.IMPORTANT);
                            PendingIntent pendingIntent = this.mCover.mPendingIntent;
                            // arg1 is the flag given to showCoverToast and arg2 the inverted
                            // result of the reflective isActivity call. For example, a stored true
                            // and an activity intent give arg1 1 and arg2 0.
                            int isActivityFlag = this.mCover.mPendingIntentIsActivity ? 1 : 0;
                            // 1 when the pending intent does not start an activity
                            int notActivity = 1 ^ (ReflectionHelper.toBoolean(PendingIntentReflector.getInstance().invoke("isActivity", pendingIntent)) ? 1 : 0);
                            Handler monitorHandler = this.mCover.mUpdateMonitor.handler;
                            monitorHandler.sendMessage(monitorHandler.obtainMessage(372, isActivityFlag, notActivity, pendingIntent));
                            // Clearing both fields keeps the same intent from being sent twice.
                            this.mCover.mPendingIntent = null;
                            this.mCover.mPendingIntentIsActivity = false;
                        }
                    }
                    // Every accepted attached state reaches the monitor as a new CoverState built
                    // from seven of the incoming fields, stored on the monitor and sent as message
                    // 360.
                    CoverUpdateMonitor coverUpdateMonitor = this.mCover.mUpdateMonitor;
                    coverUpdateMonitor.coverState = new CoverState(coverState.switchState, coverState.type, coverState.color, coverState.widthPixel, coverState.heightPixel, coverState.attached, coverState.model);
                    coverUpdateMonitor.handler.sendMessage(coverUpdateMonitor.handler.obtainMessage(360, coverUpdateMonitor.coverState));
                }
            } else {
                ClockLog.log("CoverEx", "onCoverStateUpdated: skip - SAME state", LogLevel.IMPORTANT);
            }
        }
    }

    /**
     * A failure to build the component is only logged, which leaves mCover null so every callback
     * stays a no-op.
     */
    @Override
    public void onCreate(Context pluginContext, Context appContext) {
        ClockLog.log("PluginViewCoverImpl", "onCreate()", LogLevel.IMPORTANT);
        try {
            CoverEx coverEx = (CoverEx) PluginComponentHolder.INSTANCE.buildComponent(pluginContext, appContext).coverExProvider.get();
            PluginCoverAttacher.attachCover(this, coverEx);
        } catch (Exception e) {
            ClockLog.logError("PluginViewCoverImpl", "onCreate: " + e.getMessage());
        }
    }

    /**
     * Only logs and drops the reference, after which every callback returns early.
     */
    @Override // android.app.Service
    public void onDestroy() {
        ClockLog.log("PluginViewCoverImpl", "onDestroy()", LogLevel.IMPORTANT);
        CoverEx coverEx = this.mCover;
        if (coverEx != null) {
            ClockLog.log("CoverEx", "onDestory: ", LogLevel.IMPORTANT);
        }
        this.mCover = null;
    }

    /**
     * Hides the cover and sends message 301 to the monitor; onScreenTurnedOff does the same.
     */
    @Override
    public void onScreenInternalTurningOff() {
        if (this.mCover != null) {
            ClockLog.log("CoverEx", "onScreenInternalTurningOff()", LogLevel.IMPORTANT);
            this.mCover.hide();
            this.mCover.mUpdateMonitor.handler.sendEmptyMessage(301);
        }
    }

    /**
     * Passing force true skips the screen-on check. When the cover is showable, the root view gets
     * onCoverHide before show. Message 300 goes to the monitor whether or not the cover was shown;
     * onStartedWakingUp runs the same steps.
     */
    @Override
    public void onScreenInternalTurningOn() {
        if (this.mCover != null) {
            ClockLog.log("CoverEx", "onScreenInternalTurningOn()", LogLevel.IMPORTANT);
            CoverEx coverEx = this.mCover;
            if (coverEx.isCoverShowable(true)) {
                if (this.mCover.mCoverRootView != null) {
                    this.mCover.mCoverRootView.onCoverHide();
                }
                this.mCover.show();
            }
            this.mCover.mUpdateMonitor.handler.sendEmptyMessage(300);
        }
    }

    @Override
    public void onScreenTurnedOff() {
        if (this.mCover != null) {
            ClockLog.log("CoverEx", "onScreenTurnedOff()", LogLevel.IMPORTANT);
            this.mCover.hide();
            this.mCover.mUpdateMonitor.handler.sendEmptyMessage(301);
        }
    }

    /**
     * Does nothing; screen-on handling happens in onScreenInternalTurningOn and onStartedWakingUp.
     */
    @Override
    public void onScreenTurningOn() {}

    @Override
    public void onStartedWakingUp() {
        if (this.mCover != null) {
            ClockLog.log("CoverEx", "onStartedWakingUp()", LogLevel.IMPORTANT);
            CoverEx coverEx = this.mCover;
            if (coverEx.isCoverShowable(true)) {
                if (this.mCover.mCoverRootView != null) {
                    this.mCover.mCoverRootView.onCoverHide();
                }
                this.mCover.show();
            }
            this.mCover.mUpdateMonitor.handler.sendEmptyMessage(300);
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {}

    /**
     * Requires a non-null intent and a current cover state. The animator is created once with the
     * type at that moment and reused afterwards. The intent and flag are kept until
     * onCoverStateUpdated either shows the cover and discards them, or hides it while the animator
     * shows and sends them as message 372.
     */
    @Override
    public void showCoverToast(final PendingIntent pendingIntent, final boolean isActivity) {
        if (this.mCover != null) {
            if (pendingIntent == null) {
                ClockLog.logError("CoverEx", "showCoverToast: pendingIntent is null");
                return;
            }
            CoverState coverState = this.mCover.mCoverState;
            if (coverState == null) {
                ClockLog.logError("CoverEx", "showCoverToast: CoverState is null");
                return;
            }
            if (this.mCover.mRennoDex == null) {
                this.mCover.mRennoDex = new CoverAnimator(this.mCover.mContext, coverState.type, R.string.clear_cover_open_cover_popup_view_to_use_app);
            }
            ClockLog.log("CoverEx", "showCoverToast: " + pendingIntent, LogLevel.IMPORTANT);
            this.mCover.mPendingIntent = pendingIntent;
            this.mCover.mPendingIntentIsActivity = isActivity;
            this.mCover.mRennoDex.show();
        }
    }

    /**
     * Both getters return managers from ResourceUtils; onDisplayChanged uses the same notification
     * manager.
     */
    @Override
    public PluginAODFaceWidgetManager getWelvaVikManager() {
        return ResourceUtils.getWelvaVikManager();
    }

    @Override
    public PluginAODNotificationManager getNotificationManager() {
        return ResourceUtils.getNotificationManager();
    }

    /**
     * A change counts only when a previous snapshot exists and either density or the DisplayUtils
     * screen dimension differs. In that case the visible rect is pushed again on API level S and
     * later, and the layout is rebuilt. On every call the snapshot is then replaced by a copy of
     * the new configuration, overwriting the one refreshCoverView just took.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (this.mCover != null) {
            Configuration prevConfiguration = this.mCover.mConfiguration;
            boolean isChanged = prevConfiguration != null && (prevConfiguration.densityDpi != configuration.densityDpi || DisplayUtils.getInstance().getScreenDimension(this.mCover.mConfiguration) != DisplayUtils.getInstance().getScreenDimension(configuration));
            if (isChanged) {
                ClockLog.log("CoverEx", "onConfigurationChanged isChanged = " + isChanged, LogLevel.IMPORTANT);
                if (this.mCover.mCoverState != null && this.mCover.mContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ClockPackUtils.updateVisibleCoverRect(this.mCover.mContext, this.mCover.mCoverState.getVisibleRect());
                }
                this.mCover.refreshCoverView();
            }
            this.mCover.mConfiguration = new Configuration(configuration);
        }
    }
}
