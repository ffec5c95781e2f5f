/*
 * Holds the dashboard view and its collaborators. dashBoardRunnable reports through
 * RemoteViewsManager whether the dashboard view is attached to a window.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikWindowManager;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;

public final class WelvaVikDashBoardManager {
    public final RemoteViewsManager dashBoardCallback;
    public WelvaVikDashBoardView dashBoardView;
    public final WelvaVikWindowManager windowManager;
    public final Context context;
    public final WelvaVikController welvaVikController;
    public final PluginKeyguardUpdateMonitor keyguardUpdateMonitor;
    public final WelvaVikAnalytics analytics;
    /**
     * Starts false.
     */
    public boolean isDashBoardShown = false;

    public WelvaVikDashBoardManager(Context context, WelvaVikWindowManager windowManager, PluginKeyguardUpdateMonitor keyguardUpdateMonitor, WelvaVikController welvaVikController,
                                      WelvaVikAnalytics analytics, RemoteViewsManager dashBoardCallback) {
        this.context = context;
        this.windowManager = windowManager;
        this.keyguardUpdateMonitor = keyguardUpdateMonitor;
        this.welvaVikController = welvaVikController;
        this.analytics = analytics;
        this.dashBoardCallback = dashBoardCallback;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this manager, and that
     * thread must have one.
     */
    public final Handler handler = new Handler();
    /**
     * Follows the dashboard view in and out of its window: the pages that asked for it are told
     * whether the dashboard shows.
     */
    public final View.OnAttachStateChangeListener dashBoardRunnable = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            // Each attach sends TRUE and each detach sends FALSE, with no state kept here, so
            // repeated cycles send one message per event.
            dashBoardCallback.sendDashboardState(Boolean.TRUE);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            dashBoardCallback.sendDashboardState(Boolean.FALSE);
        }
    };
}
