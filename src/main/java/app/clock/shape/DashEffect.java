/*
 * Paint effect that turns the collected interval lengths into a DashPathEffect with a fixed phase.
 */
package app.clock.shape;

import android.graphics.DashPathEffect;

import watchface.ElementBase;

import java.util.ArrayList;

public final class DashEffect extends PaintEffect {
    public final ArrayList<Float> intervals = new ArrayList<>();
    public final float phase;

    public DashEffect(ElementBase element, float phase) {
        super(element);
        this.phase = phase;
    }

    @Override
    public final void apply(ShapePaint paint) {
        ArrayList<Float> intervals = this.intervals;
        ShapePaint paint1 = paint;

        // DashPathEffect needs at least two intervals; with fewer, the paint's path effect is left
        // as it was. Intervals 4 and 2 give 4-pixel dashes with 2-pixel gaps.
        if (intervals.size() >= 2) {
            float[] vals = new float[intervals.size()];
            for (int i = 0; i < intervals.size(); ++i) {
                vals[i] = intervals.get(i);
            }
            paint1.setPathEffect(new DashPathEffect(vals, phase));
        }
    }
}
