/*
 * Consumer with two jobs for a calendar manager: kind 0 schedules a bounded retry of the calendar
 * reload on the manager's handler, and any other kind pushes the manager's current event list to
 * an observer.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.os.Handler;
import android.util.Log;

import java.util.function.Consumer;

public final class CalendarManagerConsumer implements Consumer {
    public final int kind;
    public final WelvaVikCalendarManager manager;

    public CalendarManagerConsumer(WelvaVikCalendarManager welvaVikCalendarManager, int kind) {
        this.kind = kind;
        this.manager = welvaVikCalendarManager;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        WelvaVikCalendarManager welvaVikCalendarManager = this.manager;
        switch (i) {
            case 0:
                Void ignored = (Void) obj;
                int retryCount = welvaVikCalendarManager.reloadRetryCount;
                // The counter is not reset here, so starting from 0 this permits ten reloads
                // (counts 1 to 10); the eleventh call only logs.
                if (retryCount < 10) {
                    retryCount++;
                    welvaVikCalendarManager.reloadRetryCount = retryCount;
                    Log.d("WelvaVikCalendarManager",
                            "WelvaVikCalendarProvider isn't ready yet. Try to reload after 10000ms.");
                    Handler handler = welvaVikCalendarManager.handler;
                    Runnable reloadRunnable = welvaVikCalendarManager.updateRunnable;
                    // Removing first leaves at most one pending post of this runnable, so repeated
                    // failures restart the ten second delay rather than stacking reloads.
                    handler.removeCallbacks(reloadRunnable);
                    handler.postDelayed(reloadRunnable, 10000L);
                } else {
                    Log.d("WelvaVikCalendarManager",
                            "We tried to reload calendar data over 10 times but it was failed. Need to check in system side.");
                }
                return;
            default:
                ((EventListCallback) ((CalendarObserver) obj)).onChanged(welvaVikCalendarManager.events);
                return;
        }
    }
}
