/*
 * A keyframe with an empty keyframe list that reports the value given at construction, passed
 * through its callback holder; its end progress is fixed at 1.
 */
package animation.transform;

import androidx.activity.result.c_2;

import java.util.Collections;

import value.FloatValue;

public final class StaticKeyframe extends Keyframe {
    public final Object value;

    public StaticKeyframe(final c_2 callback, final Object value) {
        super(
                Collections.emptyList()
        );
        setHolder(callback);
        this.value = value;
    }

    @Override public final float getEndProgress() {
        return 1.0f;
    }

    @Override
    public final Object getValue() {
        c_2 callback = holder;
        // The fixed value is given to the holder's s method as both arguments, and whatever s
        // returns is the result.
        return callback.s(value, value);
    }

    @Override
    public final Object getValueAt(FloatValue keyframe, float progress) {
        return getValue();
    }

    @Override
    public final void release() {
        if (holder != null) {
            super.release();
        }
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
    }
}
