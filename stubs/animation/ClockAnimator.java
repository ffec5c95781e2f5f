// Stand-in for the nexus rendering library (bundled with the vendor's clock faces, absent here): an
// animator driven by the renderer's frame clock (AnimatorCore) rather than by its own timer. The
// ValueAnimator only holds the values, timing and interpolator.
package animation;

import android.animation.ValueAnimator;

public class ClockAnimator {
    public final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public AnimationListener listener;
    public boolean running;
    public boolean active;
    public long startTime = -1L;
    public long pauseTime = -1L;
    public float endValue = 1.0f;
    private int repeatCount;
    private int repeated;

    public void setDuration(long duration) {
        valueAnimator.setDuration(duration);
    }

    public void setStartDelay(long delay) {
        valueAnimator.setStartDelay(delay);
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void cancel() {
        running = false;
        startTime = -1L;
        pauseTime = -1L;
        repeated = 0;
    }

    /** Cancels a running animation and reports its end to the listener. */
    public void stop() {
        if (running) {
            cancel();
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
        }
    }

    /** Advances to the given wall-clock time; ends the animation once its duration has passed. */
    public void doFrame(long now) {
        if (!running || startTime == -1L || now < startTime) {
            return;
        }
        long duration = Math.max(1L, valueAnimator.getDuration());
        float fraction = Math.min(1.0f, (now - startTime) / (float) duration);
        valueAnimator.setCurrentFraction(fraction);
        float value = (Float) valueAnimator.getAnimatedValue();
        if (listener != null) {
            listener.onAnimationUpdate(this, value);
        }
        if (fraction >= 1.0f) {
            if (repeatCount == ValueAnimator.INFINITE || repeated < repeatCount) {
                repeated++;
                startTime = now;
                return;
            }
            cancel();
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
        }
    }
}
