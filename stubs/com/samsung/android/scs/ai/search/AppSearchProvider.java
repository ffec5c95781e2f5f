// Stand-in for the phone's search app's provider (authority com.samsung.android.scs.ai.search), from which the
// shortcut list (LoadShortcutTask) reads each app's label: v1/application lists every app in the launcher, one row
// an activity, with its activity name (componentName), package and label, read from the package manager.
package com.samsung.android.scs.ai.search;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class AppSearchProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.scs.ai.search";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"/v1/application".equals(uri.getPath())) {
            return null;
        }
        PackageManager packageManager = getContext().getPackageManager();
        MatrixCursor apps = new MatrixCursor(new String[]{"componentName", "packageName", "label"});
        for (ResolveInfo app : packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            apps.addRow(new Object[]{app.activityInfo.name, app.activityInfo.packageName, app.loadLabel(packageManager).toString()});
        }
        return apps;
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
