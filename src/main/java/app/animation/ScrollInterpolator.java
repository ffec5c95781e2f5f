package app.animation;

import android.view.animation.Interpolator;

/**
 * Page scroll easing: a quintic ease-out, fast at first and settling gently, f(t) = (t - 1)^5 + 1.
 */
public final class ScrollInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        float u = t - 1.0f;
        return u * u * u * u * u + 1.0f;
    }
}
