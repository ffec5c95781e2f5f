// Stand-in for the calendar app's provider (authority com.android.calendar, CalendarContract), which the lock
// screen's today page reads. "events" takes the calendar app's events (title, dtstart, dtend, allDay, eventColor,
// account_type), kept in its own table; "instances/when/<begin>/<end>" lists the events that overlap that window
// under the CalendarContract.Instances columns (event_id, title, begin, end, allDay, displayColor, account_type,
// deleted, visible, contact_id), with the caller's selection applied. Each change is told as the provider tells
// it: a change of the events URI and a PROVIDER_CHANGED broadcast. ./run and the tests register it.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.HashMap;
import java.util.List;

public class CalendarProvider extends ContentProvider {
    public static final String AUTHORITY = CalendarContract.AUTHORITY;

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, \"begin\" INTEGER, \"end\" INTEGER,"
                        + " allDay INTEGER DEFAULT 0, displayColor INTEGER DEFAULT 0, account_type TEXT,"
                        + " deleted INTEGER DEFAULT 0, visible INTEGER DEFAULT 1, contact_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.size() != 4 || !"instances".equals(path.get(0)) || !"when".equals(path.get(1))) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("events");
        HashMap<String, String> columns = new HashMap<>();
        for (String column : new String[]{"title", "begin", "end", "allDay", "displayColor", "account_type", "deleted",
                "visible", "contact_id"}) {
            columns.put(column, "\"" + column + "\"");
        }
        columns.put("event_id", "_id AS event_id");
        builder.setProjectionMap(columns);
        // An instance overlaps the window when it begins before the window ends and ends after it begins.
        builder.appendWhere("\"begin\" <= " + Long.parseLong(path.get(3)) + " AND \"end\" >= " + Long.parseLong(path.get(2)));
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null,
                sortOrder == null ? "\"begin\"" : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        row.put("title", values.getAsString(CalendarContract.Events.TITLE));
        row.put("\"begin\"", values.getAsLong(CalendarContract.Events.DTSTART));
        row.put("\"end\"", values.getAsLong(CalendarContract.Events.DTEND));
        if (values.containsKey(CalendarContract.Events.ALL_DAY)) {
            row.put("allDay", values.getAsInteger(CalendarContract.Events.ALL_DAY));
        }
        if (values.containsKey(CalendarContract.Events.EVENT_COLOR)) {
            row.put("displayColor", values.getAsInteger(CalendarContract.Events.EVENT_COLOR));
        }
        row.put("account_type", values.containsKey(CalendarContract.Events.ACCOUNT_TYPE)
                ? values.getAsString(CalendarContract.Events.ACCOUNT_TYPE) : CalendarContract.ACCOUNT_TYPE_LOCAL);
        long id = helper.getWritableDatabase().insert("events", null, row);
        changed();
        return Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = uri.getPathSegments().size() == 2 ? uri.getLastPathSegment() : null;
        int count = id == null ? helper.getWritableDatabase().delete("events", selection, selectionArgs)
                : helper.getWritableDatabase().delete("events", "_id = ?", new String[]{id});
        if (count > 0) {
            changed();
        }
        return count;
    }

    /** As the calendar provider does: observers of its events hear of it, and so do PROVIDER_CHANGED receivers. */
    private void changed() {
        getContext().getContentResolver().notifyChange(CalendarContract.Events.CONTENT_URI, null);
        getContext().sendBroadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED, CalendarContract.CONTENT_URI));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
