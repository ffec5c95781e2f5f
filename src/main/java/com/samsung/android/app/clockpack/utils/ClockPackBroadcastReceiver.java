/*
 * Reapplies or starts applying a theme when one of two broadcast actions arrives. The reapply
 * action passes true and the apply-start action passes false; any other action is only logged.
 */
package com.samsung.android.app.clockpack.utils;

import util.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import clock.util.ClockUtils;

import app.util.ClockLog;
import app.util.LogLevel;

public class ClockPackBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ClockLog.log("ClockPackBroadCastReceiver", StringUtils.concat("onReceive : ", action), LogLevel.IMPORTANT);
        // Calling equals on the constant means a null action simply matches neither branch.
        if (ClockPackBroadcastReceiver_THEME_REAPPLY.equals(action)) {
            ClockUtils.applyThemeFromIntent(context, intent, true);
        } else if (ClockPackBroadcastReceiver_THEME_APPLY_START.equals(action)) {
            ClockUtils.applyThemeFromIntent(context, intent, false);
        }
    }

    private static final String ClockPackBroadcastReceiver_THEME_APPLY_START = "com.samsung.android.theme.themecenter.THEME_APPLY_START";
    private static final String ClockPackBroadcastReceiver_THEME_REAPPLY = "com.samsung.android.theme.themecenter.THEME_REAPPLY";

}
