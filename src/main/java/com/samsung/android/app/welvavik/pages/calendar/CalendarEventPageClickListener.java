/*
 * Handles taps on the calendar event page, with the constructor's kind choosing the behaviour: add
 * an event, open the calendar at today, or choose between the two by whether the manager holds any
 * events.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.view.View;

import java.util.ArrayList;

public final class CalendarEventPageClickListener implements View.OnClickListener {
    public final int kind;
    public final WelvaVikCalendarEventPage page;

    public CalendarEventPageClickListener(WelvaVikCalendarEventPage welvaVikCalendarEventPage, int kind) {
        this.kind = kind;
        this.page = welvaVikCalendarEventPage;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        WelvaVikCalendarEventPage welvaVikCalendarEventPage = this.page;
        switch (i) {
            case 0:
                ArrayList events = welvaVikCalendarEventPage.calendarManager.events;
                // A null event list counts as empty, so with no loaded events the tap creates an
                // event instead of opening the calendar.
                if ((events == null ? 0 : events.size()) == 0) {
                    welvaVikCalendarEventPage.insertEvent();
                } else {
                    welvaVikCalendarEventPage.openCalendarAtToday();
                }
                welvaVikCalendarEventPage.logClick("1081");
                return;
            case 1:
                welvaVikCalendarEventPage.insertEvent();
                welvaVikCalendarEventPage.logClick("1078");
                return;
            default:
                // Other kinds open the calendar without logging a click.
                welvaVikCalendarEventPage.openCalendarAtToday();
                return;
        }
    }
}
