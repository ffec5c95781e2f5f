/*
 * System UI plugin service that creates a ClockPack and forwards doze, callback, state and
 * charging events to it and its MODManager. onCreate must run first, since most methods use
 * mClockPack without a null check. onDreamingStarted acts once per start/stop cycle: it registers
 * the MODManager on the root view, stores the configuration, enables BrariRioManager timer bit 1
 * and starts its pending timers. onDreamingStopped undoes this and sends message 9999 after 5
 * seconds; a restart within that time removes the message.
 */
package com.samsung.android.app.clockpack.plugin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.ViewGroup;

import battery.charge.BrariRioManager;

import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

import com.android.systemui.plugins.annotations.Requires;
import com.android.systemui.plugins.aod.PluginAOD;
import com.android.systemui.plugins.aod.PluginAODSystemUIConfiguration;
import com.android.systemui.plugins.clockpack.PluginClockPack;
import com.samsung.android.app.clockpack.ClockPack;
import com.samsung.android.app.clockpack.manager.MODManager;

import java.io.PrintWriter;

import timer.CountdownTimer;

@Requires(
        target = PluginClockPack.class,
        version = 1
)
public class PluginClockPackImpl extends Service implements PluginClockPack {

    private static final String TAG = "PluginClockPackImpl";
    /**
     * Created in onCreate and set to null in onDestroy.
     */
    private ClockPack mClockPack;

    @Override
    public void onCreate(Context sysuiContext, Context pluginContext) {
        ClockLog.log(TAG, "onCreate()", LogLevel.IMPORTANT);
        mClockPack = new ClockPack(pluginContext);
    }

    @Override
    public void onDestroy() {
        ClockLog.log(TAG, "onDestroy()", LogLevel.IMPORTANT);
        mClockPack = null;
    }

    @Override
    public int getVersion() {
        // Matches the version in the @Requires annotation above.
        return 1;
    }

    @Override
    public void setAODPluginCallback(PluginAOD.Callback callback) {
        // Unlike the UI callback setter below, this one has no null check, so it needs onCreate to
        // have run.
        mClockPack.pluginCallback = callback;
    }

    @Override
    public void setAODUICallback(PluginAOD.UICallback callback) {
        if (mClockPack != null) {
            mClockPack.uiCallback = callback;
        }
    }

    @Override
    public void onDreamingStarted(ViewGroup root, PluginAODSystemUIConfiguration sysuiConfig) {
        ClockLog.log(TAG, "onDreamingStarted()", LogLevel.IMPORTANT);
        ClockPack clockPack = mClockPack;
        ClockLog.log("ClockPack", "!@ClockPack: onStart", LogLevel.HIGH_IMPORTANT);
        // started is set before the null-root and interactive checks. A start that bails out still
        // counts as started, so later calls return here until onDreamingStopped resets the flag.
        if (clockPack.started) {
            ClockLog.logWarn("ClockPack", "onStart: already started");
            return;
        }
        clockPack.started = true;
        if (root == null) {
            ClockLog.logWarn("ClockPack", "onStart: root is null");
            return;
        }
        // With the screen interactive, nothing is registered and no timers start.
        if (clockPack.powerManager.isInteractive()) {
            ClockLog.log("ClockPack", "onStart: Do nothing because of interactive", LogLevel.HIGH_IMPORTANT);
            return;
        }
        clockPack.modManager.register(root);
        clockPack.systemUIConfiguration = sysuiConfig;

        BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
        brariRioManager.timerFlags |= 1;
        if ((brariRioManager.timerFlags & 1) != 0) {
            // A pending detail request replaces any queued message 100 with one due in 5000 ms, so
            // at most one is waiting.
            if (brariRioManager.detailPending) {
                ClockLog.log("BrariRioManager", "startDetailTimer: detail info timer", LogLevel.IMPORTANT);
                brariRioManager.detailPending = false;
                Handler chargingHandler = brariRioManager.handler;
                chargingHandler.removeMessages(100);
                chargingHandler.sendEmptyMessageDelayed(100, 5000L);
            }
            if (brariRioManager.hidePending) {
                ClockLog.log("BrariRioManager", "startHideTimer: hide charging info timer", LogLevel.IMPORTANT);
                brariRioManager.hidePending = false;
                CountdownTimer hideTimer = brariRioManager.hideTimer;
                // The hide timer is started at most once; its own started flag guards later
                // requests.
                if (hideTimer.started) {
                    ClockLog.log(hideTimer.getTag(), "start: already started", LogLevel.IMPORTANT);
                } else {
                    hideTimer.startTimer();
                    hideTimer.started = true;
                }
            }
        }

        Handler handler = clockPack.handler;
        // The delayed task runs 500 ms after the start. Removing 9999 cancels the message queued
        // by a stop less than 5 seconds earlier.
        handler.postDelayed(new androidx.activity.b_2(18, clockPack), 500L);
        handler.removeMessages(9999);
    }

    @Override
    public void onDreamingStopped() {
        ClockLog.log(TAG, "onDreamingStopped()", LogLevel.IMPORTANT);
        ClockPack clockPack = mClockPack;
        ClockLog.log("ClockPack", "!@ClockPack: onDestroy", LogLevel.HIGH_IMPORTANT);
        // Acts only when started, so repeated stop calls do nothing.
        if (clockPack.started) {
            clockPack.started = false;
            clockPack.modManager.unregister();
            BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
            brariRioManager.timerFlags &= ~1;
            brariRioManager.cancelAllTimers();
            // Due in 5 seconds unless a new onDreamingStarted removes it first.
            clockPack.handler.sendEmptyMessageDelayed(9999, 5000L);
        }
    }

    @Override
    public boolean needDozeAlwaysOn() {
        // Returns false when no ClockPack exists, such as after onDestroy.
        return mClockPack != null && mClockPack.modManager.needDozeAlwaysOn();
    }

    @Override
    public void onSystemUIConfigurationChanged(PluginAODSystemUIConfiguration sysuiConfig) {
        mClockPack.systemUIConfiguration = sysuiConfig;
    }

    @Override
    public Bundle sendExtraData(Bundle requestData) {
        return null;
    }

    @Override
    public void requestMODState(int state, boolean enabled) {
        ClockPack clockPack = mClockPack;
        ClockLog.log("ClockPack", "requestMODState: " + state + ", " + enabled, LogLevel.IMPORTANT);
        clockPack.modManager.requestMODState(state, enabled);
    }

    @Override
    public void onChargingAnimStarted(boolean includeWireless) {
        ClockPack clockPack = mClockPack;
        ClockLog.log("CLOCKPACK@ClockPack", "onChargingAnimStarted", LogLevel.IMPORTANT);
        MODManager modManager = clockPack.modManager;
        // true shows the charging view with the current configuration and then starts the
        // animation; false ends it.
        if (includeWireless) {
            modManager.showBrariRio(true, clockPack.systemUIConfiguration);
            modManager.onChargingAnimStarted();
        } else {
            modManager.onChargingAnimEnded();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void dump(PrintWriter printWriter) {
        // Writes nothing when the shared notification manager is unset.
        if (ResourceUtils.notificationManager != null) {
            ResourceUtils.notificationManager.dump(printWriter);
        }
    }
}
