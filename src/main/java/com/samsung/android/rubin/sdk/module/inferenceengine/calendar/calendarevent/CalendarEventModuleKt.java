/*
 * Lists the calendar event implementation classes as a fixed one-element list holding
 * V15CalendarEventModule, and the getter returns that same shared list on each call.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CalendarEventModuleKt {

    private final static List<Class<? extends CalendarEventModule>> calendarEventModules = CollectionsKt.listOf(V15CalendarEventModule.class);
    public final static List<Class<? extends CalendarEventModule>> getCalendarEventModules() {
        return calendarEventModules;
    }
}
