/*
 * Holds mutable animation settings with defaults: state 0, a fully transparent color, an opaque
 * light gray background, a one-second duration and linear easing.
 */
package animation2;

import android.graphics.Color;
import android.view.animation.PathInterpolator;

public final class AnimationStyle {

    public int state = 0;
    public int transparentColor = Color.argb(0, 0, 0, 0);
    public int backgroundColor = Color.argb(255, 250, 250, 250);
    public int durationMillis = 1000;
    public PathInterpolator interpolator = new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f);

}
