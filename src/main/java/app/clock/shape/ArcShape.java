/*
 * Builds an arc from a start and an end angle. updateGeometry works out the rectangle the arc is
 * drawn in and its OffsetPoint. When the paint has enough gradient stops, it also installs a
 * SweepGradient rotated about the arc's centre. createDrawable hands the paint, rectangle and
 * OffsetPoint to a PathRenderer, so updateGeometry must run first or arcRect and sweep are still
 * null. Angles live in the inherited params map, so values changed through setValue only show
 * after the next updateGeometry.
 */
package app.clock.shape;

import app.clock.settings.IntUnboxFunction;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.bumptech.glide.f_2;
import com.samsung.android.uniform.widget.analogclock.OffsetPoint;

import rotation.ArcDirection;
import holder.ColumnHolder;
import render.PathRenderer;
import scene.ArcCenterSource;
import watchface.ElementBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArcShape extends BaseShape {
    /**
     * Computed by updateGeometry and passed on to the renderer by createDrawable.
     */
    public OffsetPoint sweep;
    public final boolean clockwise;
    /**
     * Optional rectangle used instead of the inherited bounds; when set, it is scaled by the
     * element's scale before use.
     */
    public RectF sourceRect = null;
    public RectF arcRect;

    public ArcShape(
            ElementBase element, Paint.Style style, Paint.Cap cap,
            float startAngle, float endAngle, float strokeWidth, boolean clockwise
    ) {
        super(element, style, cap, strokeWidth);
        this.clockwise = clockwise;

        params.put("startAngle", startAngle);
        params.put("endAngle", endAngle);
    }

    public ArcShape(
            ElementBase element, Paint.Style style, Paint.Cap cap, RectF sourceRect,
            float startAngle, float endAngle, float strokeWidth, boolean clockwise
    ) {
        this(element, style, cap, startAngle, endAngle, strokeWidth, clockwise);
        this.sourceRect = sourceRect;
    }

    @Override
    public final void updateGeometry() {
        // Works on a copy, so the inset below leaves sourceRect and bounds unchanged.
        RectF baseRect = sourceRect != null
                ? new RectF(sourceRect)
                : new RectF(bounds);

        if (sourceRect != null) {
            // The scale is (1, 1) unless the element supplies one; this local hides the inherited
            // bounds field.
            PointF bounds = new PointF(1f, 1f);
            if (element instanceof ArcCenterSource) {
                bounds = ((ArcCenterSource) element).getScale();
            }
            baseRect.left *= bounds.x;
            baseRect.top *= bounds.y;
            baseRect.right *= bounds.x;
            baseRect.bottom *= bounds.y;
        }

        arcRect = baseRect;
        // Inset by half the thickness so a centred stroke stays inside the rectangle: thickness 10
        // moves each edge in by 5.
        arcRect.inset(getFloat("thickness") / 2f, getFloat("thickness") / 2f);

        // Shift the angles so that 0 points up.
        float rotationOffset = -90f;
        // Example: startAngle 0 and endAngle 90 become -90 and 0, turning Android's three o'clock
        // zero to twelve o'clock.
        float arcStart = getFloat("startAngle") + rotationOffset;
        float arcEnd = getFloat("endAngle") + rotationOffset;

        ArcDirection direction = this.clockwise ? ArcDirection.CLOCKWISE : ArcDirection.COUNTER_CLOCKWISE;
        sweep = f_2.arcStartAndSweep(arcStart, arcEnd, direction);

        PointF center = new PointF(arcRect.centerX(), arcRect.centerY());
        OffsetPoint arc = sweep;
        ShapePaint shapePaint = paint;

        if (shapePaint.gradientStops.hasEnoughEntries()) {
            int[] colors;
            if (clockwise) {
                colors = shapePaint.gradientStops.toIntArray();
            } else {
                // Counter-clockwise arcs take their colours from the secondary list, in reverse
                // order.
                ArrayList reversed = new ArrayList<>((List) shapePaint.gradientStops.secondary);
                Collections.reverse(reversed);
                colors = reversed.stream().mapToInt(new IntUnboxFunction(3)).toArray();
            }
            float[] positions = new float[((List) shapePaint.gradientStops.primary).size()];

            for (int i = 0; i < ((List) shapePaint.gradientStops.primary).size(); ++i) {
                // Each stop is scaled by the arc's share of a full turn: with |yOffset| 180, a
                // stop of 1.0 becomes 0.5, halfway round the SweepGradient.
                positions[i] = Math.abs(arc.yOffset) * (Float) ((List) shapePaint.gradientStops.primary).get(i) / 360f;
            }

            SweepGradient shader = new SweepGradient(center.x, center.y, colors, positions);
            Matrix matrix = new Matrix();
            // The gradient is rotated about the arc's centre by xOffset for clockwise arcs and by
            // sum otherwise.
            matrix.setRotate(
                    clockwise ? arc.xOffset : arc.sum,
                    center.x, center.y
            );
            shader.setLocalMatrix(matrix);
            shapePaint.setShader(shader);
        }
    }

    @Override
    public final ColumnHolder createDrawable() {
        return new PathRenderer(paint, arcRect, sweep, 0);
    }
}
