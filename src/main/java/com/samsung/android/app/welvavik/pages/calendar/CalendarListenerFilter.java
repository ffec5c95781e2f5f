/*
 * Predicate that matches calendar observers against one listener, either through weak references
 * (kind 0) or directly (any other kind).
 */
package com.samsung.android.app.welvavik.pages.calendar;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class CalendarListenerFilter implements Predicate {
    public final int kind;
    public final CalendarObserver listener;

    public CalendarListenerFilter(CalendarObserver calendarObserver, int kind) {
        this.kind = kind;
        this.listener = calendarObserver;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        CalendarObserver calendarObserver = this.listener;
        switch (i) {
            case 0:
                WeakReference weakReference = (WeakReference) obj;
                // A null reference, or one whose referent was collected, also matches, so stale
                // entries are caught together with the listener itself.
                return weakReference == null || weakReference.get() == null || weakReference.get() == calendarObserver;
            default:
                CalendarObserver other = (CalendarObserver) obj;
                // Identity comparison; equals is not consulted.
                return other == calendarObserver;
        }
    }
}
