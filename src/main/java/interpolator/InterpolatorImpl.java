package interpolator;

import android.view.animation.PathInterpolator;

/**
 * The ease-in-out curve the settings content fades in with: a cubic Bézier from (0, 0) to (1, 1) through the control
 * points (0.33, 0) and (0.67, 1).
 */
public class InterpolatorImpl extends PathInterpolator {
    public InterpolatorImpl() {
        super(0.33F, 0.0F, 0.67F, 1.0F);
    }
}
