/*
 * Broadcast receiver that clears lock clock data through ClockPackUtils.resetLockData. It does so
 * on a settings soft reset, and on a retail demo reset only when the "shopdemo" secure setting is
 * 1.
 */
package com.samsung.android.app.aod.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import util.StringUtils;

public final class ClockPackResetReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "ClockPackResetReceiver";

    private static final String SOFT_RESET_ACTION = "com.samsung.intent.action.SETTINGS_SOFT_RESET";

    private static final String RETAIL_DEMO_RESET_ACTION = "com.samsung.sea.rm.DEMO_RESET_STARTED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ClockLog.log(LOG_TAG, StringUtils.concat("onReceive : ", action), LogLevel.IMPORTANT);
        // The two checks are separate ifs, but the action strings differ, so at most one reset
        // runs per broadcast.
        if (SOFT_RESET_ACTION.equals(action)) {
            ClockLog.log(LOG_TAG, "onReceive : SOFT_RESET", LogLevel.IMPORTANT);
            ClockLog.log(LOG_TAG, "reset: ", LogLevel.IMPORTANT);
            ClockPackUtils.resetLockData(context);
        }
        if (RETAIL_DEMO_RESET_ACTION.equals(action)) {
            // Reset only when the device is in shop demo mode
            boolean z = true;
            // A missing setting reads as 0, which counts as not in demo mode, so no reset is done.
            if (Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0) != 1) {
                z = false;
            }
            if (z) {
                ClockLog.log(LOG_TAG, "onReceive : retail mode reset", LogLevel.IMPORTANT);
                ClockLog.log(LOG_TAG, "reset: ", LogLevel.IMPORTANT);
                ClockPackUtils.resetLockData(context);
            }
        }
    }
}
