/*
 * A 400 ms value animator that runs from 0 to 1 between two circle containers. Each frame goes to
 * an AnimatorUpdateDispatcher built with this animator. The fromCircle and toCircle fields start
 * unset and are left for other code to fill in.
 */
package app.clock.circle;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.samsung.android.uniform.widget.clock.extension.controller.circle.CircleContainer;

import app.welvavik.anim.AnimatorUpdateDispatcher;

public final class CircleTransitionAnimator extends ValueAnimator {
    public static final int START_STATE = 0;
    public final CircleContainer fromContainer;
    public ColorCircleView fromCircle;
    public ColorCircleView toCircle;
    public final CircleContainer toContainer;

    public CircleTransitionAnimator(CircleContainer from, CircleContainer to) {
        this.fromContainer = from;
        this.toContainer = to;
        setFloatValues(0.0f, 1.0f);
        setInterpolator(new PathInterpolator(0.1f, 0.0f, 0.1f, 1.0f));
        setDuration(400);
        addUpdateListener(new AnimatorUpdateDispatcher(4, this));
    }

    /**
     * A view with no parent is left untouched. Otherwise its parent is cast to ViewGroup and
     * removes it.
     */
    public static void removeFromParent(ColorCircleView colorCircleView) {
        if (colorCircleView.getParent() == null) {
            return;
        }
        ((ViewGroup) colorCircleView.getParent()).removeView(colorCircleView);
    }
}
