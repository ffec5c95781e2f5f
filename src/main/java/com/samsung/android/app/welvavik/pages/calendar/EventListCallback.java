/*
 * Receives a changed event list and routes it to one of several consumers selected by type. Types
 * 0 and 1 refresh a list view or a page. Type 2 rebuilds the cached times, titles, intents and
 * colors of an always-on-display calendar manager and asks its widgets to redraw. Type 3 and the
 * default send the first event's time and title to a complication. Each case casts the target, so
 * its class must match the type.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.content.Context;
import android.content.Intent;

import app.welvavik.AodWelvaVikCalendarManager;
import app.common.util.CommonUtils;
import app.complication2.SystemComplicationProvider;
import dwfcomplication.ComplicationProvider;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.uniform.widget.welvavik.TodaysEventWidget;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventListCallback implements CalendarObserver {

    /**
     * 0 is a list view, 1 a page, 2 a calendar manager, 3 a complication provider, and any other
     * value a system complication provider.
     */
    public final int type;

    /**
     * The object each case casts to; if it does not match the type, the cast throws
     * ClassCastException.
     */
    public final Object target;

    public final void onChanged(ArrayList arrayList) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((WelvaVikCalendarEventListView) obj).updateEvents(arrayList);
                return;
            case 1:
                WelvaVikCalendarEventPage welvaVikCalendarEventPage = (WelvaVikCalendarEventPage) obj;
                // The list itself is ignored; the page decides visibility on its own.
                welvaVikCalendarEventPage.updateEventVisibility();
                return;
            case 2:
                AodWelvaVikCalendarManager aodWelvaVikCalendarManager = (AodWelvaVikCalendarManager) obj;
                // A null list leaves the previous data untouched, and so does a null context
                // below.
                if (arrayList == null) {
                    return;
                }
                Context context = aodWelvaVikCalendarManager.context;
                if (context != null) {
                    // The four lists are cleared and refilled together under the lock, so index i
                    // in each refers to the same event and readers holding the lock never see them
                    // out of step.
                    synchronized (aodWelvaVikCalendarManager.lock) {
                        aodWelvaVikCalendarManager.eventTimes.clear();
                        aodWelvaVikCalendarManager.eventTitles.clear();
                        aodWelvaVikCalendarManager.eventIntents.clear();
                        aodWelvaVikCalendarManager.eventColors.clear();
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            CalendarEvent calendarEvent2 = (CalendarEvent) it.next();
                            // The time text is computed at this update, so it reflects the clock
                            // at that moment, for example "- 11:00" for an event already under
                            // way.
                            aodWelvaVikCalendarManager.eventTimes.add(calendarEvent2.getNextTimeText(context));
                            aodWelvaVikCalendarManager.eventTitles.add(calendarEvent2.getDisplayTitle(context));
                            aodWelvaVikCalendarManager.eventIntents.add(calendarEvent2.createViewIntent());
                            aodWelvaVikCalendarManager.eventColors.add(Integer.valueOf(calendarEvent2.displayColor));
                        }
                        ClockLog.i("AODWelvaVikCalendarManager",
                                "updateCalendarData: size [" + aodWelvaVikCalendarManager.eventTimes.size() + ", "
                                + aodWelvaVikCalendarManager.eventTitles.size() + ", "
                                + aodWelvaVikCalendarManager.eventIntents.size() + "]", LogLevel.IMPORTANT);
                    }
                    // Widgets are notified only after the data lock is released, and each gets
                    // updateView posted rather than called directly.
                    synchronized (aodWelvaVikCalendarManager.eventListeners) {
                        Iterator it2 = aodWelvaVikCalendarManager.eventListeners.iterator();
                        while (it2.hasNext()) {
                            TodaysEventWidget todaysEventWidget = (TodaysEventWidget) it2.next();
                            todaysEventWidget.post(todaysEventWidget::updateView);
                        }
                    }
                    return;
                }
                return;
            case 3:
                ComplicationProvider complicationProvider = (ComplicationProvider) obj;
                // A null or empty list sends nothing. Otherwise only the first event is used, so
                // the order of the incoming list decides which event the complication shows.
                if (arrayList != null && !arrayList.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onChanged eventList.size=" + arrayList.size());
                    // Appending the list calls each event's toString, which prints its id, times
                    // and all-day flag.
                    sb.append(" eventList=" + arrayList);
                    ClockLog.i("SystemComplicationProvider:Dwf", sb.toString(), LogLevel.IMPORTANT);
                    Iterator it3 = arrayList.iterator();
                    if (it3.hasNext()) {
                        CalendarEvent calendarEvent22 = (CalendarEvent) it3.next();
                        Context context2 = complicationProvider.context;
                        String nextTimeText = calendarEvent22.getNextTimeText(context2);
                        String displayTitle = calendarEvent22.getDisplayTitle(context2);
                        // The intent carries only the two extras and has no action.
                        Intent intent = new Intent();
                        intent.putExtra("next_event_start_time", nextTimeText);
                        intent.putExtra("next_event_title", displayTitle);
                        ClockLog.i("SystemComplicationProvider:Dwf", CommonUtils.concat("onChanged startTime", nextTimeText, " title=", displayTitle), LogLevel.IMPORTANT);
                        complicationProvider.sender.send(intent);
                        return;
                    }
                    return;
                }
                return;
            default:
                SystemComplicationProvider systemComplicationProvider = (SystemComplicationProvider) obj;
                // Same handling as type 3, but logged under a different tag and delivered by
                // calling onIntentReceived directly instead of through a sender.
                if (arrayList != null && !arrayList.isEmpty()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("onChanged eventList.size=" + arrayList.size());
                    sb2.append(" eventList=" + arrayList);
                    ClockLog.i("SystemComplicationProvider", sb2.toString(), LogLevel.IMPORTANT);
                    Iterator it4 = arrayList.iterator();
                    if (it4.hasNext()) {
                        CalendarEvent calendarEvent23 = (CalendarEvent) it4.next();
                        Context context3 = systemComplicationProvider.context;
                        String nextTimeText2 = calendarEvent23.getNextTimeText(context3);
                        String displayTitle2 = calendarEvent23.getDisplayTitle(context3);
                        Intent intent2 = new Intent();
                        intent2.putExtra("next_event_start_time", nextTimeText2);
                        intent2.putExtra("next_event_title", displayTitle2);
                        ClockLog.i("SystemComplicationProvider", CommonUtils.concat("onChanged startTime", nextTimeText2, " title=", displayTitle2), LogLevel.IMPORTANT);
                        systemComplicationProvider.calendarProvider.onIntentReceived(intent2);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public EventListCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
