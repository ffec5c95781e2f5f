// Stand-in for the sticker centre app's provider (authority com.samsung.android.stickercenter.provider), which
// StickerModel reads: its downloaded sticker packages of one type (sticker/<type>/*) and its preloaded ones
// (nolimit/sticker/*?preload=true), over its own table with the columns StickerModel asks for. A package is
// added by an insert of those columns on either path.
package com.samsung.android.stickercenter.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerCenterProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.stickercenter.provider";
    private static final String TABLE = "sticker";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, PKG_NAME TEXT NOT NULL,"
                        + " TYPE TEXT, TRAY_ON_IMAGE BLOB, TRAY_OFF_IMAGE BLOB, CONTENT_NAME TEXT, CP_NAME TEXT,"
                        + " VERSION_CODE TEXT, CONTENT_DESCRIPTION TEXT, PRELOAD INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static boolean isPreload(Uri uri) {
        return "true".equals(uri.getQueryParameter("preload"));
    }

    /** sticker/<type>/*: downloaded packages of that type; nolimit/sticker/*?preload=true: preloaded ones of any type. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        List<String> args = new ArrayList<>();
        String where = "PRELOAD=" + (isPreload(uri) ? 1 : 0);
        if (segments.size() == 3 && "sticker".equals(segments.get(0))) {
            where += " AND TYPE=?";
            args.add(segments.get(1));
        }
        if (!TextUtils.isEmpty(selection)) {
            where += " AND (" + selection + ")";
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return helper.getReadableDatabase().query(TABLE, projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("PRELOAD", isPreload(uri) ? 1 : 0);
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(TABLE, null, row));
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
