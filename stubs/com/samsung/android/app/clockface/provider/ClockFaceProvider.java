// Stand-in for the clock-face app's provider (authority com.samsung.android.app.clockface.provider),
// which ClockFaceProviderUtils reads: the list of installed clock-face types and the "vote_up" call
// that counts how often a face was chosen, per category. Keeps its own in-memory table.
package com.samsung.android.app.clockface.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

public class ClockFaceProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.app.clockface.provider";
    public static final String METHOD_VOTE_UP = "vote_up";
    private static final String TABLE = "clock_face";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (type INTEGER NOT NULL, category INTEGER NOT NULL DEFAULT 0,"
                        + " votes INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (type, category))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** clock_face/clock_face_list: one row per installed type, the most voted first. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().rawQuery("SELECT type, SUM(votes) AS votes FROM " + TABLE
                + " GROUP BY type ORDER BY votes DESC, type ASC", null);
    }

    /** Adds an installed type ("type"); it starts with no votes. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        row.put("type", values.getAsInteger("type"));
        row.put("category", 0);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_IGNORE);
        return Uri.withAppendedPath(uri, String.valueOf(values.getAsInteger("type")));
    }

    /** vote_up with {type, category}: one more vote; the result holds the new count under "votes". */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_VOTE_UP.equals(method) || extras == null || !extras.containsKey("type")) {
            return null;
        }
        String type = String.valueOf(extras.getInt("type"));
        String category = String.valueOf(extras.getInt("category"));
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("type", extras.getInt("type"));
        row.put("category", extras.getInt("category"));
        db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_IGNORE);
        db.execSQL("UPDATE " + TABLE + " SET votes = votes + 1 WHERE type = ? AND category = ?", new Object[]{type, category});
        Bundle result = new Bundle();
        try (Cursor cursor = db.rawQuery("SELECT votes FROM " + TABLE + " WHERE type = ? AND category = ?", new String[]{type, category})) {
            result.putInt("votes", cursor.moveToFirst() ? cursor.getInt(0) : 0);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
