package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.watchface.anim.CircleAnimationController;

/**
 * Plays the circle animation once the circle container has faded in; nextColor says whether the
 * colour advances.
 */
public final class CircleFadeInListener extends AnimatorListenerAdapter {
    public final CircleAnimationController controller;
    public final boolean nextColor;

    public CircleFadeInListener(CircleAnimationController controller, boolean nextColor) {
        this.controller = controller;
        this.nextColor = nextColor;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.playAnimation(false, nextColor);
    }
}
