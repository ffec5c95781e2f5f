package anim;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/** The standard ease-in-out curve of the charging info fades. */
public final class CustomInterpolator implements TimeInterpolator {
    private final PathInterpolator curve = new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
