/*
 * Handles events on behalf of a RemoteViewsManager, working directly on its request maps, page
 * controller and order monitor. For a response it cancels the pending timeout under the
 * pendingRequests lock. If a resend count was recorded, it then sends one fresh request. For a
 * page change it either requests views for an enabled page or removes the page from ordering and
 * from the page controller. After removing a full-screen page it pushes the recomputed full-screen
 * views to the update listener.
 */
package com.samsung.android.app.welvavik.manager;

import android.util.Log;

import com.samsung.android.app.welvavik.common.WelvaVikKey;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.utils.FaceLog;

import io.reactivex.disposables.Disposable;
import util.StringUtils;

import java.util.function.Consumer;

/**
 * Handles one of two events, chosen by kind. Kind 0 takes a page name whose state changed. Any
 * other kind takes the WelvaVikKey of a request whose response arrived.
 */
public final class RemoteViewsConsumer implements Consumer {
    public final int kind;
    public final RemoteViewsManager owner;

    public RemoteViewsConsumer(RemoteViewsManager remoteViewsManager, int kind) {
        this.kind = kind;
        this.owner = remoteViewsManager;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            default: {
                WelvaVikKey welvaVikKey = (WelvaVikKey) object;
                // Shares the lock with the send and timeout paths, so the pendingRequests entry is
                // read and removed as one step.
                synchronized (this.owner.pendingRequests) {
                    Log.d("WelvaVikRemoteViewsManager", "updateRemoteViewsResponseMap(" + welvaVikKey + ") removed response map");
                    Disposable pendingTask = (Disposable) this.owner.pendingRequests.get(welvaVikKey);
                    if (pendingTask != null) {
                        // Disposing the timer subscription stops the three-second timeout, so
                        // ResendCallback does not run for an answered request.
                        pendingTask.dispose();
                    }
                    this.owner.pendingRequests.remove(welvaVikKey);
                }
                // A count exists after a duplicate request was made while one was pending (count
                // 0) or while timeout retries are under way. In either case one more request is
                // sent right after this response.
                if (this.owner.resendCounts.containsKey(welvaVikKey)) {
                    Log.d("WelvaVikRemoteViewsManager", "updateRemoteViewsResponseMap(" + welvaVikKey + ") removed resend map");
                    this.owner.resendCounts.remove(welvaVikKey);
                    String packageName = welvaVikKey.packageName;
                    this.owner.sendRequestRemoteViewsBroadcastToPkg(welvaVikKey.location, packageName);
                }
                return;
            }
            case 0:
        }
        // Kind 0 falls through to here with a page name.
        String pageName = (String) object;
        // An enabled page is requested again for the lock screen instead of being removed.
        if (this.owner.settingsHelper.isPageEnabled(pageName)) {
            this.owner.sendRequestRemoteViewsBroadcastToPkg(PageLocation.LOCKSCREEN, pageName);
            return;
        }
        FaceLog.debug("WelvaVikRemoteViewsManager", StringUtils.concat("removeRemoteViews() ", pageName));
        WidgetOrderMonitor widgetOrderMonitor = this.owner.widgetOrderMonitor;
        // Order is recomputed only when the monitor tracks this page.
        if (widgetOrderMonitor.pages.contains(pageName)) {
            widgetOrderMonitor.updateOrder();
        }
        WelvaVikPagesController welvaVikPagesController = this.owner.pagesController;
        if (welvaVikPagesController.pageItems.containsKey(pageName)) {
            welvaVikPagesController.pageItems.remove(pageName);
            // Only a full-screen page can change what findRemoteViews returns, so only then does
            // the listener get the new result, which may be null.
            if (this.owner.metadataParser.isFullScreenEnabled(pageName)) {
                Consumer updateListener = this.owner.updateListener;
                if (updateListener != null) {
                    updateListener.accept(this.owner.findRemoteViews());
                }
            }
            return;
        }
        // Reached when the controller held no item for the page.
        FaceLog.logWarning("WelvaVikRemoteViewsManager", StringUtils.concat("removeRemoteViews() pagesController - no mapping for ", pageName));
    }
}
