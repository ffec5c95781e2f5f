/*
 * Reads a calendar instance row into the CalendarEvent fields and supplies real time text and
 * view-intent extras for it. PROJECTION_COLUMNS fixes the column order that readFromCursor reads
 * by index, so the two must change together. The time text depends on the current local day and on
 * whether the event is all-day.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.content.Context;
import android.database.Cursor;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.samsung.android.app.clockpack.R;

import java.text.Format;

public final class CalendarInstanceEvent extends CalendarEvent {
    /**
     * Index i here is the column that readFromCursor reads with get*(i); reordering these entries
     * breaks the mapping.
     */
    public static final String[] PROJECTION_COLUMNS = {"event_id", "title", "begin", "end", "allDay", "displayColor", "account_type"};

    public CalendarInstanceEvent(Cursor cursor) {
        super(cursor);
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        if (cursor != null) {
            this.id = cursor.getLong(0);
            this.title = cursor.getString(1);
            this.beginTime = cursor.getLong(2);
            this.endTime = cursor.getLong(3);
            // allDay is only ever set to true here, so a timed row leaves the false default.
            if (cursor.getLong(4) == 1) {
                this.allDay = true;
            }
            this.displayColor = cursor.getInt(5);
            // The account type is matched against "com.google", ignoring case.
            this.isGoogleAccount = "com.google".equalsIgnoreCase(cursor.getString(6));
        }
    }

    @Override
    public final Bundle getExtras() {
        // Passed into the view intent so the opened event shows this instance's times and color.
        Bundle bundle = new Bundle();
        bundle.putLong("beginTime", this.beginTime);
        bundle.putLong("endTime", this.endTime);
        bundle.putInt("eventColor", this.displayColor);
        bundle.putBoolean("DetailMode", true);
        bundle.putBoolean("launch_from_widget", false);
        return bundle;
    }

    @Override
    public final String getTimeRangeText(Context context) {
        String str;
        String str2;
        if (this.allDay) {
            return context.getResources().getString(R.string.welvavik_event_time_all_day);
        }
        Format timeFormat = DateFormat.getTimeFormat(context);
        Calendar instance = Calendar.getInstance();
        // Builds today's midnight and tomorrow's. Adding 1 to the day rolls over month ends, so
        // January 31 plus one gives February 1. Both values are trimmed to whole seconds before
        // they are compared.
        instance.set(instance.get(1), instance.get(2), instance.get(5), 0, 0, 0);
        Calendar instance2 = Calendar.getInstance();
        instance2.set(instance.get(1), instance.get(2), instance.get(5) + 1, 0, 0, 0);
        long j = this.beginTime;
        long timeInMillis = instance.getTimeInMillis();
        long timeInMillis2 = this.endTime;
        long timeInMillis3 = instance2.getTimeInMillis();
        // Events within today show times only; others include the date.
        if (!(j >= timeInMillis - (timeInMillis % 1000) && timeInMillis2 <= timeInMillis3 - (timeInMillis3 % 1000))) {
            // Commas are removed from the formatted date-time text.
            str2 = DateUtils.formatDateTime(context, this.beginTime, 65561).replace(",", "");
            str = DateUtils.formatDateTime(context, this.endTime, 65561).replace(",", "");
        } else {
            str2 = timeFormat.format(Long.valueOf(this.beginTime));
            str = timeFormat.format(Long.valueOf(this.endTime));
        }
        return str2 + " - " + str;
    }

    @Override
    public final String getNextTimeText(Context context) {
        if (this.allDay) {
            return context.getResources().getString(R.string.welvavik_event_time_all_day);
        }
        Format timeFormat = DateFormat.getTimeFormat(context);
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Example: at 10:00 an event from 9:00 to 11:00 shows "- 11:00", while one starting at
        // 14:00 shows "14:00" in the device's time format.
        if (this.beginTime < timeInMillis) {
            return "- " + timeFormat.format(Long.valueOf(this.endTime));
        }
        return timeFormat.format(Long.valueOf(this.beginTime));
    }
}
