/*
 * Sets both scale axes of the FrameLayout to the stored value when an animation ends.
 * Animator.cancel also delivers onAnimationEnd, so the final scale is applied after a cancellation
 * too.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ScaleResetAnimatorListener extends AnimatorListenerAdapter {
    public final ViewGroup target;

    public final float scale;

    public ScaleResetAnimatorListener(FrameLayout frameLayout, float scale) {
        this.target = frameLayout;
        this.scale = scale;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ViewGroup viewGroup = this.target;
        float f = this.scale;
        viewGroup.setScaleY(f);
        viewGroup.setScaleX(f);
    }
}
