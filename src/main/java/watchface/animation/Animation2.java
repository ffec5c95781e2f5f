/*
 * Moves one float from a start value to an end value over a set duration, stepping on time deltas
 * that a FrameTimer2 passes in and shaping each step with an Android Interpolator. start registers
 * with the frame timer and sends START. onFrameUpdate gathers deltas, applies an update once
 * enough time has built up, and then loops or finishes once the duration is passed. finish pins
 * the value to the end, sends END and unregisters. Each new value goes through setProgress to the
 * AnimationListener list, while START and END go to the ActionEventListeners held by the
 * EventDispatcher.
 */
package watchface.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;

import app.device.ClockFaceUtils;

import com.samsung.watchface.controller.ArrayFactoryFunction;
import com.samsung.watchface.controller.AttributeFromStringFunction;
import com.samsung.watchfacestudio.controller.action.ActionEventListener;
import com.samsung.watchfacestudio.controller.action.ActionEventSource;

import events.EventDispatcher;

import java.util.ArrayList;
import java.util.Arrays;

public class Animation2 implements ActionEventSource, FrameListener {
    public final long durationMillis;
    public final EventDispatcher events = new EventDispatcher(5);
    public final FrameTimer2 frameTimer;
    public final long frameIntervalMillis;
    public float fromValue = 0.0f;
    public final Interpolator interpolator;
    public final ArrayList listeners = new ArrayList();
    public float progress = 0.0f;
    public boolean paused = false;
    public float toValue = 1.0f;
    /**
     * 0 while idle and 2 while registered with the frame timer; finish only unregisters in state
     * 2.
     */
    public int state = 0;
    /**
     * Milliseconds of deltas gathered since the last applied update; elapsedTime below counts
     * milliseconds into the current cycle.
     */
    public long frameTime = 0;
    public final int repeatLimit;
    public int repeatCount = 0;
    public long elapsedTime = 0;
    public long lastUpdateTime = 0;
    public final Direction direction;

    public Animation2(FrameTimer2 frameTimer, float durationSeconds, BaseInterpolator interpolator, int repeatLimit, String direction, int fps) {
        this.interpolator = interpolator;
        // 1.5 seconds becomes 1500 ms, and any fraction of a millisecond is dropped.
        this.durationMillis = (long) (durationSeconds * 1000.0f);
        this.repeatLimit = repeatLimit;
        // The name must match a Direction constant exactly, or valueOf throws
        // IllegalArgumentException.
        this.direction = Direction.valueOf(direction);
        // fps is clamped to 1..15 and 33 ms is taken off the frame time, so 10 fps gives 100 - 33
        // = 67 ms and 15 fps gives 33 ms.
        this.frameIntervalMillis = (int) ((1000.0f / ClockFaceUtils.clamp(fps, 1.0f, 15.0f)) - 33.0f);
        this.frameTimer = frameTimer;
    }

    @Override
    public final void addListener(ActionEventListener actionEventListener) {
        this.events.listeners.add(actionEventListener);
    }

    public final void finish() {
        setProgress(this.toValue);
        this.events.dispatch("END");
        if (this.state == 2) {
            this.frameTimer.removeFrameListener(this);
        }
        this.state = 0;
    }

    @Override
    public final void onFrameUpdate(long deltaTime) {
        long j2 = this.frameTime + deltaTime;
        this.frameTime = j2;
        long j3 = this.durationMillis;
        // A zero delta forces an update; otherwise deltas pile up until they reach the interval,
        // and the whole pile is added to elapsed time at once so no time is lost.
        if (deltaTime == 0 || j2 >= this.frameIntervalMillis) {
            long j5 = this.elapsedTime + j2;
            this.elapsedTime = j5;
            // The fraction can pass 1 on the last update of a cycle; 1600 of 1500 ms gives about
            // 1.07.
            float f = ((float) j5) / ((float) j3);
            interpolate(this.interpolator.getInterpolation(f));
            this.frameTime = 0;
            this.lastUpdateTime = System.currentTimeMillis();
        }
        // With repeatLimit 2 the cycle restarts twice and finishes on the third overrun; with 0 it
        // finishes on the first.
        if (this.elapsedTime > j3) {
            // A repeat limit of -1 loops forever
            if (this.repeatLimit == -1 || ++this.repeatCount <= this.repeatLimit) {
                // Looping, and repeats still left, rewind elapsed time.
                this.elapsedTime = 0;
                return;
            }
            // finish has already pushed the end value through onProgress before onFinish fires.
            finish();
            for (AnimationListener animationListener : (ArrayList<AnimationListener>) this.listeners) {
                animationListener.onFinish();
            }
        }
    }

    public void setRange(float from, float to) {
        this.fromValue = from;
        this.toValue = to;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        for (AnimationListener animationListener : (ArrayList<AnimationListener>) this.listeners) {
            animationListener.onProgress(this);
        }
    }

    /**
     * Maps an easing name to an interpolator, and unknown names get linear; params are read only
     * for CUBIC_BEZIER.
     */
    public static BaseInterpolator createInterpolator(String name, String params) {
        switch (name) {
            case "EASE_IN":
                return new AccelerateInterpolator();
            case "EASE_OUT":
                return new DecelerateInterpolator();
            case "EASE_IN_OUT":
                return new AccelerateDecelerateInterpolator();
            case "CUBIC_BEZIER":
                if (params != null && !params.isEmpty()) {
                    // A missing or empty string, or any count but exactly four values, falls back
                    // to linear.
                    Float[] fArr = (Float[]) Arrays.stream(params.split(",")).map(new AttributeFromStringFunction(20)).toArray(new ArrayFactoryFunction(1));
                    if (fArr.length == 4) {
                        return new PathInterpolator(fArr[0].floatValue(), fArr[1].floatValue(), fArr[2].floatValue(), fArr[3].floatValue());
                    }
                }
                return new LinearInterpolator();
            case "OVERSHOOT":
                return new OvershootInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    public void start() {
        // Resuming from pause does not restart; it only jumps the value to toValue.
        if (this.paused) {
            this.paused = false;
            setProgress(this.toValue);
            return;
        }
        this.elapsedTime = 0;
        this.repeatCount = 0;
        this.frameTime = 0;
        // Counters reset even when already running, so a second start restarts the cycle, while
        // the state check keeps it from registering twice.
        if (this.state != 2) {
            this.frameTime = 0;
            this.frameTimer.addFrameListener(this);
            this.state = 2;
        }
        this.events.dispatch("START");
    }

    public void interpolate(float fraction) {
        float f2 = this.fromValue;
        // From 10 to 50 at fraction 0.25 gives 40 * 0.25 + 10 = 20.
        setProgress(((this.toValue - f2) * fraction) + f2);
    }
}
