/*
 * Turns an angle through half a circle by running Animation2's linear fraction through three key
 * frames built from toValue at start. interpolate blends the values of the key frame pair around
 * each fraction, and setRange negates the range for counter-clockwise turns.
 */
package watchface.animation;

import android.animation.Keyframe;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import app.device.ClockFaceUtils;

public final class KeyframeAnimation extends Animation2 {
    public Keyframe[] keyframes;

    public KeyframeAnimation(FrameTimer2 frameTimer, String direction, int fps) {
        // Plays for 30 seconds, linear, with no repeats.
        super(frameTimer, 30.0f, new LinearInterpolator(), 0, direction.equals("NONE") ? "CLOCKWISE" : direction, fps);
    }

    // Builds a half turn from the target angle, with a middle key frame where it crosses 0/360.
    @Override
    public final void start() {
        float f = this.toValue;
        // Only one 360 is taken off, so 400 becomes 40.
        float f2 = f > 360.0f ? f - 360.0f : f;
        if (this.direction == Direction.CLOCKWISE) {
            float f3 = f2 + 180.0f;
            if (f2 > 180.0f) {
                // Here the turn crosses 360. For example, 300 gives frames at 0, 1/3 and 1 holding
                // 300, 360 and 480.
                this.keyframes = new Keyframe[]{Keyframe.ofFloat(0.0f, f2), Keyframe.ofFloat((360.0f - f2) / 180.0f, 360.0f), Keyframe.ofFloat(1.0f, f3)};
            } else {
                // 90 gives frames 90, 180 and 270 at 0, 0.5 and 1.
                this.keyframes = new Keyframe[]{Keyframe.ofFloat(0.0f, f2), Keyframe.ofFloat(0.5f, ((f3 - f2) / 2.0f) + f2), Keyframe.ofFloat(1.0f, f3)};
            }
        } else {
            float f4 = f2 - 180.0f;
            if (f2 < 180.0f) {
                // The middle frame sits where the angle reaches 0; 60 gives 60, 0 and -120 at 0,
                // 1/3 and 1.
                this.keyframes = new Keyframe[]{Keyframe.ofFloat(0.0f, f2), Keyframe.ofFloat(1.0f - ((180.0f - f2) / 180.0f), 0.0f), Keyframe.ofFloat(1.0f, f4)};
            } else {
                this.keyframes = new Keyframe[]{Keyframe.ofFloat(0.0f, f2), Keyframe.ofFloat(0.5f, ((f4 - f2) / 2.0f) + f2), Keyframe.ofFloat(1.0f, f4)};
            }
        }
        super.start();
        // Runs after super.start, which zeroes elapsedTime; a last update 200 ms ago gives -200,
        // so the cycle runs that much longer.
        this.elapsedTime = this.lastUpdateTime - System.currentTimeMillis();
    }

    @Override
    public final void setRange(float from, float to) {
        if (this.direction == Direction.CLOCKWISE) {
            this.fromValue = from;
            this.toValue = to;
            return;
        }
        // setRange(30, 120) stores -30 and -120.
        this.fromValue = -from;
        this.toValue = -to;
    }

    @Override
    public final void interpolate(float f) {
        if (this.keyframes == null || this.keyframes.length < 2) {
            Log.w("Watch::KeyframeAnimation", "No key frames were initialized");
            setProgress(this.toValue);
            return;
        }
        f = ClockFaceUtils.clamp(f, 0.0f, 1.0f);
        int i = 0;
        for (Keyframe keyframe : this.keyframes) {
            if (keyframe.getFraction() < f) {
                i++;
            }
        }
        // The number of frames below the fraction, less one, indexes the pair's first frame;
        // frames at 0, 1/3 and 1 with fraction 0.5 give the pair 1 and 2.
        if (i > 0) {
            i--;
        }
        int i2 = i + 1;
        float fraction = this.keyframes[i].getFraction();
        float fraction2 = this.keyframes[i2].getFraction();
        // Equal fractions would divide by zero, so the later value is used.
        if (fraction2 == fraction) {
            setProgress(((Float) this.keyframes[i2].getValue()).floatValue());
            return;
        }
        float f2 = (f - fraction) / (fraction2 - fraction);
        // The two weights add up to 1; values 360 and 480 at fraction 0.5 get weights 0.75 and
        // 0.25 and give 390.
        setProgress((((fraction2 - f) / (fraction2 - fraction)) * ((Float) this.keyframes[i].getValue()).floatValue()) + (((Float) this.keyframes[i2].getValue()).floatValue() * f2));
    }
}
