/*
 * Animation listener that acts only when an animation ends: type 0 clears field c of a
 * SeslTabRoundRectIndicator target, and any other type starts a 400 ms fade from opaque to
 * transparent on the target AlphaWidget's fadeView.
 */
package app.tabs;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.google.android.material.tabs.SeslTabRoundRectIndicator;

public final class TabFadeListener implements Animation.AnimationListener {
    public final int type;
    public final View target;

    public TabFadeListener(View view, int i) {
        this.type = i;
        this.target = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = this.type;
        View view = this.target;
        switch (i) {
            // For type 0 the target must be a SeslTabRoundRectIndicator, otherwise an AlphaWidget,
            // or the cast throws ClassCastException.
            case 0:
                ((SeslTabRoundRectIndicator) view).c = null;
                return;
            default:
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(400L);
                // Fill-after keeps the view fully transparent once the fade ends, instead of
                // snapping back to opaque.
                alphaAnimation.setFillAfter(true);
                animationSet.addAnimation(alphaAnimation);
                ((AlphaWidget) view).fadeView.startAnimation(alphaAnimation);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
