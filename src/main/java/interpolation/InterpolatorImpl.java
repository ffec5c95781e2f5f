package interpolation;

import android.animation.TimeInterpolator;

/** Ease-out cubic: fast at first, settling at the end. */
public final class InterpolatorImpl implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        float t = 1.0f - input;
        return 1.0f - t * t * t;
    }
}
