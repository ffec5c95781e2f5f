/*
 * Wraps a list of CalendarEvent objects built from a calendar cursor or from a parcel, and writes
 * them back as a count followed by each event. The Cursor constructor turns every remaining row
 * into a CalendarInstanceEvent. The Parcel constructor reads plain CalendarEvent objects in the
 * order writeToParcel wrote them.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.Iterator;

public final class CalendarEventList implements Parcelable {
    public static final Creator<CalendarEventList> CREATOR = new Creator<CalendarEventList>() {
        @Override
        public CalendarEventList createFromParcel(Parcel parcel) {
            return new CalendarEventList(parcel);
        }

        @Override
        public CalendarEventList[] newArray(int size) {
            return new CalendarEventList[size];
        }
    };

    /**
     * A raw list, but every other part of this class treats each entry as a CalendarEvent.
     */
    public final ArrayList events;

    public CalendarEventList() {
        this.events = new ArrayList();
    }

    public CalendarEventList(Cursor cursor) {
        this.events = new ArrayList();
        // A null cursor yields an empty list. Rows are read from the cursor's current position
        // onward, and the cursor is not closed here.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                this.events.add(new CalendarInstanceEvent(cursor));
            }
        }
    }

    /**
     * Every entry comes back as a plain CalendarEvent. Subclass behaviour, such as real time text
     * and extras, does not survive a parcel round trip.
     */
    public CalendarEventList(Parcel parcel) {
        this.events = new ArrayList();
        this.events.clear();
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            this.events.add(new CalendarEvent(parcel));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ArrayList arrayList = this.events;
        // The size goes first so the Parcel constructor knows how many events to read.
        parcel.writeInt(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((CalendarEvent) it.next()).writeToParcel(parcel, i);
        }
    }
}
