package app.anim;

import android.view.animation.PathInterpolator;

/**
 * The ease-in-out curve used for alpha fades.
 */
public class FadeInterpolator extends PathInterpolator {
    public FadeInterpolator() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}
