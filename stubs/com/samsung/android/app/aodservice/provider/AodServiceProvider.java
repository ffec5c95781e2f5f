// Stand-in for the always-on service app's settings provider (authority com.samsung.android.app.aodservice.provider),
// which this app reads and observes under settings/<key> (aod_content_type, aod_clock_type, aod_star_*): one row whose
// first column is the stored value, an update that stores the values given and tells the key's observers.
// Keeps its own table.
package com.samsung.android.app.aodservice.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class AodServiceProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.app.aodservice.provider";
    private static final String TABLE = "settings";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** settings/key: the key's stored value as its only column, no row when none is stored. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String key = key(uri);
        return helper.getReadableDatabase().query(TABLE, new String[]{"value AS " + key}, "name=?", new String[]{key},
                null, null, null);
    }

    /** Stores each value given under its own key and tells that key's observers. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        key(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String name : values.keySet()) {
            ContentValues row = new ContentValues();
            row.put("name", name);
            row.put("value", values.getAsString(name));
            db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/settings/" + name), null);
        }
        return values.size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, "name=?", new String[]{key(uri)});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String key(Uri uri) {
        if (uri.getPathSegments().size() != 2 || !TABLE.equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return uri.getLastPathSegment();
    }
}
