/*
 * Marker type with no methods; callers cast implementers to concrete callbacks.
 */
package com.samsung.android.app.welvavik.pages.calendar;

public interface CalendarObserver {
}
