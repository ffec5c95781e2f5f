/*
 * Receives broadcasts for a calendar manager and asks it to reload through handleCalendarUpdated.
 * The kind passed at construction picks the behaviour: kind 0 reacts to any delivered intent, and
 * any other kind reacts only to the share-settings change action.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class CalendarChangeReceiver extends BroadcastReceiver {
    public final int kind;
    public final WelvaVikCalendarManager manager;

    public CalendarChangeReceiver(WelvaVikCalendarManager welvaVikCalendarManager, int kind) {
        this.kind = kind;
        this.manager = welvaVikCalendarManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Kind 0 does no action filtering, so the intent filter it was registered with decides
        // what triggers a reload; the null checks only guard the log line.
        int i2 = this.kind;
        WelvaVikCalendarManager welvaVikCalendarManager = this.manager;
        switch (i2) {
            case 0:
                if (intent != null && intent.getAction() != null) {
                    Log.d("WelvaVikCalendarManager", "onReceive " + intent.getAction());
                }
                welvaVikCalendarManager.handleCalendarUpdated();
                return;
            default:
                if ("com.sec.android.intent.CHANGE_SHARE".equals(intent.getAction())) {
                    Log.d("WelvaVikCalendarManager", "onReceive ACTION_CALENDAR_SETTING_CHANGED");
                    welvaVikCalendarManager.handleCalendarUpdated();
                    return;
                }
                return;
        }
    }
}
