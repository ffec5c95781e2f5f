package app.circletext;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import scene.ArcCenterSource;

/**
 * Extends {@code ArcTextRenderer} to draw text along the path of an elliptical arc.
 * Arc lengths are measured on the elliptical path, and the sweep angle for a given
 * length is found by stepping the angle until the measured length matches.
 */
public final class EllipticTextRenderer2 extends ArcTextRenderer {
    private static final String TAG = "Watch:EllipticTextRenderer";
    /**
     * Half-axes: the constructor halves its arguments.
     */
    public final float radiusX;
    public final float radiusY;

    /**
     * Creates a renderer with a full configuration for an elliptical arc.
     *
     * @param sizeProvider The provider for canvas size information.
     * @param anchor The horizontal alignment of the text.
     * @param ellipsize Whether to ellipsize text that is wider than the arc.
     * @param orientation The drawing direction of the arc.
     * @param centerX The x-coordinate of the arc's center.
     * @param centerY The y-coordinate of the arc's center.
     * @param startAngle The starting angle of the arc.
     * @param endAngle The ending angle of the arc.
     * @param radiusX The horizontal size of the ellipse; half of it is used as the radius.
     * @param radiusY The vertical size of the ellipse; half of it is used as the radius.
     */
    public EllipticTextRenderer2(ArcCenterSource sizeProvider, Paint.Align anchor, boolean ellipsize,
                                 Path.Direction orientation, int centerX, int centerY, float startAngle, float endAngle, float radiusX, float radiusY) {
        super(sizeProvider, anchor, ellipsize, orientation);
        this.centerX = centerX;
        this.centerY = centerY;
        // Sizes are halved, so 200 gives a 100 half-axis. radius takes the larger half-axis and
        // feeds the circular first guess. It must be set before setAngles, because reset() needs
        // radius != -1.
        this.radiusX = radiusX * 0.5f;
        this.radiusY = radiusY * 0.5f;
        radius = Math.max(this.radiusX, this.radiusY);
        setAngles(startAngle, endAngle);
    }

    /**
     * Unlike the circular version, angles come from angleForLength on the ellipse rather than
     * proportional scaling.
     */
    @Override
    public ArcLayout computeLayout(Paint.Align anchor, Rect border) {
        if (border == null || Float.compare(startAngle, endAngle) == 0)
            return new ArcLayout(startAngle, endAngle, 0, false);

        float end = endAngle;
        float start = startAngle;
        float offset = 0;
        boolean clip = false;
        float full = 360 - EPSILON;
        switch (anchor) {
            case LEFT:
                if (!ellipsize && border.width() > minTextWidth) {
                    clip = true;
                    end = border.width() > circumference ?
                            normalizeAngle(start + (direction == Path.Direction.CW ? full : -full)) :
                            normalizeAngle(start + angleForLength(border.width(), start, radius, direction));
                }
                break;

            case RIGHT:
                if (border.width() < minTextWidth) {
                    // Measuring the width in the opposite direction gives an angle pointing back
                    // from the end, so adding it moves start back.
                    float diff = angleForLength(border.width(), endAngle, radius, direction == Path.Direction.CCW ? Path.Direction.CW : Path.Direction.CCW);
                    start = normalizeAngle(end + diff);
                }
                else if (!ellipsize) {
                    if (border.width() > circumference) {
                        start = normalizeAngle(end - (direction == Path.Direction.CW ? full : -full));
                        offset = border.width() - circumference;
                        clip = true;
                    }
                    else {
                        clip = true;
                        float diff = angleForLength(border.width(), endAngle, radius, direction == Path.Direction.CCW ? Path.Direction.CW : Path.Direction.CCW);
                        start = normalizeAngle(end + diff);
                    }
                }
                break;

            default: // CENTER
                if (border.width() < minTextWidth) {
                    // Half the slack is trimmed inward from each end so shorter text is centred.
                    float diff = (minTextWidth - border.width()) * 0.5f;
                    float diff0 = angleForLength(diff, startAngle, radius, direction);
                    float diff1 = angleForLength(diff, endAngle, radius, direction == Path.Direction.CCW ? Path.Direction.CW : Path.Direction.CCW);
                    start = normalizeAngle(startAngle + diff0);
                    end = normalizeAngle(endAngle + diff1);
                }
                else if (!ellipsize) {
                    if (border.width() > circumference) {
                        clip = true;
                        end = normalizeAngle(start + (direction == Path.Direction.CW ? full : -full));
                        offset = (border.width() - minTextWidth) * 0.5f;
                    }
                    else {
                        clip = true;
                        // Half the overflow is added outward at each end.
                        float diff = (border.width() - minTextWidth) * 0.5f;
                        float diff0 = angleForLength(diff, startAngle, radius, direction == Path.Direction.CCW ? Path.Direction.CW : Path.Direction.CCW);
                        float diff1 = angleForLength(diff, endAngle, radius, direction);
                        start = normalizeAngle(startAngle + diff0);
                        end = normalizeAngle(endAngle + diff1);
                    }
                }
                break;
        }

        return new ArcLayout(start, end, offset, clip);
    }

