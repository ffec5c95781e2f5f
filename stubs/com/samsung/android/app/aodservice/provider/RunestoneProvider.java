// Stand-in for the always-on service app's runestone provider (authority
// com.samsung.android.app.aodservice.provider.runestone), which the lock screen's AodRunestoneManager asks to add the
// service's context fence again once the context engine's state changed: call addRunestoneFence. The service itself
// is absent here; this keeps the number of fences it was asked to add. ./run and tests register it.
package com.samsung.android.app.aodservice.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class RunestoneProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.app.aodservice.provider.runestone";

    public int fencesAdded;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"addRunestoneFence".equals(method)) {
            throw new IllegalArgumentException("Unknown method " + method);
        }
        fencesAdded++;
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
