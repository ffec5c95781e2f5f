package app.circletext;

import app.clock.settings.TextRenderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.device.ClockFaceUtils;
import assets.BitmapFontLoader;
import scene.ArcCenterSource;
import render.RenderHost;
import watch.property.EffectedNode;
import watch.property.InlineDrawables;
import watch.property.MeasuredPaint;
import watch.property.TextItem;

import java.util.ArrayList;

/**
 * Renders text along a curved path on a canvas.
 *
 * This class is responsible for drawing a series of {@link TextItem} objects
 * so that they follow the arc of a circle. It supports various alignments
 * and can ellipsize text that is wider than the arc's capacity.
 */
public class ArcTextRenderer extends TextRenderer {
    public final ArcCenterSource sizeProvider;
    /**
     * Full-turn sweeps use 360 - EPSILON so an arc stays strictly under one complete turn.
     */
    protected final static float EPSILON = 0.0001f;

    /**
     * -1 means unset for the angles and radius. reset() and drawText() do nothing until all three
     * are set. Stored angles come from normalizeAngle, so once set they are never -1.
     */
    public float startAngle = -1;
    public float endAngle = -1;
    public float midAngle;
    public float sweepAngle;

    public Path.Direction direction;
    public int centerX;
    public int centerY;
    public float radius = -1;

    public RectF arcBounds;

    /**
     * minTextWidth is the pixel length of the configured arc. Text wider than it overflows the
     * arc.
     */
    public float minTextWidth = 1f;
    public float arcLength = 1f;
    public float circumference = 1f;

