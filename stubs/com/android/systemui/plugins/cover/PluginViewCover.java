// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.cover.PluginViewCover: the
// cover-screen plug-in that the host creates and tells of cover, screen and wake events.
package com.android.systemui.plugins.cover;

import android.app.PendingIntent;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.android.systemui.plugins.aod.PluginAODFaceWidgetManager;
import com.android.systemui.plugins.aod.PluginAODNotificationManager;
import com.samsung.android.cover.CoverState;

public interface PluginViewCover {
    String ACTION = "com.android.systemui.action.PLUGIN_VIEW_COVER";

    void onCreate(Context sysuiContext, Context pluginContext);

    void onDestroy();

    int getVersion();

    void onCoverAttached(ViewGroup root, CoverState coverState);

    void onCoverAttached(Window window, CoverState coverState);

    void onCoverDetached();

    void onCoverStateUpdated(CoverState coverState);

    void onCoverAppCovered(boolean covered);

    void onScreenTurningOn();

    void onScreenTurnedOff();

    void onScreenInternalTurningOn();

    void onScreenInternalTurningOff();

    void onStartedWakingUp();

    void showCoverToast(PendingIntent pendingIntent, boolean isActivity);

    PluginAODFaceWidgetManager getWelvaVikManager();

    PluginAODNotificationManager getNotificationManager();
}
