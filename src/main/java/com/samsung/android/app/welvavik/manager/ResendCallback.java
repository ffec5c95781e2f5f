/*
 * Serves two unrelated roles through four untyped fields whose meaning depends on the caller. As
 * an RxJava consumer it is RemoteViewsManager's response-timeout handler, and the fields hold the
 * manager, page name, PageLocation and WelvaVikKey. As a node visitor the same fields hold a
 * Scene, an EnumSet, a ComponentMode and a List for Scene.collectComponents. An instance built for
 * one role throws ClassCastException if the other method is called.
 */
package com.samsung.android.app.welvavik.manager;

import android.util.Log;

import com.samsung.android.app.welvavik.common.WelvaVikKey;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.watchface.information.ComponentMode;
import com.samsung.watchface.view.INodeVisitor;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.Scene;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.List;

public final class ResendCallback implements Consumer, INodeVisitor {
    public final Object owner;
    public final Serializable pkgName;
    public final Enum location;
    public final Object requestKey;

    public ResendCallback(Object owner, Serializable pkgName, Enum location, Object requestKey) {
        this.owner = owner;
        this.pkgName = pkgName;
        this.location = location;
        this.requestKey = requestKey;
    }

    // Response timeout: resend the request, giving up after three attempts
    @Override
    public final void accept(Object object) {
        RemoteViewsManager remoteViewsManager = (RemoteViewsManager) this.owner;
        String string = (String) this.pkgName;
        PageLocation pageLocation = (PageLocation) this.location;
        WelvaVikKey welvaVikKey = (WelvaVikKey) this.requestKey;
        // Removing the entry under the lock lets the resend below pass the duplicate check in
        // sendRequestRemoteViewsBroadcastToPkg and arm a new timer.
        synchronized (remoteViewsManager.pendingRequests) {
            Disposable pendingTask = (Disposable) remoteViewsManager.pendingRequests.get(welvaVikKey);
            if (pendingTask != null) {
                pendingTask.dispose();
            }
            remoteViewsManager.pendingRequests.remove(welvaVikKey);
            Integer previousCount = (Integer) remoteViewsManager.resendCounts.get(welvaVikKey);
            // Successive timeouts count 1, 2, then 3, which stops, so the original request plus
            // two resends are sent. A key reset to 0 by a duplicate request moves to 1.
            int count = previousCount != null ? previousCount + 1 : 1;
            if (count >= 3) {
                remoteViewsManager.resendCounts.remove(welvaVikKey);
                Log.w("WelvaVikRemoteViewsManager", "resendRequestRemoteViewsBroadcastToPkg(" + welvaVikKey + ") returned : resend maximum reached");
                return;
            }
            remoteViewsManager.resendCounts.put(welvaVikKey, count);
            Log.w("WelvaVikRemoteViewsManager", "resendRequestRemoteViewsBroadcastToPkg(" + welvaVikKey + ") count = " + count);
        }
        // Called after the lock is released, since the send method takes it again. If the user is
        // locked, that call returns without a timer and the retries end.
        remoteViewsManager.sendRequestRemoteViewsBroadcastToPkg(pageLocation, string);
    }

    @Override
    public final boolean visit(Node node) {
        return Scene.collectComponents((Scene) this.owner, (EnumSet) this.pkgName, (ComponentMode) this.location, (List) this.requestKey, node);
    }
}
