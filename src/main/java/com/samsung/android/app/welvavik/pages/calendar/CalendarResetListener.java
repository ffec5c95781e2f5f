/*
 * Resets the manager's query state and cancels its running loader, but only for the update value
 * it was handed.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import java.util.function.LongConsumer;

public final class CalendarResetListener implements LongConsumer {
    public final WelvaVikCalendarManager manager;

    public CalendarResetListener(WelvaVikCalendarManager welvaVikCalendarManager) {
        this.manager = welvaVikCalendarManager;
    }

    @Override
    public final void accept(long j) {
        WelvaVikCalendarManager welvaVikCalendarManager = this.manager;
        CalendarQueryState calendarQueryState = welvaVikCalendarManager.loadState;
        long j2 = calendarQueryState.lastUpdateTime;
        // The argument acts as a token: with lastUpdateTime 5000, accept(4000) does nothing, so a
        // reset requested for an older update cannot wipe newer state.
        if (j2 == j) {
            Log.d("WelvaVikCalendarManager", "reset");
            // requestTime and lastUpdateTime survive the reset.
            calendarQueryState.loadTime = 0;
            calendarQueryState.queryTime = 0;
            calendarQueryState.eventTime = 0;
            calendarQueryState.cancellationSignal = null;
            CalendarEventLoader calendarEventLoader = welvaVikCalendarManager.loadTask;
            if (calendarEventLoader != null) {
                Disposable handle = calendarEventLoader.cancellationSignal;
                // A loader with no handle is also dropped; one whose handle is already disposed
                // stays in loadTask.
                if (handle == null || !handle.isDisposed()) {
                    Disposable handle2 = welvaVikCalendarManager.loadTask.cancellationSignal;
                    if (handle2 != null) {
                        handle2.dispose();
                    }
                    welvaVikCalendarManager.loadTask = null;
                }
            }
        }
    }
}
