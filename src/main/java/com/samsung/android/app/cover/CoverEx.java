/*
 * Keeps the cover UI's state and builds, shows and tears down its view tree inside a container
 * supplied by the host. The plugin service sets mRootView on attach and mCoverState on each state
 * update. refreshCoverView then inflates a layout chosen by the state's type and stores it as
 * mCoverRootView, which show, hide and onDisplayChanged act on. isCoverShowable gates showing on
 * that state plus cover-app, emergency, pending-message and screen checks. handleCoverDetached
 * undoes the attach: it clears both views, unregisters from and stops the CoverUpdateMonitor, and
 * drops the listener set on mCoverActionHandler.
 */
package com.samsung.android.app.cover;

import app.clock.settings.DispatchRunnable;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.c_2;

import app.cover.CoverEventListener;
import app.dispatch.CallbackDispatcher;
import app.messages.MessageHandler;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;

import battery.charge.BrariRioManager;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.cover.CoverState;
import com.samsung.android.emergencymode.SemEmergencyManager;
import com.samsung.android.sdk.cover.ScoverManager;

import cover.CoverUpdateMonitor;
import cover.faceview.CoverViewBase;

import helper.AodHelper;

import animation.CoverAnimator;

public final class CoverEx {
    private static final String TAG = "CoverEx";
    public final Context mContext;
    public final ScoverManager mScoverManager;
    public final TelephonyManager mTelephonyManager;
    /**
     * Constructed with the context and 19; it is given mCoverStateListener as its AOD listener on
     * attach and null on detach.
     */
    public final c_2 mCoverActionHandler;
    public final CoverUpdateMonitor mUpdateMonitor;
    /**
     * Null until refreshCoverView finds both a container and a cover type of 8, 15 or 16; it is
     * reset to null on detach or when the type is any other value.
     */
    public CoverViewBase mCoverRootView;
    /**
     * Set in onCoverAttached; while it is null, refreshCoverView does nothing and show and hide
     * only touch mCoverRootView.
     */
    public ViewGroup mRootView;
    /**
     * Guards attach and detach so each runs its setup or teardown once per cycle; a second call of
     * either does nothing.
     */
    public boolean mIsCoverViewAttached;
    /**
     * Last state accepted by onCoverStateUpdated; null before the first update.
     */
    public CoverState mCoverState;
    /**
     * Stored by showCoverToast together with the flag below, and sent to the update monitor when
     * the cover next becomes unshowable while the animator is showing; a successful show discards
     * both.
     */
    public PendingIntent mPendingIntent;
    public boolean mPendingIntentIsActivity;
    public PowerManager mPowerManager;
    /**
     * Snapshot that onConfigurationChanged compares against to detect density or screen-dimension
     * changes.
     */
    public Configuration mConfiguration;
    /**
     * True while the cover app reports being covered; while it is true, isCoverShowable returns
     * false.
     */
    public boolean mIsCoverAppCovered;
    /**
     * Debounce pair for onCoverAppCovered: the flag marks that mPostCoverAppRunnable was posted,
     * and the timestamp holds the elapsedRealtime in milliseconds of the latest call.
     */
    public boolean mIsPostCoverAppRunnable = false;
    public long mPostCoverAppRunnableTimestamp = 0L;
    /**
     * Created lazily by showCoverToast with the cover type current at that moment, then reused.
     */
    public CoverAnimator mRennoDex;
    public final DispatchRunnable mPostCoverAppRunnable = new DispatchRunnable(3,
            this);
    /**
     * Runs on the main looper. isCoverShowable refuses while message 1003 is queued, and
     * onCoverStateUpdated queues 1004 instead of showing during a call.
     */
    public final MessageHandler mHandler = new MessageHandler(
            this,
            Looper.getMainLooper(),
            14);
    public final CallbackDispatcher mCoverStateListener = new CallbackDispatcher(11);

    /**
     * Java runs every field initializer, including mCoverUpdateCallback declared below, before
     * this body. mConfiguration starts as a copy of the current resources configuration so the
     * first onConfigurationChanged has something to compare against.
     */
    public CoverEx(Context context, CoverUpdateMonitor coverUpdateMonitor) {
        ClockLog.log(TAG, "CoverEx: ", LogLevel.IMPORTANT);
        this.mContext = context;
        this.mUpdateMonitor = coverUpdateMonitor;
        this.mCoverActionHandler = new c_2(context, 19);
        this.mTelephonyManager = (TelephonyManager) context.getSystemService("phone");
        this.mConfiguration = new Configuration(context.getResources().getConfiguration());
        this.mScoverManager = new ScoverManager(context);
    }

