/*
 * Holds one calendar event's id, title, begin and end times, all-day flag, color and account flag,
 * and carries it through parcels, view intents and sorting. Fields start at sentinel values (-1
 * for the id and the times). They are filled either from a Parcel or from a Cursor through
 * readFromCursor, which this base class leaves empty for subclasses to override. writeToParcel and
 * the Parcel constructor must keep the same field order. Here the text methods return fixed
 * all-day text and getExtras returns nothing; subclasses replace them, and createViewIntent picks
 * up whatever getExtras returns.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.TextUtils;


import com.samsung.android.app.clockpack.R;

import java.text.SimpleDateFormat;

public class CalendarEvent implements Parcelable, Comparable {
    /**
     * Lets Android rebuild events sent through a Parcel; each call reads one event in the order
     * writeToParcel wrote it.
     */
    public static final Creator<CalendarEvent> CREATOR = new Creator<CalendarEvent>() {
        @Override
        public CalendarEvent createFromParcel(Parcel parcel) {
            return new CalendarEvent(parcel);
        }

        @Override
        public CalendarEvent[] newArray(int size) {
            return new CalendarEvent[size];
        }
    };

    /**
     * Stays -1 unless a subclass's readFromCursor or a parcel sets it; createViewIntent appends it
     * to the events URI.
     */
    public long id = -1;

    public String title = "";

    /**
     * Begin and end are epoch milliseconds; -1 means the value was never set.
     */
    public long beginTime = -1;

    public long endTime = -1;

    public boolean allDay = false;
    public int displayColor = 0;
    public boolean isGoogleAccount = false;

    /**
     * Java runs readFromCursor here before any subclass constructor body, so an override must not
     * rely on subclass fields set in that body.
     */
    public CalendarEvent(Cursor cursor) {
        readFromCursor(cursor);
    }

    public CalendarEvent(Parcel parcel) {
        this.id = parcel.readLong();
        // The title is read as a CharSequence because writeToParcel writes it with TextUtils
        // rather than writeString.
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString();
        this.beginTime = parcel.readLong();
        this.endTime = parcel.readLong();
        // Booleans travel as ints, with 1 for true; any other value reads as false.
        this.allDay = parcel.readInt() == 1;
        this.displayColor = parcel.readInt();
        this.isGoogleAccount = parcel.readInt() == 1;
    }

    // All-day events come first; timed events are ordered by begin time, then by title.
    @Override
    public final int compareTo(Object obj) {
        CalendarEvent calendarEvent2 = (CalendarEvent) obj;
        if (calendarEvent2 == null) {
            return -1;
        }
        if (!this.allDay || calendarEvent2.allDay) {
            if (this.allDay || !calendarEvent2.allDay) {
                // Two all-day events skip the time check and compare by title alone, so their
                // begin times play no part in the order.
                if (!(this.allDay && calendarEvent2.allDay)) {
                    long j = this.beginTime;
                    long j2 = calendarEvent2.beginTime;
                    // Example: begins at 9:00 and 10:00 give -1 for the 9:00 event; equal begins
                    // fall through to the titles.
                    if (j < j2) {
                        return -1;
                    }
                    if (j > j2) {
                        return 1;
                    }
                }
                String str = this.title;
                String str2 = calendarEvent2.title;
                // A null title sorts after any non-null one, and a pair of null titles returns -1.
                if (str == null && str2 == null) {
                    return -1;
                }
                if (str2 == null) {
                    return -1;
                }
                if (str == null) {
                    return 1;
                }
                // Case is ignored, so "apple" sorts before "Banana".
                return str.compareToIgnoreCase(str2);
            }
            return 1;
        }
        return -1;
    }

    /**
     * Empty here; CalendarInstanceEvent overrides it to read the row at the cursor's current
     * position.
     */
    public void readFromCursor(Cursor cursor) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Example: id 42 gives the events content URI ending in /42. Extras from getExtras are added
     * only when non-null, which the base class never returns, while the launch flag is always
     * added.
     */
    public final Intent createViewIntent() {
        Uri withAppendedId = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, this.id);
        Intent extra = new Intent("android.intent.action.VIEW").setData(withAppendedId);
        Bundle extras = getExtras();
        if (extras != null) {
            extra.putExtras(extras);
        }
        extra.putExtra("extra_need_to_launch_calendar_app", true);
        return extra;
    }

    /**
     * Returning null makes createViewIntent send no event extras.
     */
    public Bundle getExtras() {
        return null;
    }

    public String getTimeRangeText(Context context) {
        return context.getResources().getString(R.string.welvavik_event_time_all_day);
    }

    public String getNextTimeText(Context context) {
        return context.getResources().getString(R.string.welvavik_event_time_all_day);
    }

    /**
     * An empty or null title shows the fallback string instead.
     */
    public final String getDisplayTitle(Context context) {
        return TextUtils.isEmpty(this.title) ? context.getResources().getString(R.string.welvavik_event_my_event) : this.title;
    }

    @Override
    public final String toString() {
        // Uses the default locale and time zone, so an unset time of -1 formats as one millisecond
        // before the epoch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MMMM d (EEEE) HH:mm");
        return "[id = " + this.id + "]" + "[start time = " + simpleDateFormat.format(Long.valueOf(this.beginTime)) + "]" + "[end time = " + simpleDateFormat.format(Long.valueOf(this.endTime)) + "]" + "[is all day = " + this.allDay + "]";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order here must match the Parcel constructor exactly; a reordered or added field
        // shifts every read that follows it.
        parcel.writeLong(this.id);
        TextUtils.writeToParcel(this.title, parcel, i);
        parcel.writeLong(this.beginTime);
        parcel.writeLong(this.endTime);
        parcel.writeInt(this.allDay ? 1 : 0);
        parcel.writeInt(this.displayColor);
        parcel.writeInt(this.isGoogleAccount ? 1 : 0);
    }
}
