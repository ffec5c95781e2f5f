// Stand-in for the context engine app (com.samsung.android.rubin.app, absent here): its place-pattern provider,
// authority com.samsung.android.rubin.persona.placepattern, as far as the client library's place modules read
// it: the "wifi" table of the Wi-Fi networks the engine ties to places. Keeps its own table; a row the engine
// records is told to the library's receivers by a PROVIDER_CHANGED broadcast on its row's URI.
package com.samsung.android.rubin.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class PlacePatternProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.rubin.persona.placepattern";
    private static final String WIFI = "wifi";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + WIFI + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, place_id INTEGER NOT NULL,"
                        + " bssid TEXT NOT NULL, ssid TEXT, category TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** wifi: its rows, with the caller's selection and order; the engine's other tables are not kept here. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!WIFI.equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("no table for " + uri);
        }
        return helper.getReadableDatabase().query(WIFI, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The engine records a network for a place (place_id, bssid, ssid, category) and tells of the change. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!WIFI.equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("no table for " + uri);
        }
        Uri row = ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow(WIFI, null, values));
        getContext().sendBroadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED, row));
        return row;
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