    /**
     * Registered with mUpdateMonitor on attach and unregistered on detach.
     */
    public final CoverEventListener mCoverUpdateCallback
            = new CoverEventListener(0, this);

    /**
     * Rebuilds the layout, then pushes the current state into the new root view. Only when the
     * cover is not open does it also refresh face widgets, show the UI and call onScreenWake.
     * Nothing past the rebuild runs if no root view was inflated.
     */
    public final void onDisplayChanged() {
        refreshCoverView();
        CoverViewBase coverViewBase = this.mCoverRootView;
        if (coverViewBase != null) {
            CoverState coverState = this.mCoverState;
            coverViewBase.coverState = coverState;
            StringBuilder sb = new StringBuilder();
            sb.append("onDisplayChanged : ");
            sb.append(coverState == null
                            ? " state is null"
                            : (" isCoverOpen:" + (ClockPackUtils.isCoverOpen(coverViewBase.coverState))
                              + " coverType:" + coverState.getType()
                              + " coverColor:" + coverState.getColor()));
            ClockLog.log("CoverView", sb.toString(), LogLevel.IMPORTANT);
            ResourceUtils.getNotificationManager().requestVisibleNotifications();
            coverViewBase.updateWelvaVikContainers(coverState);
            if (!ClockPackUtils.isCoverOpen(coverState)) {
                coverViewBase.refreshFaceWidgets();
                coverViewBase.showCoverUI();
                coverViewBase.onScreenWake();
            }
        }
    }

    /**
     * Clears the container and inflates one layout for cover type 8, 15 or 16; type 16 picks the
     * open or closed wallet layout by isCoverFullyOpen. Any other type, or a null state, leaves
     * view null, so mCoverRootView becomes null and nothing is added. Display values are
     * reinitialised even when there is no container.
     */
    public final void refreshCoverView() {
        View view = null;
        Context context = this.mContext;
        ClockPackUtils.initDisplayValues(context);
        ViewGroup rootView = this.mRootView;
        if (rootView != null) {
            rootView.removeAllViews();
            CoverState coverState = this.mCoverState;
            if (coverState != null) {
                switch (coverState.getType()) {
                    case 8 :
                        view = View.inflate(context, R.layout.clear_cover_layout_main_view, null);
                        break;
                    case 15 :
                        view = View.inflate(context, R.layout.stripe_cover_layout_main_view, null);
                        break;
                    case 16 :
                        view = View.inflate(context, ClockPackUtils.isCoverFullyOpen()
                                ? R.layout.s_view_wallet_open_cover_layout_main_view
                                : R.layout.s_view_wallet_cover_layout_main_view, null);
                    default:
                }
            }
            // The cast requires each inflated layout root to be a CoverViewBase, or a
            // ClassCastException is thrown.
            this.mCoverRootView = (CoverViewBase) view;
            CoverViewBase coverRootView = this.mCoverRootView;
            if (coverRootView != null) this.mRootView.addView(coverRootView);
            // Refreshing the snapshot here makes onConfigurationChanged compare against the
            // configuration the layout was just built with.
            this.mConfiguration = new Configuration(context.getResources().getConfiguration());
        }
    }

    /**
     * Checks in order and logs the first reason that fails: null state, switch state true (logged
     * as open), cover app covered, then message 1003 pending or emergency mode without ultra power
     * saving, then screen off unless force is set. Example: emergency mode with ultra power saving
     * on passes the fourth check; with it off, the call logs emer and returns false.
     */
    public final boolean isCoverShowable(boolean force) {
        CoverState coverState = this.mCoverState;
        String message;
        if (coverState == null) {
            message = "isCoverShowable() mCoverState is null";
        } else if (coverState.getSwitchState()) {
            message = "isCoverShowable() open";
        } else if (this.mIsCoverAppCovered) {
            message = "isCoverShowable() coverAppCovered";
        } else {
            Context context = this.mContext;
            boolean emergencyMode = SemEmergencyManager.isEmergencyMode(context);
            boolean ultraPowerSaving = ClockPackUtils.isUltraPowerSaving(context);
            if (!this.mHandler.hasMessages(1003) && (!emergencyMode || ultraPowerSaving)) {
                if (force || AodHelper.isScreenOn(this.mPowerManager)) {
                    return true;
                }
                message = "isCoverShowable() screen off";
            } else {
                message = "isCoverShowable() emer";
            }
        }
        ClockLog.log(TAG, message, LogLevel.IMPORTANT);
        return false;
    }

