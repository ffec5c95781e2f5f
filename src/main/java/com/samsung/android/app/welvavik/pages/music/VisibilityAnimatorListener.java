/*
 * Keeps the progress container's visibility in step with an animation, picked by kind. Kind 0
 * hides the container when the animation ends or is cancelled. Any other kind shows it at full
 * alpha then, and kind 1 also makes it visible when the animation starts.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final MusicProgressView owner;

    public VisibilityAnimatorListener(MusicProgressView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel does the same as end, so an interrupted animation still leaves the container in
        // its final state.
        if (kind == 0) {
            super.onAnimationCancel(animator);
            owner.progressContainer.setVisibility(View.GONE);
        } else {
            super.onAnimationCancel(animator);
            owner.progressContainer.setVisibility(View.VISIBLE);
            owner.progressContainer.setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (kind == 0) {
            super.onAnimationEnd(animator);
            owner.progressContainer.setVisibility(View.GONE);
        } else {
            super.onAnimationEnd(animator);
            owner.progressContainer.setVisibility(View.VISIBLE);
            owner.progressContainer.setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Only kind 1 makes the container visible at the start; other nonzero kinds show it only
        // at the end.
        if (kind == 1) {
            super.onAnimationStart(animator);
            owner.progressContainer.setVisibility(View.VISIBLE);
        } else {
            super.onAnimationStart(animator);
        }
    }


}
