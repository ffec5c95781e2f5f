/*
 * Drives a blur on one effect view from a ValueAnimator. On each frame the animated fraction
 * becomes a blur radius, and a colour curve is built whose last two values depend on the window
 * manager's blur animator flag. The resulting blur info is then applied to the view.
 */
package com.samsung.android.app.welvavik;

import android.animation.ValueAnimator;
import android.view.SemBlurInfo;
import android.view.View;
import android.widget.FrameLayout;
import sem.SemView;

public final class BlurAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final WelvaVikWindowManager mWelvaVikWindowManager;
    public final View mEffectView;

    public BlurAnimationListener(final WelvaVikWindowManager welvaVikWindowManager, final FrameLayout mEffectView) {
        this.mWelvaVikWindowManager = welvaVikWindowManager;
        this.mEffectView = mEffectView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The radius scales linearly from 0 to 150 with the fraction, and the int cast truncates:
        // a fraction of 0.5 gives 75, and 0.333 gives 49.
        final int radius = (int)(valueAnimator.getAnimatedFraction() * 150.0f);
        final SemBlurInfo.Builder builder = new SemBlurInfo.Builder(0).setRadius(radius);
        final WelvaVikWindowManager mWelvaVikWindowManager = this.mWelvaVikWindowManager;
        // When the flag is set, the curve ends with 1.0 and 255.0, otherwise with 2.0 and 178.2.
        // The flag is read separately for each argument.
        final SemBlurInfo blurInfo = builder.setColorCurve(0.0f, 8.0f, 0.0f, 255.0f,
                WelvaVikWindowManager.getBlurAnimator(mWelvaVikWindowManager).enabled ? 1.0f : 2.0f,
                WelvaVikWindowManager.getBlurAnimator(mWelvaVikWindowManager).enabled ? 255.0f : 178.2f).build();
        SemView.semSetBlurInfo(this.mEffectView, blurInfo);
    }
}
