/*
 * Tweens one float from whatever value holds when start() is called toward a destination: start()
 * records start, delta and a time scale, and each update() turns an elapsed fraction into start
 * plus eased fraction times delta, storing it back in value so the next start() continues from
 * there.
 */
package app.anim;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class AnimatedValue {
    public float value = 0.0F;
    public float to = 0.0F;
    public float start = 0.0F;
    public float delta = 0.0F;
    public long duration = 0L;
    public float fractionScale = 1.0F;
    public Interpolator interpolator = null;

    public AnimatedValue() {
    }

    public final void start(long duration, long interpolatorDuration, float dest, PathInterpolator interpolator) {
        this.duration = duration;
        this.fractionScale = (0L >= interpolatorDuration) ? 1.0F : (float) duration / interpolatorDuration;
        this.start = this.value;
        this.to = dest;
        this.delta = this.to - this.start;
        this.interpolator = interpolator;
    }

    public final float update(float fraction) {
        // The scaled fraction is capped at 1 before easing, so with scale 1.6 an input of 0.5
        // becomes 0.8 and anything from 0.625 up reaches the end; values below 0 are not clamped.
        fraction = interpolator != null ? this.interpolator.getInterpolation(Math.min(fraction * fractionScale, 1.0f)) : Math.min(fraction * fractionScale, 1.0f);
        return this.value = fraction * this.delta + this.start;
    }

    @Override
    public final String toString() {
        return "AnimatedValue{value=" + this.value + ", to=" + this.to + ", start=" + this.start + ", delta=" + this.delta + ", duration=" + this.duration + ", fractionScale=" + this.fractionScale + ", interpolator=" + this.interpolator + '}';
    }
}
