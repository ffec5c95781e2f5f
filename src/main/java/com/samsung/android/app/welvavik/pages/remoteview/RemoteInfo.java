/*
 * Holds the remote views one package supplies for a page, keyed by where they are shown, along
 * with the page's identity and whether it is shown. The Intent constructor unpacks extras into the
 * per-location map and builds the combined package-and-page key. The two-argument constructor
 * makes a hidden placeholder with an empty map. extraKey gives the extra name for a location, and
 * toString renders the non-null views for logging.
 */
package com.samsung.android.app.welvavik.pages.remoteview;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.EnumMap;
import java.util.Map;

public final class RemoteInfo {
    public final RemoteViews additionalView;
    public final boolean isShowing;
    public final String packageName;
    public final String packageNamePageId;
    public final String pageId;
    /**
     * EnumMap iterates in PageLocation declaration order. The Intent constructor puts all seven
     * locations, null values included, so containsKey is true for each of them, while the
     * placeholder constructor leaves the map empty.
     */
    public final EnumMap<PageLocation, RemoteViews> views = new EnumMap<>(PageLocation.class);

    public RemoteInfo(Intent intent) {
        this.packageName = intent.getStringExtra("package");
        // A missing "show" extra counts as showing, so only an explicit false hides the page.
        boolean showView = intent.getBooleanExtra("show", true);
        this.isShowing = showView;
        RemoteViews originView = (RemoteViews) intent.getParcelableExtra("origin");
        this.views.put(PageLocation.LOCKSCREEN, originView);
        // The cast has already run, so this check fails only for a null view. The error is logged
        // only when the view is meant to be shown, and the null is still stored in the map.
        if (showView && !(originView instanceof RemoteViews)) {
            Log.e("WelvaVikRemoteInfo", "wrong origin view: " + this.packageName);
        }
        RemoteViews aodView = (RemoteViews) intent.getParcelableExtra("aod");
        this.views.put(PageLocation.FULLSCREEN, aodView);
        if (showView && !(aodView instanceof RemoteViews)) {
            Log.e("WelvaVikRemoteInfo", "wrong aod view: " + this.packageName);
        }
        this.additionalView = (RemoteViews) intent.getParcelableExtra("additional");
        // Cover and bloom extras go into the map without a check, so a missing one is stored as
        // null.
        this.views.put(PageLocation.CLEAR_COVER, (RemoteViews) intent.getParcelableExtra("clear_cover"));
        this.views.put(PageLocation.CLEAR_SIDE_COVER, (RemoteViews) intent.getParcelableExtra("side_cover"));
        this.views.put(PageLocation.MINI_VIEW_COVER, (RemoteViews) intent.getParcelableExtra("miniview_cover"));
        this.views.put(PageLocation.BLOOM1, (RemoteViews) intent.getParcelableExtra("bloom1"));
        this.views.put(PageLocation.BLOOM2, (RemoteViews) intent.getParcelableExtra("bloom2"));

        String id = intent.getStringExtra("pageId");
        this.pageId = id;
        if (TextUtils.isEmpty(id)) {
            Log.d("WelvaVikRemoteInfo", "no pageId");
        }
        // A null or empty pageId falls back to the bare package name; otherwise the parser builds
        // the combined key.
        this.packageNamePageId = TextUtils.isEmpty(id) ? this.packageName : WelvaVikMetadataParser.makeKey(this.packageName, id);
    }

    public RemoteInfo(String packageName, String pageId) {
        // Joins with "#", so package "p" and page "x" give "p#x". isShowing false keeps the item
        // unsupported until real info arrives, and views stays empty.
        this.packageNamePageId = TextUtils.isEmpty(pageId) ? packageName : packageName + "#" + pageId;
        this.isShowing = false;
        this.pageId = pageId;
        this.packageName = packageName;
        this.additionalView = null;
    }

    /**
     * Only cover and bloom locations have their own extra name. Every other location, including
     * LOCKSCREEN and FULLSCREEN, maps to "welvavik".
     */
    public static String extraKey(PageLocation location) {
        switch (location) {
            case CLEAR_COVER:
                return "clear_cover";
            case CLEAR_SIDE_COVER:
                return "side_cover";
            case MINI_VIEW_COVER:
                return "miniview_cover";
            case BLOOM1:
                return "bloom1";
            case BLOOM2:
                return "bloom2";
            default:
                return "welvavik";
        }
    }

    @Override
    public final String toString() {
        String pairs = "";
        for (Map.Entry<PageLocation, RemoteViews> entry : this.views.entrySet()) {
            if (pairs.length() > 0) {
                pairs = pairs + ",";
            }
            // Pairs print as (LOCATION,view) in enum order; a location whose view is null prints
            // no pair.
            if (entry.getValue() != null) {
                pairs = pairs + "(" + entry.getKey() + "," + entry.getValue() + ")";
            }
        }
        return FaceLog.format("%s [pkgName - %s, packageNamePageId - %s, pageId - %s, isShowing - %s, remoteviews - %s, additionalView - %s] %s", new Object[]{"WelvaVikRemoteInfo", this.packageName, this.packageNamePageId, this.pageId, Boolean.valueOf(this.isShowing), "[" + pairs + "]", this.additionalView, super.toString()});
    }
}
