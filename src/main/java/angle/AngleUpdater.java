/*
 * ClockAngleAction uses this as its direction-specific updater, chosen in bind from the tween's
 * direction. The offsets it writes are read back by applyValue to set the tween range.
 */
package angle;

import android.util.Pair;

import com.bumptech.glide.f_2;
import com.samsung.android.uniform.widget.analogclock.OffsetPoint;

import rotation.ArcDirection;

import java.util.function.Consumer;

/**
 * Turns a (start, end) Float pair into the target's pivotX and pivotY through f_2.arcStartAndSweep. Direction 0
 * uses clockwise and any other value counter-clockwise.
 */
public final class AngleUpdater implements Consumer {

    public final int direction;

    public final ClockAngleAction target;

    public AngleUpdater(ClockAngleAction target, int direction) {
        this.direction = direction;
        this.target = target;
    }

    @Override public final void accept(Object pair) {
        switch (direction) {
            case 0:
                // The argument must be a Pair of Float values (start, end); any other type fails
                // the casts with ClassCastException.
                Pair pair1 = (Pair) pair;
                OffsetPoint point1 = f_2.arcStartAndSweep(((Float) pair1.first), ((Float) pair1.second), ArcDirection.CLOCKWISE);
                // These fields are not returned. The caller reads them right after accept returns.
                target.pivotX = point1.xOffset;
                target.pivotY = point1.yOffset;
                break;
            default:
                Pair pair2 = (Pair) pair;
                OffsetPoint point2 = f_2.arcStartAndSweep(((Float) pair2.first), ((Float) pair2.second), ArcDirection.COUNTER_CLOCKWISE);
                target.pivotX = point2.xOffset;
                target.pivotY = point2.yOffset;
                break;
        }
    }
}
