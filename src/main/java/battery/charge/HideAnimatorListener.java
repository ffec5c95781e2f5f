/*
 * Sets its view to GONE when an animation ends, unless keepVisible was given; the wake lock goes
 * to the PluginPresenter base.
 */
package battery.charge;

import android.animation.Animator;
import android.os.PowerManager;
import android.view.View;

import app.plugin.PluginPresenter;

public final class HideAnimatorListener extends PluginPresenter {
    /**
     * Fixed at construction; true leaves the view's visibility unchanged.
     */
    public final boolean keepVisible;
    public final View targetView;

    public HideAnimatorListener(PowerManager.WakeLock wakeLock, boolean visible, View view) {
        super(wakeLock);
        this.keepVisible = visible;
        this.targetView = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // With keepVisible set, the view stays as the animation left
        // it.
        if (!this.keepVisible) this.targetView.setVisibility(View.GONE);
    }
}
