/*
 * Sends two kinds of broadcast: requests asking widget packages for remote views, and messages
 * telling packages whether the dashboard is shown. sendRequestRemoteViewsBroadcastToPkg keys each
 * request by location and page name and stores a timeout timer under that key. When the timer
 * fires, ResendCallback retries. When a response arrives, RemoteViewsConsumer clears the entry.
 * findRemoteViews chooses the views handed to updateListener.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import aod.common.ActionConsumer;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.common.WelvaVikKey;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageFilter;
import com.samsung.android.app.welvavik.pages.PageItemComparator;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikMetadataParser;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteInfo;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteViewsItem;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikPageInfo;
import com.samsung.android.app.welvavik.utils.FaceLog;
import android.os.Handler;
import android.os.Looper;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.sticker.StickerTypePredicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import sem.SemUserHandle;

/**
 * Requests remote views from widget packages and tracks each pending request by WelvaVikKey. The
 * send, resend and response paths all lock on pendingRequests.
 */
public final class RemoteViewsManager {
    /** How long a request waits for the service box response before it is sent again. */
    public static final long RESPONSE_TIMEOUT_SECONDS = 3L;
    /**
     * Source of the page items read by findRemoteViews and trimmed by RemoteViewsConsumer.
     */
    public final WelvaVikPagesController pagesController;
    /**
     * Set from outside and may be null; RemoteViewsConsumer checks before calling it.
     */
    public Consumer updateListener;
    public final SettingsHelper settingsHelper;
    /**
     * Maps each WelvaVikKey with an unanswered request to the Disposable of its timeout timer.
     */
    public final HashMap pendingRequests = new HashMap();
    public final WelvaVikMetadataParser metadataParser;
    public final PluginKeyguardUpdateMonitor keyguardUpdateMonitor;
    /**
     * Maps a WelvaVikKey to its number of timeout resends. A value of 0 marks a duplicate request
     * made while one was still pending.
     */
    public final HashMap resendCounts = new HashMap();
    public final WidgetOrderMonitor widgetOrderMonitor;
    public final Context context;

    public RemoteViewsManager(Context context, SettingsHelper settingsHelper, PluginKeyguardUpdateMonitor pluginKeyguardUpdateMonitor, WelvaVikPagesController welvaVikPagesController, WelvaVikMetadataParser welvaVikMetadataParser, WidgetOrderMonitor widgetOrderMonitor) {
        this.context = context;
        this.settingsHelper = settingsHelper;
        this.keyguardUpdateMonitor = pluginKeyguardUpdateMonitor;
        this.pagesController = welvaVikPagesController;
        this.metadataParser = welvaVikMetadataParser;
        this.widgetOrderMonitor = widgetOrderMonitor;
    }

    /**
     * Static, so the manager is passed in explicitly. sentPackages holds the packages already
     * handled in this pass, and names are reduced to their package first. For example, pages
     * "pkg#a" and "pkg#b" give one broadcast to "pkg".
     */
    public static void sendDashboardStateBroadcastToPkg(RemoteViewsManager remoteViewsManager, List sentPackages, Boolean isShow, String name) {
        String packageName = WelvaVikMetadataParser.extractPackageName(name);
        if (!sentPackages.contains(packageName)) {
            FaceLog.debug("WelvaVikRemoteViewsManager", "sendDashboardStateBroadcastToPkg pkgName=%s isShow=%s", packageName, isShow);
            // An empty package name is still added to sentPackages, so it is logged once and then
            // skipped.
            if (!TextUtils.isEmpty(packageName)) {
                Intent intent = new Intent("com.samsung.android.app.aodservice.intent.action.DASHBOARD_STATE_CHANGED");
                intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent.setPackage(packageName);
                intent.putExtra("isShow", isShow);
                // Only receivers holding the SERVICEBOX_REMOTEVIEWS permission get the state, and
                // it goes to the current user.
                remoteViewsManager.context.sendBroadcastAsUser(intent, SemUserHandle.SEM_CURRENT, "com.samsung.android.app.aodservice.permission.SERVICEBOX_REMOTEVIEWS");
            }
            sentPackages.add(packageName);
        }
    }

