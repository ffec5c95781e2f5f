// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback: what the host's lock screen does
// on the plug-in's request.
package com.android.systemui.plugins.keyguardstatusview;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Intent;

public interface PluginKeyguardStatusCallback {
    boolean isKeyguardState();

    void setFullScreenMode(boolean fullScreen, long duration);

    void setFullScreenMode(boolean fullScreen, long duration, Animator.AnimatorListener listener);

    void startActivity(PendingIntent intent);

    void startActivity(Intent intent, boolean dismissShade, int flags);

    void setMusicShown(boolean shown);

    /** Tells the host the user touched the lock screen; the stand-in has no screen timeout to reset. */
    default void userActivity() {
    }
}
