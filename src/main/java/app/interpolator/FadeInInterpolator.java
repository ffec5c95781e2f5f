package app.interpolator;

import android.view.animation.PathInterpolator;

/**
 * The easing of a fade-in: a soft start and a slow settle.
 */
public final class FadeInInterpolator extends PathInterpolator {
    public FadeInInterpolator() {
        super(0.33f, 0.0f, 0.2f, 1.0f);
    }
}
