/*
 * Waits for a swipe drag to stop settling, then reports the result. While behavior.a is non-null
 * and a.g() returns true, it re-posts itself for the view's next animation frame. Once that check
 * fails, it notifies the listener only if it was built with dismiss true.
 */
package swipedismiss;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import viewsupport.AnimationHelper;
import viewsupport.ViewHelper;

public final class SettleRunnable implements Runnable {
    public final View view;
    public final SwipeDismissBehavior behavior;
    public final boolean dismiss;

    public SettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismiss) {
        this.behavior = swipeDismissBehavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    // Keeps posting itself until the drag helper has finished settling.
    @Override
    public final void run() {
        if (behavior.a != null && behavior.a.g()) {
            WeakHashMap weakHashMap = ViewHelper.viewMap;
            AnimationHelper.postOnAnimation(this.view, this);
        } else if (dismiss && behavior.listener != null) {
            // Reached once settling stops or there is no behavior.a; a snap-back run ends without
            // a callback.
            behavior.listener.onDismiss(view);
        }
    }
}
