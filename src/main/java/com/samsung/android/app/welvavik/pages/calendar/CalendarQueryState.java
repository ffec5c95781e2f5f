/*
 * Mutable bundle of timestamps and a cancellation signal describing one calendar query.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.os.CancellationSignal;

public final class CalendarQueryState {
    public long loadTime;
    public long queryTime;
    public long eventTime;
    public CancellationSignal cancellationSignal;
    public long requestTime;
    public long lastUpdateTime;

    /**
     * requestTime and lastUpdateTime keep their field default of 0.
     */
    public CalendarQueryState() {
        loadTime = 0L;
        queryTime = 0L;
        eventTime = 0L;
        cancellationSignal = null;
    }

    public CalendarQueryState(CalendarQueryState state) {
        eventTime = state.eventTime;
        queryTime = state.queryTime;
        loadTime = state.loadTime;
        requestTime = state.requestTime;
        // The signal is shared by reference, so cancelling it through either copy affects both.
        cancellationSignal = state.cancellationSignal;
        lastUpdateTime = state.lastUpdateTime;
    }
}
