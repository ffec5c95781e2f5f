package com.samsung.android.app.welvavik.manager;

import android.content.Context;
import android.os.Handler;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikWindowManager;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;

import lambda.IndexedLambda;

/**
 * Holds the state for showing the dashboard view on the keyguard; isDashBoardShown starts false.
 */
public final class WelvaVikDashBoardManager {
    public final RemoteViewsManager dashBoardCallback;
    public WelvaVikDashBoardView dashBoardView;
    public final WelvaVikWindowManager windowManager;
    public final Context context;
    public final WelvaVikController welvaVikController;
    public final PluginKeyguardUpdateMonitor keyguardUpdateMonitor;
    public final WelvaVikAnalytics analytics;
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
     * The no-argument Handler binds to the Looper of the constructing thread, so this manager must
     * be created on a thread that has a Looper.
     */
    public final Handler handler = new Handler();
    public IndexedLambda dashBoardRunnable = new IndexedLambda(4, this);
}
