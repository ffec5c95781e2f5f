// Stand-in for the sticker centre app's provider (authority com.samsung.android.stickercenter.provider), from which
// the sticker tray (StickerModel, packages of type TypeB and preloaded ones) and the avatar clocks (AvatarDataManager,
// packages of type TypeD2 and their stickers) read. Keeps its own tables of packages and stickers: a package is
// added by an insert on sticker/<type>, a sticker by an insert on sticker/<type>/<package>.
package com.samsung.android.stickercenter.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.List;

public class StickerCenterProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.stickercenter.provider";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE packages (_id INTEGER PRIMARY KEY AUTOINCREMENT, PKG_NAME TEXT UNIQUE, TYPE TEXT,"
                        + " TRAY_ON_IMAGE BLOB, TRAY_OFF_IMAGE BLOB, CONTENT_NAME TEXT, CP_NAME TEXT, VERSION_CODE TEXT,"
                        + " CONTENT_DESCRIPTION TEXT, PRELOAD INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE stickers (_id INTEGER PRIMARY KEY AUTOINCREMENT, PKG_NAME TEXT, FILE_NAME TEXT,"
                        + " PREVIEW_IMAGE BLOB, CONTENT_DESCRIPTION TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * sticker/type/* lists the downloaded packages of that type, sticker/type/package/* the stickers of that package, and
     * nolimit/sticker/*?preload=true the preloaded packages; the selection and order given apply.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        if (path.size() == 3 && path.get(0).equals("nolimit") && "true".equals(uri.getQueryParameter("preload"))) {
            builder.setTables("packages");
            builder.appendWhere("PRELOAD=1");
        } else if (path.size() == 3 && path.get(0).equals("sticker")) {
            builder.setTables("packages");
            builder.appendWhere("PRELOAD=0 AND TYPE=");
            builder.appendWhereEscapeString(path.get(1));
        } else if (path.size() == 4 && path.get(0).equals("sticker")) {
            builder.setTables("stickers");
            builder.appendWhere("PKG_NAME=");
            builder.appendWhereEscapeString(path.get(2));
        } else {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> path = uri.getPathSegments();
        ContentValues row = new ContentValues(values);
        long id;
        if (path.size() == 2 && path.get(0).equals("sticker")) {
            row.put("TYPE", path.get(1));
            id = helper.getWritableDatabase().insertWithOnConflict("packages", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        } else if (path.size() == 3 && path.get(0).equals("sticker")) {
            row.put("PKG_NAME", path.get(2));
            id = helper.getWritableDatabase().insert("stickers", null, row);
        } else {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