    @Override
    public RectF computeBounds() {
        PointF pp = sizeProvider.getScale();
        return new RectF((centerX - radiusX) * pp.x, (centerY - radiusY) * pp.y,
                (centerX + radiusX) * pp.x, (centerY + radiusY) * pp.y);
    }

    @Override
    public float arcLengthOf(RectF bounds, float startAngle, float sweep) {
        // Measured on the real elliptical path. Each call builds a Path and a PathMeasure, and the
        // search below calls it repeatedly.
        var iPath = new Path();
        iPath.addArc(bounds, startAngle, sweep);
        var iMeasure = new PathMeasure(iPath, false);
        return iMeasure.getLength();
    }

    @Override
    public float calcCircumference() {
        // A sweep of 359.9999 keeps the path under a full turn.
        return arcLengthOf(arcBounds, startAngle, 359.9999f);
    }

    @Override
    public Path buildArcPath(float maxTextWidth) {
        float halfD = maxTextWidth * 0.5f;
        float rX = radiusX + halfD;
        float rY = radiusY + halfD;

        var rectInner = new RectF(centerX - rX, centerY - rY,
                centerX + rX, centerY + rY);

        var arcPath = new Path();
        arcPath.moveTo(centerX, centerY);
        arcPath.arcTo(rectInner, startAngle, sweepAngle);
        return arcPath;
    }

    @Override
    public PointF pointOnArc(float angleDegrees, boolean relative) {
        float angleRadian = (float)Math.toRadians(angleDegrees);
        float x = (float)((radiusX - 0) * Math.cos(-angleRadian));
        float y = (float)((radiusY - 0) * Math.sin(-angleRadian));
        if (!relative) {
            x += centerX;
            y = centerY - y;
        }
        return new PointF(x, y);
    }

    @Override
    public float tangentAngle(float angle) {
        var pt = pointOnArc(angle, true);
        var numerator = Math.pow(radiusY, 2) * pt.x;
        var denominator = Math.pow(radiusX, 2) * pt.y;
        // Ellipse slope dy/dx = -(ry² x)/(rx² y). Where y is 0 the slope is infinite, with its
        // sign taken from the numerator, and atan gives ±90.
        double fp = denominator != 0 ? -numerator / denominator : numerator > 0 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
        return (float)-Math.toDegrees(Math.atan(fp));
    }

    @Override
    public float angleForLength(float length, float startAngle, float radius, Path.Direction direction) {
        // Lengths over one circumference add a full turn per wrap: 2.5 circumferences give ±720
        // plus a search for the remaining half. circumference must already be set by reset().
        float circ = circumference;
        return length > circ ?
                angleForLength(length - circ, startAngle, radius, direction) + (direction == Path.Direction.CW ? 360 : -360) :
                findSweepAngle(length, startAngle, radius, direction);
    }

    /**
     * Finds the sweep angle whose arc length from the start angle matches the given length.
     * Starts from the circular estimate and steps the angle, reversing and shrinking the
     * step whenever the difference changes sign or grows.
     *
     * @return The calculated angle (in degrees) for the given length.
     */
    private float findSweepAngle(float targetLength, float startAngle, float radius, Path.Direction direction) {
        // Start from the circular estimate using the larger half-axis, then step 10 degrees in the
        // drawing direction.
        float currentAngle = super.angleForLength(targetLength, startAngle, radius, direction);
        float angleStep = direction == Path.Direction.CW ? 10 : -10;
        float prevDiff = 0;

        long start = System.currentTimeMillis();
        int iter = 0;
        while (iter < 100) {
            float guessedLength = arcLengthOf(arcBounds, startAngle, currentAngle);
            float diff = targetLength - guessedLength;
            // Stops within 1px of the target or after 100 steps. The last angle is returned even
            // without convergence.
            if (Math.abs(diff) < 1.0f) {
                Log.d(TAG, "findSweepAngle found -> " + diff);
                break;
            }

            // overshoot
            if (iter != 0 && ((prevDiff * diff) < 0 || Math.abs(diff) > Math.abs(prevDiff))) {
                angleStep *= -0.8f;
            }

            prevDiff = diff;
            currentAngle += angleStep;
            iter++;
        }

        long end = System.currentTimeMillis();
        Log.d(TAG, String.format("findSweepAngle try[%d] -> %dms", iter, (end - start)));
        return currentAngle;
    }
}