    /**
     * Keeps page items passing PageFilter(7) and sorts them with PageItemComparator. It then keeps
     * full-screen-enabled RemoteViewsItem entries, maps each to its info's additionalView (null
     * without info), and filters with StickerTypePredicate(24). Returns the first result, or null
     * when none remains.
     */
    public final RemoteViews findRemoteViews() {
        return (RemoteViews) ((List) this.pagesController.pageItems.values().stream().filter(new PageFilter(7)).sorted(new PageItemComparator()).collect(Collectors.toList())).stream().filter(new RemoteViewsPredicate(this, 0)).filter(new InstancePredicate(0, RemoteViewsItem.class)).map(new InstanceCaster(0, RemoteViewsItem.class)).map(item -> ((RemoteViewsItem) item).info != null ? ((RemoteViewsItem) item).info.additionalView : null).filter(new StickerTypePredicate(24)).findFirst().orElse(null);
    }

    public final void sendDashboardState(Boolean isShow) {
        Log.d("WelvaVikRemoteViewsManager", "sendDashboardState() isShow = " + isShow);
        // A fresh list per call lets each package get at most one broadcast per call. Only pages
        // passing StickerTypePredicate(25) and whose pageInfoMap entry has dashboardState set
        // reach the consumer, which also receives this list and isShow.
        ArrayList sentPackages = new ArrayList();
        // An info's packageName already holds its "package#pageId" key.
        this.metadataParser.pageInfoMap.values().stream().filter(new StickerTypePredicate(25)).map(info -> ((WelvaVikPageInfo) info).packageName).filter(new RemoteViewsPredicate(this, 1)).forEach(new ActionConsumer(1, this, sentPackages, isShow));
    }

    /**
     * Returns without sending for an empty name or while the user is still locked; no timer is
     * armed in either case.
     */
    public final void sendRequestRemoteViewsBroadcastToPkg(PageLocation pageLocation, String pkgName) {
        Log.d("WelvaVikRemoteViewsManager", "sendRequestRemoteViewsBroadcastToPkg pkgName = " + pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (!this.keyguardUpdateMonitor.isUserUnlocked()) {
            Log.d("WelvaVikRemoteViewsManager", "sendRequestRemoteViewsBroadcastToPkg(" + pkgName + ", " + pageLocation + ") returned user is not unlocked");
            return;
        }
        WelvaVikKey welvaVikKey = new WelvaVikKey(pageLocation, pkgName);
        synchronized (this.pendingRequests) {
            // A request already in flight is not sent twice. Resetting its count to 0 makes
            // RemoteViewsConsumer send one more request once the pending response arrives.
            if (this.pendingRequests.containsKey(welvaVikKey)) {
                this.resendCounts.put(welvaVikKey, 0);
                Log.d("WelvaVikRemoteViewsManager", "sendRequestRemoteViewsBroadcastToPkg(" + welvaVikKey + ") returned : already waiting for response, resend count set to 0");
                return;
            }
            Intent intent = new Intent("com.samsung.android.intent.action.REQUEST_SERVICEBOX_REMOTEVIEWS");
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // When the parser yields a page id, the intent goes to the package extracted from
            // pkgName and carries the id; otherwise pkgName itself is the target package.
            String pageId = this.metadataParser.getPageId(pkgName);
            intent.putExtra("location", RemoteInfo.extraKey(pageLocation));
            if (TextUtils.isEmpty(pageId)) {
                intent.setPackage(pkgName);
            } else {
                intent.setPackage(WelvaVikMetadataParser.extractPackageName(pkgName));
                intent.putExtra("pageId", pageId);
            }
            // Schedules a resend in case no response arrives in time
            this.pendingRequests.put(welvaVikKey, Observable.timer(RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS).observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post)).subscribe(new ResendCallback(this, pkgName, pageLocation, welvaVikKey)));
            FaceLog.debug("WelvaVikRemoteViewsManager", "sendRequestRemoteViewsBroadcastToPkg(" + welvaVikKey + "), ");
            // The timer is stored before the broadcast leaves, while the lock is still held, so
            // any response to it finds its entry. The timer's callback runs on the main looper.
            this.context.sendBroadcastAsUser(intent, SemUserHandle.SEM_CURRENT);
            return;
        }
    }
}
