/*
 * Describes one page type by name and layout and keeps at most one inflated page per location.
 * getOrCreatePage returns the cached page for a location, or inflates a new one, sets its location
 * and state, and caches it; later calls for that location return the same object and ignore the
 * state argument. The delay, support and remote-view hooks return defaults that subclasses can
 * override.
 */
package com.samsung.android.app.welvavik.pages;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;

import app.util.BuildUtils;
import app.systemapi.DebugHelper;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteInfo;

import java.util.HashMap;

public class PageItem {
    public final String name;
    public final Context context;
    public final HashMap<PageLocation, WelvaVikPage> pagesByLocation = new HashMap();
    public final int layoutId;

    public void onRemoteViewReady(RemoteInfo remoteInfo) {
    }

    public long getCreationDelay() {
        return 0;
    }

    public long getRefreshDelay() {
        return 0;
    }

    public boolean isSupported() {
        return true;
    }

    public String getName() {
        return this.name;
    }

    public final WelvaVikPage getOrCreatePage(PageLocation location, PageState pageState) {
        WelvaVikPage page = this.pagesByLocation.get(location);
        if (page != null) {
            return page;
        }
        WelvaVikPage inflatePage = inflatePage(this.context);
        if (inflatePage == null) {
            // A null inflation result throws here, so null is never cached for a location.
            throw new IllegalStateException("page is null");
        }
        inflatePage.setWelvaVikLocation(location);
        inflatePage.setPageState(pageState);
        // In debug builds a call off the main thread only logs a warning with up to 20 callers;
        // the page is still created and cached.
        if (BuildUtils.isDebugBuild && Looper.myLooper() != Looper.getMainLooper()) {
            Log.w("WelvaVikPageItem", "Not main loop!!!, callers = " + DebugHelper.getInstance().getCallers(20));
        }
        this.pagesByLocation.put(location, inflatePage);
        return inflatePage;
    }

    public WelvaVikPage inflatePage(Context context) {
        return (WelvaVikPage) LayoutInflater.from(context).inflate(this.layoutId, null);
    }

    public PageItem(Context context, String name, int layoutId) {
        this.context = context;
        this.name = name;
        this.layoutId = layoutId;
    }
}
