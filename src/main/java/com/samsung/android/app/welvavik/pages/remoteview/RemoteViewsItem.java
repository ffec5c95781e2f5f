/*
 * Wraps one package's RemoteInfo as a page item. The info gives the item its name, decides through
 * isShowing whether it is supported, and is set on each inflated WelvaVikRemoteViewsPage.
 * onRemoteViewReady swaps in a new info object, pushes it to the matching pages, and calls the
 * per-location consumers for each view that appeared, changed or was removed.
 */
package com.samsung.android.app.welvavik.pages.remoteview;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.RemoteViews;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.manager.InstanceCaster;
import com.samsung.android.app.welvavik.manager.InstancePredicate;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageItem;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import app.welvavik.wiring.DispatchConsumer;
import app.sticker.StickerTypePredicate;

public final class RemoteViewsItem extends PageItem {
    public RemoteInfo info;
    /**
     * Maps PageLocation to Consumer<RemoteViews>; onRemoteViewReady skips locations that have no
     * entry here.
     */
    public final ArrayMap consumers = new ArrayMap();
    /**
     * Epoch milliseconds, set to the same instant by the info constructor; both stay 0 for an item
     * built from a package name and pageId.
     */
    public long createdTime;
    public long updatedTime;

    public RemoteViewsItem(Context context, RemoteInfo remoteInfo) {
        super(context, remoteInfo.packageName, R.layout.welvavik_remoteviews_page);
        this.info = remoteInfo;
        this.createdTime = System.currentTimeMillis();
        this.updatedTime = this.createdTime;
    }

    public RemoteViewsItem(Context context, String packageName, String pageId) {
        super(context, packageName, R.layout.welvavik_remoteviews_page);
        this.info = new RemoteInfo(packageName, pageId);
    }

    @Override
    public final long getCreationDelay() {
        // Returns the updatedTime timestamp itself, while getRefreshDelay returns createdTime.
        return this.updatedTime;
    }

    @Override
    public final long getRefreshDelay() {
        return this.createdTime;
    }

    @Override
    public final String getName() {
        // Uses the combined key, so pages of one package with different pageIds get different
        // names.
        return this.info.packageNamePageId;
    }

    @Override
    public final WelvaVikPage inflatePage(Context context) {
        Log.d("WelvaVikRemoteViewsItem", "inflate " + this.info);
        // The cast expects the layout inflated by the superclass to yield a
        // WelvaVikRemoteViewsPage, which then receives the current info.
        WelvaVikRemoteViewsPage rlt = (WelvaVikRemoteViewsPage) super.inflatePage(context);
        rlt.setInfo(this.info);
        return rlt;
    }

    @Override
    public final boolean isSupported() {
        return this.info.isShowing;
    }

    @Override
    public final void onRemoteViewReady(RemoteInfo remoteInfo) {
        Log.d("WelvaVikRemoteViewsItem", "updateWelvaVikRemoteViewsInfo " + remoteInfo);
        // RemoteInfo does not override equals, so this compares references. Passing the same
        // instance again does nothing, while any new instance runs the full update, even one with
        // equal content.
        if (this.info == null || !this.info.equals(remoteInfo)) {
            RemoteInfo oldView = this.info;
            if (oldView != null) {
                // Runs before info is replaced, once per location key of the old map, so a
                // placeholder's empty map triggers no calls.
                oldView.views.keySet().forEach(new DispatchConsumer(remoteInfo, 5, oldView));
            }
            this.info = remoteInfo;
            Stream stream = pagesByLocation.values().stream().filter(new StickerTypePredicate(28)).filter(new InstancePredicate(1, WelvaVikRemoteViewsPage.class));
            final RemoteInfo newInfo = this.info;
            stream.map(new InstanceCaster(1, WelvaVikRemoteViewsPage.class)).forEach(page -> ((WelvaVikRemoteViewsPage) page).setInfo(newInfo));
            RemoteInfo newView = this.info;
            // Keys in the old map are compared, then keys only present in the new map are notified,
            // so the first real info after a placeholder reaches the consumers.
            if (oldView != null) {
                // Notify the listener of every location whose view changed
                for (Map.Entry<PageLocation, RemoteViews> oldViewItem : oldView.views.entrySet()) {
                    PageLocation key = oldViewItem.getKey();
                    RemoteViews newViewItem = newView.views.get(key);
                    RemoteViews oldViewItem2 = oldViewItem.getValue();
                    // Skips when both views are null or the old view equals the new one; otherwise
                    // the consumer gets the new value. For example, old null and new v sends v,
                    // old v and new null sends null, and old v and new v is skipped.
                    if (((oldViewItem2 != null) || (newViewItem == null)) && (oldViewItem2 == null || oldViewItem2.equals(newViewItem))) {
                        continue;
                    } else {
                        Consumer<RemoteViews> consumer = (Consumer) this.consumers.get(key);
                        if (consumer != null) {
                            consumer.accept(newViewItem);
                        }
                    }
                }
                // An Intent-built old info already holds all seven keys, so this loop adds calls
                // when the old map lacked a location, as with the empty placeholder map. Null new
                // views are not reported here.
                for (Map.Entry<PageLocation, RemoteViews> newViewEntry : newView.views.entrySet()) {
                    if (!oldView.views.containsKey(newViewEntry.getKey()) && newViewEntry.getValue() != null) {
                        Consumer<RemoteViews> consumer = (Consumer) this.consumers.get(newViewEntry.getKey());
                        if (consumer != null) {
                            consumer.accept(newViewEntry.getValue());
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        return FaceLog.format("%s [%s, %s] %s", "WelvaVikRemoteViewsItem", name, this.info, super.toString());
    }
}
