/*
 * Feeds value animator frames into the music page, with behaviour chosen by a type number. Type 1
 * resizes the holder layout. Type 0 and every other type share one path that passes the animation
 * fraction to the keyguard view model and asks for its area to be redrawn.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.ValueAnimator;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;

public final class PageAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final WelvaVikMusicPage page;

    public PageAnimatorUpdateListener(WelvaVikMusicPage welvaVikMusicPage, int type) {
        this.type = type;
        this.page = welvaVikMusicPage;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WelvaVikMusicPage welvaVikMusicPage = this.page;
        switch (this.type) {
            case 0:
                int i = WelvaVikMusicPage.DEFAULT_VALUE;
                WelvaVikController welvaVikController = welvaVikMusicPage.welvaVikController;
                float animatedFraction = valueAnimator.getAnimatedFraction();
                WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
                // Skipped while the controller has no view model, so frames that arrive before one
                // is attached change nothing.
                if (welvaVikViewModel != null) {
                    welvaVikViewModel.mTransitionFraction = animatedFraction;
                    welvaVikViewModel.mKeyguardStatusViewCallback.updateWelvaVikArea();
                }
                return;
            case 1:
                // The animated value is read as an Integer, so the animator must be built from int
                // values. requestLayout is needed for the changed height in the layout params to
                // take effect.
                welvaVikMusicPage.holderLayout.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                welvaVikMusicPage.holderLayout.requestLayout();
                return;
            default:
                int i2 = WelvaVikMusicPage.DEFAULT_VALUE;
                WelvaVikController welvaVikController2 = welvaVikMusicPage.welvaVikController;
                float animatedFraction2 = valueAnimator.getAnimatedFraction();
                WelvaVikViewModel welvaVikViewModel2 = welvaVikController2.viewModel;
                if (welvaVikViewModel2 != null) {
                    welvaVikViewModel2.mTransitionFraction = animatedFraction2;
                    welvaVikViewModel2.mKeyguardStatusViewCallback.updateWelvaVikArea();
                }
                return;
        }
    }
}
