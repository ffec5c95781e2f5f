/*
 * Loads the events to show from the system calendar on a background thread and hands them to
 * callbacks. loadEvents queries timed instances in one window and all-day instances in another,
 * merges them, marks long-running timed events as all-day and sorts the result. subscribe wraps
 * that load in a CalendarEventTask, runs it on the io scheduler and delivers the list on the main
 * thread to queryRange. Failures go to callback, and subscription receives lastUpdateTime when the
 * stream ends. The window bounds and the query cancellation signal all come from the shared
 * CalendarQueryState, so it must be set before a load starts.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.icu.util.Calendar;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.LongConsumer;

public final class CalendarEventLoader {
    /**
     * Receives null when the load stream fails.
     */
    public final Consumer callback;
    /**
     * The disposable of the running load; CalendarEventTask checks it and drops the result once it
     * is disposed.
     */
    public Disposable cancellationSignal;
    public Context context;
    public Consumer queryRange;
    /**
     * Supplies the time windows and the cancellation signal passed to each query.
     */
    public CalendarQueryState requestManager;
    public LongConsumer subscription;

    public CalendarEventLoader(Context context2, CalendarQueryState calendarQueryState, Consumer l_2, CalendarResetListener calendarResetListener, CalendarManagerConsumer calendarManagerConsumer) {
        this.context = context2;
        this.requestManager = calendarQueryState;
        this.queryRange = l_2;
        this.subscription = calendarResetListener;
        this.callback = calendarManagerConsumer;
    }

    public final CalendarEventList loadEvents() {
        // The two appended path segments are the begin and end of the instance window in
        // milliseconds. Example: loadTime 1000 and queryTime 5000 query 1000 to 4999, so an
        // instance starting exactly at queryTime stays out.
        Uri.Builder buildUpon = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(buildUpon, this.requestManager.loadTime);
        ContentUris.appendId(buildUpon, this.requestManager.queryTime - 1);
        Uri build = buildUpon.build();
        String[] strArr = CalendarInstanceEvent.PROJECTION_COLUMNS;
        // The argument "0" fills the allDay placeholder, so this first query returns timed
        // instances only.
        String[] strArr2 = {"0"};
        String str = "(allDay= ?) AND (deleted= 0) AND (visible= 1)";
        CalendarEventList queryEventsByUri = queryEventsByUri(build, strArr, str, strArr2);
        Uri.Builder buildUpon2 = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // All-day instances use their own window, shrunk by 1 ms at each end.
        ContentUris.appendId(buildUpon2, this.requestManager.eventTime + 1);
        ContentUris.appendId(buildUpon2, this.requestManager.lastUpdateTime - 1);
        boolean z = false;
        // Reads a boolean calendar preference about hiding contact events. A null cursor, an empty
        // cursor or a zero value leaves z false.
        Cursor query = this.context.getContentResolver().query(Uri.parse("content://com.sec.android.calendar.preference/PreferenceBoolean"), null, "preferences_hide_contacts_events", null, null);
        if (query != null) {
            try {
                z = query.getCount() > 0 && query.moveToFirst() && query.getInt(0) != 0;
            } catch (Throwable th) {
                // On an exception the cursor is closed before rethrowing; the original exception
                // is kept, and any close failure is attached to it.
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        if (query != null) {
            query.close();
        }
        // Reassigned only after the timed query has run, so the contact filter applies to the
        // all-day query alone.
        if (z) {
            str = "(allDay= ?) AND (deleted= 0) AND (visible= 1) AND (contact_id is null)";
        }
        CalendarEventList queryEventsByUri2 = queryEventsByUri(buildUpon2.build(), strArr, str, new String[]{"1"});
        CalendarEventList calendarEventList = new CalendarEventList();
        ArrayList events = calendarEventList.events;
        // Timed events are added before all-day ones, but the sort below decides the final order.
        events.addAll(queryEventsByUri.events);
        events.addAll(queryEventsByUri2.events);
        Calendar instance = Calendar.getInstance();
        // Sets today's local midnight. set() keeps the current millisecond, so the next line
        // subtracts timeInMillis % 1000; for example, midnight plus 437 ms becomes exact midnight.
        instance.set(instance.get(1), instance.get(2), instance.get(5), 0, 0, 0);
        long timeInMillis = instance.getTimeInMillis();
        long j = timeInMillis - (timeInMillis % 1000);
        long j2 = this.requestManager.queryTime;
        Iterator it = events.iterator();
        while (it.hasNext()) {
            CalendarEvent calendarEvent2 = (CalendarEvent) it.next();
            // Every cursor row becomes a CalendarInstanceEvent, so this check passes for each
            // entry.
            if (calendarEvent2 instanceof CalendarInstanceEvent) {
                CalendarInstanceEvent calendarInstanceEvent = (CalendarInstanceEvent) calendarEvent2;
                // Timed events that started by today and last past the query end are shown as all-day.
                if (!calendarInstanceEvent.allDay) {
                    if (calendarInstanceEvent.beginTime <= j && j2 <= calendarInstanceEvent.endTime) {
                        // Marking it all-day also moves it into the all-day group in the sort
                        // below and makes its text methods return all-day text.
                        calendarInstanceEvent.allDay = true;
                    }
                }
            }
        }
        Collections.sort(events);
        Log.d("WelvaVikCalendarDisposable", "getEventsFromCalendar, " + events.size());
        return calendarEventList;
    }

    public final CalendarEventList queryEventsByUri(Uri uri, String[] strArr, String str, String[] strArr2) {
        Log.i("WelvaVikCalendarManager", "No service bound. Query to current context.");
        // The shared cancellation signal goes to the query, and a cancelled query surfaces as
        // OperationCanceledException. The cursor is closed only after CalendarEventList has read
        // every row.
        try (Cursor query = this.context.getContentResolver().query(uri, strArr, str, strArr2, null, this.requestManager.cancellationSignal)) {
            return new CalendarEventList(query);
        }
    }

    /**
     * Runs CalendarEventTask on the io pool and observes on the main thread.
     */
    public final void subscribe() {
        // A failed load asks the manager to retry later; a finished one goes to queryRange. Either
        // way the manager's load state is then reset, so a later change loads again.
        this.cancellationSignal = Flowable.fromCallable((Callable<Object>) new CalendarEventTask(0, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> this.subscription.accept(this.requestManager.lastUpdateTime))
                .subscribe((Object list) -> this.queryRange.accept(list), (Throwable error) -> {
                    // Errors reach here only if they escape CalendarEventTask, which turns load
                    // failures into an empty list.
                    Log.e("WelvaVikCalendarDisposable", "load failed", error);
                    this.callback.accept(null);
                });
    }
}