    /**
     * Normalizes an angle to be within the range of [0, 360).
     *
     * @param angle The angle to normalize, in degrees.
     * @return The normalized angle.
     */
    public static float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so negatives are shifted up: -90 % 360 is -90,
        // returned as 270.
        float mod = angle % 360;
        return mod < 0 ? mod + 360 : mod;
    }

    /**
     * A data class representing the computed layout for the text.
     * It holds the calculated start and end angles for the text,
     * a leftover offset, and a flag indicating if the text needs to be clipped.
     */
    public record ArcLayout(float start, float end, float offset, boolean clip) {
    }

    /**
     * Creates a renderer with default parameters.
     * The arc is initialized with invalid angles and radius.
     *
     * @param sizeProvider The provider for canvas size information.
     * @param anchor The horizontal alignment of the text.
     * @param ellipsize Whether to ellipsize text that is wider than the arc.
     * @param orientation The drawing direction of the arc.
     */
    public ArcTextRenderer(ArcCenterSource sizeProvider, Paint.Align anchor, boolean ellipsize, Path.Direction orientation) {
        super(anchor, ellipsize);
        this.sizeProvider = sizeProvider;
        this.direction = orientation;
    }

    /**
     * Creates a renderer with a full configuration.
     *
     * @param sizeProvider The provider for canvas size information.
     * @param anchor The horizontal alignment of the text.
     * @param ellipsize Whether to ellipsize text that is wider than the arc.
     * @param orientation The drawing direction of the arc.
     * @param centerX The x-coordinate of the arc's center.
     * @param centerY The y-coordinate of the arc's center.
     * @param startAngle The angle where the text drawing starts.
     * @param endAngle The angle where the text drawing ends.
     * @param radius The radius of the text path.
     */
    public ArcTextRenderer(ArcCenterSource sizeProvider, Paint.Align anchor, boolean ellipsize,
                           Path.Direction orientation, int centerX, int centerY, float startAngle, float endAngle, float radius) {
        super(anchor, ellipsize);
        this.sizeProvider = sizeProvider;
        this.direction = orientation;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        setAngles(startAngle, endAngle);
    }

    /**
     * Input angles have 0 at 12 o'clock. Subtracting 90 converts them to the canvas convention,
     * with 0 at 3 o'clock and angles growing clockwise: 0 becomes 270. Equal start and end mean a
     * single anchor point, and text is later centred on midAngle. Unchanged values return early,
     * so reset() and the listener are not triggered again.
     */
    public final void setAngles(float start, float end) {
        int compare = Float.compare(start, end);
        if (compare == 0) {
            float offset = normalizeAngle(start + -90f);
            if (Float.compare(midAngle, offset) == 0 && Float.compare(startAngle, offset) == 0
                    && Float.compare(endAngle, offset) == 0)
                return;

            midAngle = offset;
            endAngle = midAngle;
            startAngle = midAngle;
            reset();
            return;
        }

        float normalizedStart = normalizeAngle(start + -90f);
        float normalizedEnd = normalizeAngle(end + -90f);
        if (Float.compare(startAngle, normalizedStart) != 0 || Float.compare(endAngle, normalizedEnd) != 0) {
            startAngle = normalizedStart;
            endAngle = normalizedEnd;
            reset();
        }
    }

    @Override
    public final void reset() {
        boolean needsReset = (startAngle != -1 && endAngle != -1 && radius != -1);
        if (!needsReset)
            return;

        // Point anchor: sweepAngle keeps its previous value. Between 0 and 180 the anchor is on
        // the lower half, where CCW runs left to right, so the direction is forced to CCW there.
        if (Float.compare(endAngle, startAngle) == 0) {
            if (midAngle >= 0 && midAngle < 180.0f)
                direction = Path.Direction.CCW;
        } else {
            // Sweep sign follows direction: positive for CW, negative for CCW. Start 350, end 10,
            // CW gives -340 + 360 = 20.
            sweepAngle = endAngle - startAngle;
            if (direction == Path.Direction.CW && endAngle < startAngle) {
                sweepAngle += 360;
            } else if (direction == Path.Direction.CCW && endAngle > startAngle) {
                sweepAngle -= 360;
            }

            // midAngle is not normalized: start 350 with sweep 20 gives 360.
            midAngle = startAngle + sweepAngle * 0.5f;
        }

        arcBounds = computeBounds();

        minTextWidth = arcLengthOf(arcBounds, startAngle, sweepAngle);
        // arcLength is the length from endAngle round to startAngle in the same direction, the
        // part of the circle outside the arc. CW 0 to 90 gives the length of 270 degrees.
        arcLength = computeSweep(endAngle, startAngle, direction);
        circumference = calcCircumference();

        // Runs after all geometry is recomputed, so the host sees the new values. A non-null
        // controller that is not both an ArcMarker and a RenderHost throws ClassCastException.
        ArcMarker marker = (ArcMarker) controller;
        if (marker != null)
            ((RenderHost) marker).onArcChanged();
    }

    /**
     * Renders a list of {@link TextItem} objects along the configured arc.
     * This method handles clipping, ellipsizing, and various text alignments.
     *
     * @param canvas The canvas to draw on.
     * @param textPaint The paint to use for drawing the text.
     * @param bound Not used by this renderer.
     * @param border The rectangle whose width is the width of the text.
     * @param items The list of {@link TextItem} to draw.
     */
    @Override
    public final void drawText(Canvas canvas, Paint textPaint, Rect bound, Rect border, ArrayList<TextItem> items) {
        boolean canDraw = (startAngle != -1 && endAngle != -1 && radius != -1);
        if (!canDraw)
            return;

        var layout = computeLayout((Paint.Align)anchor, border);
        // Every call clears the whole canvas to transparent, so all items are redrawn each time.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float startAngle = layout.start;
        float endAngle;
        // Point anchor: the span is the full text width, centred on midAngle.
        if (Float.compare(this.startAngle, this.endAngle) == 0) {
            float sweepAngle = angleForLength(border.width(), startAngle, radius, direction);
            endAngle = midAngle + sweepAngle * 0.5f;
            startAngle = midAngle - sweepAngle * 0.5f;
        }
        else
            endAngle = layout.end;

        // offset is text width to skip from the front. The first items consume it, and it is reset
        // to 0 after the first item that is reached.
        float offset = layout.offset;
        // Clip to a wedge widened by the tallest item. This save is matched by the restore after
        // the loop.
        if (layout.clip) {
            float maxHeight = 0;
            for (var item : items) {
                float h = item.bounds.height();
                if (maxHeight < h) {
                    maxHeight = h;
                }
            }

            Path path = buildArcPath(maxHeight);
            canvas.save();
            canvas.clipPath(path);
        }

        for (TextItem item : items) {
            // Float.MAX_VALUE marks the arc as full after an ellipsis; later items are only
            // flagged.
            if (startAngle == Float.MAX_VALUE) {
                item.drawn = false;
                continue;
            }
            if (offset >= item.bounds.width()) {
                offset -= item.bounds.width();
                item.drawn = false;
                continue;
            }

            MeasuredPaint paint;
            if (item.paint != null)
                paint = new MeasuredPaint(item.paint);
            else
                paint = new MeasuredPaint(textPaint);

            var fontMetrics = paint.getFontMetrics();
            // Baseline shift that centres the glyph box on the path: half the item height minus
            // the descent.
            float dy = item.bounds.height() * 0.5f - fontMetrics.descent;
            // A negative margin is the part of this item still hidden by the offset.
            float margin = -offset;

            if (item instanceof InlineDrawables) {
                for (Drawable dr : ((InlineDrawables)item).drawables) {
                    var bound0 = BitmapFontLoader.boundsOf(dr);
                    if (-margin > bound0.width()) {
                        margin += bound0.width();
                        continue;
                    }

                    float sweep = angleForLength(margin + bound0.width(), startAngle, radius, direction);
                    float arcEnd = startAngle + sweep;
                    // exceedsArc is always false without ellipsize, so overflowing content is
                    // drawn and left to the clip.
                    if (exceedsArc(arcEnd)) {
                        var ellipsis = new TextItem("...");
                        ellipsis.measure(paint);
                        sweep = angleForLength(ellipsis.bounds.width(), startAngle, radius, direction);

                        drawTextSegment(canvas, paint, startAngle, sweep, endAngle, margin, dy, ellipsis.text);
                        // nothing more fits on the arc
                        startAngle = Float.MAX_VALUE;
                        break;
                    }

                    float tw = angleForLength(bound0.width() * 0.5f, startAngle, radius, direction);
                    float angle = startAngle + tw;
                    var pos = pointOnArc(angle, false);

                    Matrix matrix = new Matrix();
                    float dx = bound0.width() * -0.5f;
                    float iconDy = bound0.height() * -0.5f;
                    matrix.setTranslate(dx, iconDy);

                    // Flip drawables on the half of the circle where the direction runs right to
                    // left: 0 to 180 for CW, 180 to 360 for CCW.
                    boolean add180 = false;
                    if (direction == Path.Direction.CW) {
                        float a = normalizeAngle(angle);
                        if (a > 0 && a < 180)
                            add180 = true;
                    }
                    else if (direction == Path.Direction.CCW) {
                        float a = normalizeAngle(angle);
                        if (a > 180 && a < 360)
                            add180 = true;
                    }

                    if (add180)
                        matrix.postRotate(180);

                    float ra = tangentAngle(angle);
                    matrix.postRotate(ra);
                    matrix.postTranslate(pos.x, pos.y);

                    canvas.save();
                    // setMatrix replaces the canvas matrix rather than concatenating, so it is
                    // wrapped in save and restore.
                    canvas.setMatrix(matrix);
                    dr.draw(canvas);
                    canvas.restore();

                    // The sweep includes the margin, so the next drawable also starts after the
                    // hidden part.
                    startAngle += sweep;
                    margin = 0;
                }
            }
            else {
                String text0 = item.text;
                if (text0 == null || text0.isEmpty()) {
                    offset = 0;
                    item.drawn = false;
                    continue;
                }

                float sweep = angleForLength(margin + item.bounds.width(), startAngle, radius, direction);
                float arcEnd = startAngle + sweep;

                if (exceedsArc(arcEnd)) {
                    String ellipsis = "...";
                    float ew = paint.measureText(ellipsis);
                    // computeSweep returns a pixel length here. The room left, minus the ellipsis
                    // width, limits how many characters breakText keeps.
                    float eh = computeSweep(startAngle, endAngle, direction) - ew;
                    int index = paint.breakText(text0, 0, text0.length(), true, eh, null);

                    text0 = text0.substring(0, index) + ellipsis;
                    drawTextSegment(canvas, paint, startAngle, sweep, endAngle, margin, dy, text0);
                    // nothing more fits on the arc
                    startAngle = Float.MAX_VALUE;
                    offset = 0;
                    item.drawn = false;
                    continue;
                }

                // Each expanded paint is drawn as its own pass unless every effect is visible. The
                // final draw below always follows.
                if (item instanceof EffectedNode) {
                    var expanded = ((EffectedNode)item).applyEffects(paint);
                    boolean allVisible = true;
                    for (var effect : ((EffectedNode)item).effects) {
                        if (!effect.isVisible()) {
                            allVisible = false;
                            break;
                        }
                    }

                    // with every effect visible only the first expanded paint is drawn
                    if (allVisible) {
                        paint = expanded.get(0);
                    }
                    else {
                        for (var mp : expanded) {
                            drawTextSegment(canvas, mp, startAngle, sweep, endAngle, margin, dy, text0);
                        }
                    }
                }

                // Advance by the sweep actually drawn, which may have been trimmed or clamped.
                startAngle += drawTextSegment(canvas, paint, startAngle, sweep, endAngle, margin, dy, text0);
            }

            offset = 0;
            item.drawn = false;
        }

        if (layout.clip)
            canvas.restore();
    }

    /**
     * Computes the layout (start and end angles) for the arc based on text
     * measurements and anchor alignment.
     *
     * @param anchor The desired text alignment.
     * @param border The bounding rectangle used to calculate text width.
     * @return An {@code ArcLayout} object containing the computed start and end angles.
     */
    public ArcLayout computeLayout(Paint.Align anchor, Rect border) {
        if (border == null || Float.compare(startAngle, endAngle) == 0)
            return new ArcLayout(startAngle, endAngle, 0, false);

        float end = endAngle;
        float start = startAngle;
        float offset = 0;
        boolean clip = false;
        // Ratio of text width to arc length. Shorter text gets a proportional angle: a 100px text
        // on a 200px, 60-degree arc gives diff 30.
        float arcRatio = border.width() / minTextWidth;
        float diff = arcRatio > 1 ? sweepAngle : sweepAngle * arcRatio;
        float full = 360 - EPSILON;
        switch (anchor) {
            case LEFT:
                // LEFT without ellipsize: a longer text extends the end past the arc, capped just
                // under a full turn.
                if (!ellipsize && border.width() > minTextWidth) {
                    clip = true;
                    end = border.width() > circumference ?
                            normalizeAngle(start + (direction == Path.Direction.CW ? full : -full)) :
                            normalizeAngle(start + angleForLength(border.width(), start, radius, direction));
                }
                break;

            case RIGHT:
                // Shorter text is pulled back from the end so that it finishes there.
                if (border.width() < minTextWidth)
                    start = normalizeAngle(end - diff);
                else if (!ellipsize) {
                    if (border.width() > circumference) {
                        start = normalizeAngle(end - (direction == Path.Direction.CW ? full : -full));
                        // Text longer than the whole circle skips its overflow from the front via
                        // offset.
                        offset = border.width() - circumference;
                        clip = true;
                    }
                    else {
                        clip = true;
                        // Start moves back by the extra angle the text needs beyond the arc.
                        start = normalizeAngle(start - (angleForLength(border.width(), start, radius, direction) - diff));
                    }
                }
                break;

            default: // CENTER
                if (border.width() < minTextWidth) {
                    // Shorter text is centred on midAngle.
                    start = normalizeAngle(midAngle - diff * 0.5f);
                    end = normalizeAngle(start + diff);
                }
                else if (!ellipsize) {
                    if (border.width() > circumference) {
                        clip = true;
                        end = normalizeAngle(start + (direction == Path.Direction.CW ? full : -full));
                        // Half of the width beyond the arc is skipped from the front.
                        offset = (border.width() - minTextWidth) * 0.5f;
                    }
                    else {
                        clip = true;
                        float tw = angleForLength(border.width(), start, radius, direction);
                        // The extra angle is split evenly between both ends.
                        float diffT = (tw - diff) * 0.5f;
                        start = normalizeAngle(start - diffT);
                        end = normalizeAngle(end + diffT);
                    }
                }
                break;
        }

        return new ArcLayout(start, end, offset, clip);
    }

    /**
     * Bounds are in canvas pixels: centre and radius are scaled per axis by the size provider.
     */
    public RectF computeBounds() {
        PointF pp = sizeProvider.getScale();
        return new RectF((centerX - radius) * pp.x, (centerY - radius) * pp.y,
                (centerX + radius) * pp.x, (centerY + radius) * pp.y);
    }

    public final float drawTextSegment(Canvas canvas, MeasuredPaint paint, float startAngle, float sweep, float endAngle, float margin, float dy, String seg) {
        float newMargin = margin;
        String text = seg;
        // Drop the leading characters that fit fully in the hidden width, and let newMargin shift
        // the rest. With 25px hidden and the first two characters 20px wide, index is 2 and
        // newMargin is -5.
        if (margin < 0) {
            float ww = -margin;
            int index = paint.breakText(seg, 0, seg.length(), true, ww, null);
            if (index < seg.length()) {
                float diff = ww - paint.measureText(seg.substring(0, index));
                if (diff > 0 && arcLength < diff)
                    ++index;
            }

            float dx1 = paint.measureText(seg.substring(0, index));
            newMargin = dx1 - ww;
            text = seg.substring(index);
        }

        float end = startAngle + sweep;
        // RIGHT text is never trimmed here. && binds tighter than ||, so each direction is checked
        // with its own comparison.
        boolean exceeding = anchor == Paint.Align.RIGHT ?
                false :
                ((direction == Path.Direction.CCW &&
                        ((end - this.startAngle) < sweepAngle) ||
                        (direction == Path.Direction.CW &&
                                ((end - this.startAngle) > sweepAngle))));

        if (exceeding) {
            // Trim to the pixel room left between startAngle and endAngle, then recompute the
            // sweep from the kept width.
            float ww = computeSweep(startAngle, endAngle, direction) - newMargin;
            int index = paint.breakText(text, 0, text.length(), true, ww, null);
            if (index < text.length()) {
                float sw = paint.measureText(text.substring(0, index + 1)) - ww;
                if (newMargin > 0 && sw < newMargin)
                    ++index;
            }

            text = text.substring(0, index);
            float dx = newMargin + paint.measureText(text);
            sweep = angleForLength(dx, startAngle, radius, direction);
        }
        // Keeps the sweep under one full turn in either direction.
        sweep = ClockFaceUtils.clamp(sweep, -(360 - EPSILON), 360 - EPSILON);

        var arcPath = new Path();
        arcPath.addArc(arcBounds, startAngle, sweep);
        // newMargin is the horizontal offset along the path; dy is the vertical one.
        canvas.drawTextOnPath(text, arcPath, newMargin, dy, paint);
        return sweep;
    }

    public final float computeSweep(float aAngle, float bAngle, Path.Direction direction) {
        float sweep = bAngle - aAngle;
        if (direction == Path.Direction.CW && bAngle < aAngle)
            sweep += 360;
        else if (direction == Path.Direction.CCW && bAngle > aAngle)
            sweep -= 360;

        return arcLengthOf(arcBounds, aAngle, sweep);
    }

    /**
     * Estimates the length of an arc given its bounds, start angle, and sweep.
     * For a perfect circle, this calculation is straightforward.
     *
     * @param bounds The bounding rectangle of the arc.
     * @param startAngle The starting angle of the arc.
     * @param sweep The sweep angle of the arc.
     * @return The estimated length of the arc.
     */
    public float arcLengthOf(RectF bounds, float startAngle, float sweep) {
        // Circle only: bounds and startAngle are ignored. Radius 100 with sweep 90 gives 157.08.
        // abs makes CCW sweeps positive lengths.
        return (float)(2 * Math.PI * radius * (Math.abs(sweep) / 360.0f));
    }

    public float calcCircumference() {
        return (float)(2 * Math.PI * radius);
    }

    /**
     * drawText passes the tallest item height here. moveTo at the centre makes a wedge from the
     * centre out to an arc half that height beyond the radius; filling for the clip closes it.
     */
    public Path buildArcPath(float maxTextWidth) {
        float radius0 = radius + maxTextWidth * 0.5f;
        var rectInner = new RectF(centerX - radius0, centerY - radius0,
                centerX + radius0, centerY + radius0);

        var arcPath = new Path();
        arcPath.moveTo(centerX, centerY);
        arcPath.arcTo(rectInner, startAngle, sweepAngle);
        return arcPath;
    }

    public PointF pointOnArc(float angleDegrees, boolean center) {
        float angleRadian = (float)Math.toRadians(angleDegrees);
        // Relative y is -r sin(a), with y pointing up. Absolute y is centerY + r sin(a), with
        // canvas y pointing down. Angle 90, r 100: relative (0, -100), absolute centerY + 100, the
        // bottom.
        float x = (float)((radius - 0) * Math.cos(-angleRadian));
        float y = (float)((radius - 0) * Math.sin(-angleRadian));
        if (!center) {
            x += centerX;
            y = centerY - y;
        }
        return new PointF(x, y);
    }

    public float tangentAngle(float angle) {
        var pt = pointOnArc(angle, true);
        // Tangent rotation in degrees. At 90 the point is (0, -100), giving 0, so the bottom is
        // unrotated. Near 0 or 180, y approaches 0 and the result approaches ±90.
        return (float)-Math.toDegrees(Math.atan(-(pt.x / pt.y)));
    }

    /**
     * Computes the angle (in degrees) corresponding to a given length along an arc.
     *
     * @param length The length along the arc.
     * @param startAngle The starting angle of the arc.
     * @param radius The radius of the arc.
     * @param direction The direction of the arc (clockwise or counter-clockwise).
     * @return The corresponding angle in degrees.
     */
    public float angleForLength(float length, float startAngle, float radius, Path.Direction direction) {
        // Inverse of arcLengthOf for a circle: r 100 and length 157.08 give 90, negated for CCW.
        // startAngle is unused here.
        float a = (float)(length * 360.0f / (2.0f * Math.PI * radius));
        if (direction == Path.Direction.CCW)
            a *= -1.0f;
        return a;
    }

    public final boolean exceedsArc(float arcEnd) {
        // dist is measured from the stored startAngle without normalizing and is compared with the
        // signed sweep.
        float dist = arcEnd - startAngle;
        return ellipsize &&
                ((direction == Path.Direction.CCW && dist < sweepAngle) || (direction == Path.Direction.CW && dist > sweepAngle));
    }
}
