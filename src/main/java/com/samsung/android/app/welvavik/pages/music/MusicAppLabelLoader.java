/*
 * Resolves the user-visible application label for a package name through PackageManager and keeps
 * the result in a static map that every loader instance shares. An empty name, a missing
 * PackageManager, an unknown package or an empty label all give the empty string.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.HashMap;

public final class MusicAppLabelLoader {
    public static final HashMap labelCache = new HashMap();
    public static final HashMap secondaryCache = new HashMap();
    public final Context context;

    public MusicAppLabelLoader(Context context) {

        this.context = context;
    }

    public final String loadAppLabel(String packageName) {
        String label = "";
        if (labelCache.containsKey(packageName)) {
            label = (String) labelCache.get(packageName);
        } else {
            PackageManager pm = context.getPackageManager();
            if (!TextUtils.isEmpty(packageName) && pm != null) {
                try {
                    String appLabel = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)));
                    FaceLog.debug("WelvaVikPackageUtil", "loadMusicAppLabel() packageName = " + packageName + ", label = " + appLabel);
                    if (!TextUtils.isEmpty(appLabel))
                        label = appLabel;
                } catch (PackageManager.NameNotFoundException e) {
                    FaceLog.logError("WelvaVikPackageUtil", e.toString());
                }
            }
            // The result is stored even when the lookup failed, so an unresolvable name keeps its
            // empty label in the static map and later calls return it without asking
            // PackageManager again.
            labelCache.put(packageName, label);
        }
        return label;
    }

}
