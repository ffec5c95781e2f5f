// Stand-in for the weather app's provider (authority com.sec.android.daemonapp.ap.accuweather.provider), which the
// clocks' weather manager reads. "settings" holds the app's one settings row (COL_SETTING_LAST_SEL_LOCATION, the
// favourite location's key; COL_SETTING_TEMP_SCALE, 1 for Celsius; COL_SETTING_AUTO_REFRESH_TIME) and "weatherinfo"
// the current weather per location (COL_WEATHER_KEY, COL_WEATHER_CURRENT_TEMP in Celsius,
// COL_WEATHER_CONVERTED_ICON_NUM, COL_WEATHER_TIMEZONE as "GMT+hh:mm", COL_WEATHER_SUNRISE_TIME,
// COL_WEATHER_SUNSET_TIME), each in its own table with the caller's selection applied. A reading saved into
// "weatherinfo" is told as the weather app tells it: the WEATHER_DATE_SYNC broadcast. ./run and the tests register it.
package com.sec.android.daemonapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class WeatherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.sec.android.daemonapp.ap.accuweather.provider";
    public static final String SYNC_ACTION = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE settings (COL_SETTING_LAST_SEL_LOCATION TEXT, COL_SETTING_TEMP_SCALE INTEGER DEFAULT 1,"
                        + " COL_SETTING_AUTO_REFRESH_TIME INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE weatherinfo (COL_WEATHER_KEY TEXT PRIMARY KEY, COL_WEATHER_CURRENT_TEMP REAL,"
                        + " COL_WEATHER_CONVERTED_ICON_NUM INTEGER DEFAULT 0, COL_WEATHER_TIMEZONE TEXT DEFAULT 'GMT+00:00',"
                        + " COL_WEATHER_SUNRISE_TIME INTEGER DEFAULT 0, COL_WEATHER_SUNSET_TIME INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!"settings".equals(table) && !"weatherinfo".equals(table)) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** "settings" keeps one row, replaced on each insert; "weatherinfo" one row per location key. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (table.equals("settings")) {
            db.delete(table, null, null);
        }
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (table.equals("weatherinfo")) {
            getContext().sendBroadcast(new Intent(SYNC_ACTION));
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