    /**
     * Builds the layout first if none exists, which only succeeds when a container and a known
     * cover type are present. It then makes the container visible, turns the cover UI on and sets
     * a bit in BrariRioManager.timerFlags.
     */
    public final void show() {
        StringBuilder sb;
        if (this.mCoverRootView == null) {
            refreshCoverView();
        }
        sb = new StringBuilder();
        sb.append("show() mRootView = ");
        sb.append(this.mRootView);
        sb.append(", mCoverRootView = ");
        sb.append(this.mCoverRootView);
        ClockLog.log(TAG, sb.toString(), LogLevel.IMPORTANT);
        ViewGroup rootView = this.mRootView;
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        CoverViewBase coverRootView = this.mCoverRootView;
        if (coverRootView != null) {
            coverRootView.setCoverUiVisibility(true);
        }
        BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
        // OR with 2 sets only the bit of value 2: 5 becomes 7, and 7 stays 7.
        brariRioManager.timerFlags |= 2;
    }

    /**
     * Mirrors show without rebuilding anything: it hides the container and the cover UI, clears
     * the bit that show set and cancels every BrariRioManager timer.
     */
    public final void hide() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("hide() = ");
        sb.append(this.mRootView);
        sb.append(", mCoverRootView = ");
        sb.append(this.mCoverRootView);
        ClockLog.log(TAG, sb.toString(), LogLevel.IMPORTANT);
        ViewGroup rootView = this.mRootView;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        CoverViewBase coverRootView = this.mCoverRootView;
        if (coverRootView != null) {
            coverRootView.setCoverUiVisibility(false);
        }
        BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
        // -3 is ~2 in two's complement, so this clears only the bit of value 2: 7 becomes 5.
        brariRioManager.timerFlags &= -3;
        brariRioManager.cancelAllTimers();
    }

    /**
     * Afterwards both view references are null, so show and refreshCoverView cannot rebuild
     * anything until the next onCoverAttached supplies a container.
     */
    public final void handleCoverDetached() {
        final LogLevel logLevel = LogLevel.IMPORTANT;
        ClockLog.log("CoverEx", "onCoverDetached() : mIsCoverViewAttached = " + this.mIsCoverViewAttached, logLevel);
        if (this.mIsCoverViewAttached) {
            ViewGroup rootView = this.mRootView;
            rootView.removeAllViews();
            this.mCoverRootView = null;
            this.mRootView = null;
            CoverUpdateMonitor updateMonitor = this.mUpdateMonitor;
            // The callback is unregistered before the monitor is stopped. Stopping also clears all
            // of its callbacks, unregisters both broadcast receivers and the settings content
            // observer, and empties its registered URI list.
            updateMonitor.unregisterCallback(this.mCoverUpdateCallback);
            // An already-stopped monitor only gets a log line, which avoids calling
            // unregisterReceiver again; Android throws IllegalArgumentException for a receiver
            // that is not registered.
            if (!updateMonitor.started) {
                ClockLog.log("CoverUpdateMonitor", "stop: already stopped", logLevel);
            } else {
                ClockLog.log("CoverUpdateMonitor", "stop: ", logLevel);
                updateMonitor.started = false;
                updateMonitor.callbacks.clear();
                final Context context = updateMonitor.context;
                context.unregisterReceiver(updateMonitor.receiver);
                context.unregisterReceiver(updateMonitor.timeoutReceiver);
                final ContentResolver contentResolver = context.getContentResolver();
                updateMonitor.registeredUris.clear();
                contentResolver.unregisterContentObserver(updateMonitor.settingsObserver);
            }
            this.mCoverActionHandler.setAodListener(null);
            this.mIsCoverViewAttached = false;
        }
    }
}
