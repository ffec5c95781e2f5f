// Stand-in for the always-on service app's clock-attribute provider (authority
// com.samsung.android.app.aodservice.common.provider.clockattrstorage), which TalriVioStorage reads and writes:
// rows of clock_attr (category, clock_type, key, value) kept in this app's TalriVioDataBase; an insert replaces the
// row of the same category, clock type and key. Tests register it.
package com.samsung.android.app.aodservice.common.provider.clockattrstorage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

public class ClockAttrProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.app.aodservice.common.provider.clockattrstorage";

    private TalriVioDataBase database;

    @Override
    public boolean onCreate() {
        database = Room.databaseBuilder(getContext(), TalriVioDataBase.class, "clock_attr.db").allowMainThreadQueries().build();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query(SupportSQLiteQueryBuilder.builder("clock_attr").columns(projection)
                .selection(selection, selectionArgs).orderBy(sortOrder).create());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long row = database.getOpenHelper().getWritableDatabase().insert("clock_attr", SQLiteDatabase.CONFLICT_REPLACE, values);
        return ContentUris.withAppendedId(uri, row);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
