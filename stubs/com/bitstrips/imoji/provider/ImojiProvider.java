// Stand-in for the avatar-sticker app's provider (authority com.bitstrips.imoji.provider), which SolterexQueryTask
// reads: "status" answers the user's link status in a "status" column, "pack/<category>" lists that category's
// sticker images in a "uri" column. Kept in its own table; an insert on "status" sets the status, one on
// "pack/<category>" adds an image. Tests register it; with none installed the app's read finds no provider.
package com.bitstrips.imoji.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class ImojiProvider extends ContentProvider {
    public static final String AUTHORITY = "com.bitstrips.imoji.provider";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sticker (category TEXT NOT NULL, uri TEXT, status TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        if (uri.getPathSegments().size() == 1 && "status".equals(uri.getLastPathSegment())) {
            return db.rawQuery("SELECT status FROM sticker WHERE category = 'status'", null);
        }
        if (uri.getPathSegments().size() == 2 && "pack".equals(uri.getPathSegments().get(0))) {
            return db.rawQuery("SELECT uri FROM sticker WHERE category = ? ORDER BY rowid",
                    new String[]{uri.getLastPathSegment()});
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        if ("status".equals(uri.getLastPathSegment())) {
            db.delete("sticker", "category = 'status'", null);
            row.put("category", "status");
            row.put("status", values.getAsString("status"));
        } else {
            row.put("category", uri.getLastPathSegment());
            row.put("uri", values.getAsString("uri"));
        }
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("sticker", null, row)));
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
