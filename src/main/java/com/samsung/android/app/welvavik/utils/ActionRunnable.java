/*
 * Runs one of a few fixed, argument-free actions chosen by kind: nothing at all, a request for
 * visible notifications, an ambient-mode update or release, or a transform update. Kinds 0 and 1
 * are the empty completions that WelvaVikTransitionSynchronizer and TransitionCallback hand to
 * TransitionListener.runAfter.
 */
package com.samsung.android.app.welvavik.utils;

import app.util.ResourceUtils;
import com.samsung.watchface.view.transform.AmbientModeTransform;
import com.samsung.watchface.view.transform.Transform;

public final class ActionRunnable implements Runnable {
    public final int kind;

    public ActionRunnable(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 0 and 1 return at once, which makes them empty completion callbacks.
            case 0:
                return;
            case 1:
                return;
            case 2:
                ResourceUtils.getNotificationManager().requestVisibleNotifications();
                return;
            case 3:
                ResourceUtils.getNotificationManager().requestVisibleNotifications();
                return;
            case 4:
                AmbientModeTransform.onAmbientUpdate();
                return;
            case 5:
                AmbientModeTransform.onAmbientRelease();
                return;
            // Any kind above 5 or below 0 lands here.
            default:
                Transform.onTransformUpdate();
                return;
        }
    }
}
