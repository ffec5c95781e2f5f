/*
 * Lays text and inline drawables along a circular arc of a watch face, trimming with an ellipsis
 * or clipping when the text does not fit. Center, radius and start/end angles live in a
 * CircularTextTransformable; every setter writes there and calls invalidate(), which re-derives
 * the signed sweep, the scaled oval and the arc lengths in calculateValues() and then notifies the
 * update listener. Stored angles have 0 at the top, while getNormalizedValue() turns them into
 * canvas angles with 0 at three o'clock, increasing clockwise. render() asks applyAlign() for the
 * angles, clears the canvas and walks the elements, advancing a running angle by the sweep each
 * one used. When an element overflows, it draws an ellipsis and returns Float.MAX_VALUE, and
 * render() then skips every later element. The initialized flag keeps constructor-time setters
 * from recomputing before all attributes are set.
 */
package com.samsung.watchface.view.text.textrenderer;

import android.graphics.Bitmap;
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

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.font.RenderTextResult;
import com.samsung.watchface.resources.ResourceManager;
import com.samsung.watchface.utils.ColorUtil;
import com.samsung.watchface.utils.MathUtil;
import com.samsung.watchface.view.DrawableNode;
import com.samsung.watchface.view.text.textproperty.DecoratedTextElement;
import com.samsung.watchface.view.text.textproperty.DrawableTextElement;
import com.samsung.watchface.view.text.textproperty.TextElement;
import com.samsung.watchface.view.text.textproperty.TextPaint;
import com.samsung.watchface.view.transform.IVariantUpdateListener;
import com.samsung.watchface.view.transform.Transformable;
import com.samsung.watchface.view.transform.Variant;

import java.util.List;

/**
 * The {@link CircularTextRenderer} render text in circular form.
 */

public class CircularTextRenderer extends TextRenderer implements IVariantUpdateListener {
    /**
     * Kept just below a full turn so a clamped or aligned sweep never reaches exactly 360 degrees.
     */
    protected static final float MAX_DEGREE = 359.9999f;
    /**
     * Signed sweep of the configured arc: positive for CW, negative for CCW. It is only recomputed
     * when start and end differ.
     */
    protected float sweepAngle;
    protected Path.Direction direction;
    /**
     * Oval of the arc in parent coordinates, scaled by the parent's accumulated resize ratio;
     * recomputed by calculateValues().
     */
    protected RectF rectF;
    protected final DrawableNode parent;
    protected float arcLength = 1;
    /**
     * Arc length going from the end angle back to the start angle in the current direction; used
     * when dropping leading characters for a negative shift.
     */
    protected float reverseArcLength = 1;
    protected float circumference = 1;
    protected boolean initialized;
    /**
     * Holds the current center, radius and angle values; getCurrent() reads only from here.
     */
    protected final Transformable circularTextTransformable = new CircularTextTransformable();
    private final Variant variant;

    public CircularTextRenderer(DrawableNode parent, Paint.Align align, boolean ellipsis, Path.Direction distributionDirection, int centerX, int centerY,
                                float startAngle, float endAngle, float radius) {
        super(align, ellipsis);
        this.parent = parent;
        this.direction = distributionDirection;
        setCenterX((float) centerX);
        setCenterY((float) centerY);
        setRadius(radius);
        // setAngle() normalizes both angles to [0, 360) before storing them; invalidate() does
        // nothing yet because initialized is still false.
        setAngle(startAngle, endAngle);
        variant = new Variant(this);
        calculateValues();
        // Only from here on do setters trigger calculateValues() and listener notification through
        // invalidate().
        initialized = true;
    }

    public CircularTextRenderer(DrawableNode parent, Paint.Align align, boolean ellipsis, Path.Direction distributionDirection, int centerX, int centerY,
                                float startAngle, float endAngle, float width, float height) {
        super(align, ellipsis);
        this.parent = parent;
        this.direction = distributionDirection;
        setCenterX((float) centerX);
        setCenterY((float) centerY);
        // Width and height are reduced to one radius, the larger half-extent, so the arc fits a
        // circle around the larger side.
        setRadius(Math.max(width / 2, height / 2));
        setAngle(startAngle, endAngle);
        variant = new Variant(this);

        // calculateValues() runs once here with every attribute set.
        calculateValues();
        initialized = true;
    }

    public Variant getVariant() {
        return variant;
    }

    @Override
    public void destroy() {
        super.destroy();
        variant.destroy();
    }

    /**
     * Ignored during construction; afterwards it recomputes the derived geometry before telling
     * the listener, so the listener sees fresh values.
     */
    @Override
    public void invalidate() {
        if (!initialized) {
            return;
        }
        calculateValues();
        if (updateListener != null) {
            updateListener.onRendererUpdated(this);
        }
    }

    @Override
    public void render(Canvas canvas, Paint paint, RectF cellBounds, Rect ellipsisTextBounds, List<TextElement> elements) {
        if (!initialized) {
            return;
        }
        // Alignment may move the start and end angles, ask for clipping, or set a start offset in
        // pixels to skip text already lying before the arc.
        final AnglesInfo anglesInfo = applyAlign(this.align, ellipsisTextBounds);
        // The whole canvas is cleared to transparent, so each render redraws the text from
        // scratch.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        float currentAngle = anglesInfo.startAngle;
        float endAngle = anglesInfo.endAngle;
        float offset = anglesInfo.startOffset;
        // When start equals end, the arc is a single point and the text is centered on it.
        // Example: 157 px of text on radius 100 with CW gives a 90 degree sweep, so delta is 45
        // and the angles go from 270/270 to 225/315.
        if (Float.compare(getNormalizedValue(CircularTextTransformable.Attribute.START_ANGLE),
                          getNormalizedValue(CircularTextTransformable.Attribute.END_ANGLE)) == 0) {
            float deltaAngle = getSweepAngle(ellipsisTextBounds.width(), currentAngle, getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat(), direction) * 0.5f;
            currentAngle -= deltaAngle;
            endAngle += deltaAngle;
        }

        Path clipPath = null;
        // The clip is a wedge of the configured arc, reaching half the tallest element's height
        // past the radius, so text extended past the arc by applyAlign is cut at the arc ends.
        if (anglesInfo.clipping) {
            clipPath = getClipPath(getFontHeight(elements));
            canvas.save();
            canvas.clipPath(clipPath);
        }
        for (TextElement element : elements) {
            // Float.MAX_VALUE is the sentinel drawElement() returns after drawing an ellipsis; all
            // later elements are skipped.
            if (currentAngle == Float.MAX_VALUE) {
                // ellipsis was rendered
            } else {
                // The start offset swallows whole elements narrower than it. The first element it
                // reaches partly is drawn shifted by the remainder, and the offset is then reset
                // so later elements are drawn unshifted.
                if (offset < element.getBounds().width()) {
                    currentAngle = drawElement(canvas, paint, element, currentAngle, endAngle, offset);
                    offset = 0;
                } else {
                    offset -= element.getBounds().width();
                }
            }
            // Every element is marked clean, including the ones skipped by the offset or after an
            // ellipsis.
            element.setDirty(false);
        }
        if (anglesInfo.clipping) {
            canvas.restore();
        }
    }

    /**
     * Recomputes sweepAngle, rectF and the three lengths from the stored attributes; render() and
     * applyAlign() depend on these values.
     */
    public void calculateValues() {
        float startAngle = getNormalizedValue(CircularTextTransformable.Attribute.START_ANGLE);
        float endAngle = getNormalizedValue(CircularTextTransformable.Attribute.END_ANGLE);

        if (Float.compare(endAngle, startAngle) == 0) {
            // A point arc in the lower half (canvas angles 0 to 180) is switched to CCW; any other
            // direction is left as it was.
            if (startAngle >= 0 && startAngle < 180) {
                direction = Path.Direction.CCW;
            }
        } else {
            // The raw difference is wrapped to match the direction. Example: start 300, end 30, CW
            // gives -270 + 360 = 90; start 30, end 300, CCW gives 270 - 360 = -90.
            sweepAngle = endAngle - startAngle;
            if (direction == Path.Direction.CW && endAngle < startAngle) {
                sweepAngle += 360;
            } else if (direction == Path.Direction.CCW && endAngle > startAngle) {
                sweepAngle -= 360;
            }
        }
        rectF = createOval();
        // Length along the circle for the configured sweep. Example: radius 100 and sweep 90 give
        // about 157.08 px.
        arcLength = getArcLength(rectF, startAngle, sweepAngle);
        reverseArcLength = getArcLength(endAngle, startAngle, direction);
        circumference = getCircumference();
    }

    public RectF createOval() {
        // Center and radius are scaled by the parent's resize ratio per axis, so a non-uniform
        // ratio produces an ellipse-shaped oval.
        PointF accumulatedRatio = parent.getAccumulatedResizeRatio();
        float centerX = getCurrent(CircularTextTransformable.Attribute.CENTER_X).getFloat();
        float centerY = getCurrent(CircularTextTransformable.Attribute.CENTER_Y).getFloat();
        float radius = getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat();

        return new RectF( (centerX - radius) * accumulatedRatio.x,
                (centerY - radius) * accumulatedRatio.y,
                (centerX + radius) * accumulatedRatio.x,
                (centerY + radius) * accumulatedRatio.y);
    }

    private void updateTransformableIfChanged(Transformable.Attribute attr, Float newValue) {
        // Stores the value and invalidates only when the value differs by Float.compare, so
        // repeated equal updates cost nothing.
        if (Float.compare(getCurrent(attr).getFloat(), newValue) != 0) {
            circularTextTransformable.set(attr, new DataValue(newValue.floatValue()));
            invalidate();
        }
    }

    public float getCircumference() {
        return (float) (2 * Math.PI * getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat());
    }

    /**
     * @return normalized [0, 360)
     */
    public final float getNormalizedValue(Transformable.Attribute angleType) {
        // Subtracting 90 moves the stored 0-at-top angle onto the canvas convention. Example:
        // stored 0 becomes 270 and stored 90 becomes 0.
        return normalizeAngle(getCurrent(angleType).getFloat() + -90f);
    }

    @Override
    public DataValue getCurrent(Transformable.Attribute attribute) {
        return circularTextTransformable.get(attribute);
    }

    /**
     * Forwards animated values to the matching setter, so each one goes through the same
     * normalize, store and invalidate path; other attribute kinds are ignored.
     */
    @Override
    public void onVariantUpdated(Transformable.Attribute attribute, DataValue endValue) {
        if (!(attribute instanceof CircularTextTransformable.Attribute)) {
            return;
        }
        CircularTextTransformable.Attribute attr = (CircularTextTransformable.Attribute) attribute;
        switch (attr) {
            case START_ANGLE:
                setStartAngle(endValue.getFloat());
                break;
            case END_ANGLE:
                setEndAngle(endValue.getFloat());
                break;
            case CENTER_X:
                setCenterX(endValue.getFloat());
                break;
            case CENTER_Y:
                setCenterY(endValue.getFloat());
                break;
            case RADIUS:
                setRadius(endValue.getFloat());
                break;
        }
    }

    /**
     * The second argument is passed on as the inward height offset, and the result is in absolute
     * canvas coordinates.
     */
    public PointF getPointOnArc(float angle, float width) {
        return getPointOnArc(angle, width, false);
    }


    /**
     * Wraps the sweep by direction as calculateValues() does, then converts it to pixels along the
     * circle.
     */
    public float getArcLength(float startAngle, float endAngle, Path.Direction direction) {
        float sweepAngle = endAngle - startAngle;
        if (direction == Path.Direction.CW && endAngle < startAngle) {
            sweepAngle += 360;
        } else if (direction == Path.Direction.CCW && endAngle > startAngle) {
            sweepAngle -= 360;
        }
        return getArcLength(rectF, startAngle, sweepAngle);
    }

    public float getArcLength(RectF oval, float startAngle, float sweepAngle) {
        // Only the radius and the absolute sweep are used: 2 * PI * r * |sweep| / 360. For CCW
        // arcs, this gives a positive length.
        return (float) (getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat() * 2f* Math.PI * (Math.abs(sweepAngle) / 360f));
    }

    /**
     * Trims the text to the visible part of the arc, draws it, and returns the sweep actually
     * drawn, which drawElement() adds to its running angle.
     */
    public float drawTextOnArc(Canvas canvas, TextPaint current, float startAngle, float sweepAngle, float maxAngle, float shift, float vShift, String text) {
        // A negative shift means the element starts before the arc start. Characters that fit into
        // that distance are dropped, and the shift becomes the width of the dropped prefix minus
        // the distance.
        if(shift < 0) {
            float sK = -shift;
            int index = current.breakText(text, true, sK, null);
            if(index < text.length()) {
                float offset = sK - current.measureText(text.substring(0, index));
                // If a partly hidden character remains and the leftover distance exceeds the
                // reverse arc length, that character is dropped as well.
                if(offset>0 && reverseArcLength<offset)
                    index += 1;
            }
            shift = current.measureText(text.substring(0, index)) - sK;
            text = text.substring(index);
        }
        // When the text runs past the configured sweep, it is cut to the characters that fit
        // between the start angle and maxAngle, after taking away the shift.
        if (needSubstring(startAngle, sweepAngle)) {
            float arcLen = getArcLength(startAngle, maxAngle, direction) - shift;
            int index = current.breakText(text, true, arcLen, null);
            if(index < text.length()) {
                // One more character is kept when it overshoots the available length by less than
                // the shift.
                float offset = current.measureText(text.substring(0, index + 1)) - arcLen;
                if (shift>0 && offset < shift)
                    index += 1;
            }
            text = text.substring(0, index);
            // The sweep is re-derived from the trimmed text width plus the shift, so the returned
            // angle matches what was drawn.
            sweepAngle = getSweepAngle(current.measureText(text) + shift, startAngle, getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat(), direction);
        }
        // Keeps the sweep within plus or minus MAX_DEGREE, just short of a full turn in either
        // direction.
        sweepAngle = MathUtil.clamp(sweepAngle, -MAX_DEGREE, MAX_DEGREE);
        drawTextOnArc(canvas, text, rectF, startAngle, sweepAngle, shift, vShift, current);
        return sweepAngle;
    }

    /**
     * Returns the angle after this element, or Float.MAX_VALUE once it has drawn an ellipsis. A
     * shift is turned into a negative local shift that pulls the element's start back.
     */
    public float drawElement(Canvas canvas, Paint paint, TextElement element, float currentAngle, float maxAngle, float shift) {
        // A new TextPaint is built for each element, taken from the element's own paint or else
        // from the caller's paint.
        com.samsung.watchface.view.text.textproperty.TextPaint textPaint = (element.getTextPaint() != null ?
                new com.samsung.watchface.view.text.textproperty.TextPaint(element.getTextPaint()) :
                new com.samsung.watchface.view.text.textproperty.TextPaint(paint));

        float radius = getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        Rect rect = element.getBounds();
        float localShift = -shift;
        // Vertical offset for drawing on the path. Example: bounds 30 px high and descent 6 give
        // 15 - 6 = 9.
        float vShift = rect.height() * 0.5f - fontMetrics.descent;
        if (element instanceof DrawableTextElement) {
            float deltaAngle;
            for (Drawable drawable : ((DrawableTextElement) element).getDrawables()) {
                Rect drawableBounds = ResourceManager.getDrawableBounds(drawable);
                float width = drawableBounds.width();
                // Drawables lying wholly inside the remaining shift are skipped, and their width
                // is taken off the shift.
                if(-localShift > width) {
                    localShift += width;
                    continue;
                }
                // The advance uses the width reduced by the shift, while the placement angle uses
                // half the full width, so the drawable is centered on its slot.
                float temp = getSweepAngle(width + localShift, currentAngle, radius, direction);
                float destAngle = getSweepAngle((width)*.5f,currentAngle, radius, direction) + currentAngle;
                deltaAngle = temp + currentAngle;

                // With ellipsis enabled, a drawable ending past the configured sweep is replaced
                // by "..." and the sentinel is returned.
                if (isOverflow(deltaAngle)) {
                    TextElement ellipsis = new TextElement("...");
                    ellipsis.calculateBounds(textPaint);
                    deltaAngle = getSweepAngle(ellipsis.getBounds().width(), currentAngle, radius, direction);
                    drawTextOnArc(canvas, textPaint, currentAngle, deltaAngle, maxAngle, localShift, vShift, ellipsis.getText());
                    return Float.MAX_VALUE;
                }

                PointF pointOnArc = getPointOnArc(destAngle, 0);
                Matrix matrix = new Matrix();
                //move to (0,0)
                matrix.setTranslate(drawableBounds.width() * -0.5f, drawableBounds.height() * -0.5f);
                // atan in getRotationOfDrawableText only covers plus or minus 90 degrees, so the
                // half of the circle where the drawable would read upside down for this direction
                // gets an extra 180.
                if(shouldInvert(direction, destAngle)) {
                    matrix.postRotate(180);
                }
                matrix.postRotate(getRotationOfDrawableText(destAngle, 0));
                matrix.postTranslate(pointOnArc.x, pointOnArc.y);
                canvas.save();
                canvas.setMatrix(matrix);
                drawable.draw(canvas);
                canvas.restore();

                currentAngle = deltaAngle;
            }
        } else {
            // Null or empty text adds no sweep and leaves the angle unchanged.
            String text = element.getText();
            if (text == null || text.isEmpty()) {
                return currentAngle;
            }

            float delta = getSweepAngle(rect.width() + localShift, currentAngle, radius, direction);
            float destAngle = currentAngle + delta;
            // On overflow, the text is cut to what fits in the arc to maxAngle minus the width of
            // "...", drawn with "..." appended, and the sentinel is returned.
            if (isOverflow(destAngle)) {
                float arcLength = getArcLength(currentAngle, maxAngle, direction);
                float ellipsisLength = textPaint.measureText("...");
                int end = textPaint.breakText(text, 0, text.length(), true, arcLength - ellipsisLength, null);
                drawTextOnArc(canvas, textPaint, currentAngle, delta, maxAngle, localShift, vShift, text.substring(0, end) + "...");
                return Float.MAX_VALUE;
            }
            if (element instanceof DecoratedTextElement) {
                DecoratedTextElement decoratedProperty = (DecoratedTextElement) element;
                List<TextPaint> paints = decoratedProperty.getDecoratedPaints(textPaint);
                // Decorated text either collapses into its first decorated paint or is drawn once
                // per decorated paint, with the base paint drawn over them below.
                if (decoratedProperty.canDrawAtOnce()) {
                    textPaint = paints.get(0);
                } else {
                    for (TextPaint tempPaint : paints) {
                        drawTextOnArc(canvas, tempPaint, currentAngle, delta, maxAngle, localShift, vShift, text);
                    }
                }
            }
            currentAngle += drawTextOnArc(canvas, textPaint, currentAngle, delta, maxAngle, localShift, vShift, text);
            return currentAngle;
        }
        return currentAngle;
    }

    /**
     * Takes the arc point relative to the center and returns the rotation in degrees. Example:
     * canvas angle 90 gives a point (0, -r), so atan(0) gives 0 and the drawable stays upright at
     * the bottom.
     */
    public float getRotationOfDrawableText(float angle, float width) {
        PointF point = getPointOnArc(angle, width, true);
        float radians = (float) Math.atan(-(point.x / point.y));
        return (float) -Math.toDegrees(radians);
    }

    /**
     * True for CW in the lower half (0 to 180) and for CCW in the upper half (180 to 360),
     * excluding the boundary angles.
     */
    public boolean shouldInvert(Path.Direction direction, float angle) {
        angle = normalizeAngle(angle);
        return direction == Path.Direction.CW && angle > 0 && angle < 180 || direction == Path.Direction.CCW && angle > 180 && angle < 360;
    }

    /**
     * Right-aligned text is never cut here; applyAlign() already placed its end on the arc end.
     */
    private boolean needSubstring(float currentAngle, float deltaAngle) {
        if (align == Paint.Align.RIGHT) {
            return false;
        }
        // The angle is taken relative to the configured start without normalizing, so the running
        // angle may pass 360 and still compare correctly against sweepAngle.
        float temp = currentAngle + deltaAngle - getNormalizedValue(CircularTextTransformable.Attribute.START_ANGLE);

        return (direction == Path.Direction.CCW && temp < sweepAngle) || (direction == Path.Direction.CW && temp > sweepAngle);
    }

    /**
     * @param length distance in pixels
     */
    public float getSweepAngle(float length, float angle, float radius, Path.Direction direction) {
        float temp;
        // Converts pixels along the circle into degrees: length * 360 / (2 * PI * r). Example:
        // 157.08 px at radius 100 gives 90 degrees.
        temp = (float)(length * 360 / (2 * Math.PI * radius));
        // CCW sweeps are negative, matching the sign convention of sweepAngle.
        if(direction == Path.Direction.CCW) temp = -1 * temp;
        return temp;
    }

    /**
     * Result of applyAlign(): canvas angles to draw between, pixels of text to skip before the arc
     * start, and whether render() must clip to the configured arc.
     */
    public static class AnglesInfo {
        final float startAngle, endAngle, startOffset;
        final boolean clipping;

        public AnglesInfo(float startAngle, float endAngle, float startOffset, boolean clipping) {
            this.startAngle = startAngle;
            this.endAngle = endAngle;
            this.startOffset = startOffset;
            this.clipping = clipping;
        }
    }
    
    /**
     * Returns the point at the given angle, moved inward by heightOffset.
     * When isCenter is true the point is relative to the center.
     */
    public PointF getPointOnArc(float angle, float heightOffset, boolean isCenter) {
        float centerX = getCurrent(CircularTextTransformable.Attribute.CENTER_X).getFloat();
        float centerY = getCurrent(CircularTextTransformable.Attribute.CENTER_Y).getFloat();
        float radius = getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat();

        // Uses canvas angles with y growing downward. Example: angle 90 gives (cx, cy + r)
        // absolute, or (0, -r) relative to the center.
        float rAngle = (float) Math.toRadians(angle);
        float targetRadius = radius - heightOffset;

        float topPositionX = (float)(targetRadius * Math.cos(-rAngle));
        float topPositionY = (float)(targetRadius * Math.sin(-rAngle));

        if (!isCenter) {
            topPositionX += centerX;
            // The y computed with the negated angle is mirrored back here, which is why the
            // relative and absolute forms differ in sign.
            topPositionY = centerY - topPositionY;
        }

        return new PointF(topPositionX, topPositionY);
    }


    /**
     * Draws with explicit oval, angles and offsets, without the trimming the public overload does.
     */
    private void drawTextOnArc(Canvas canvas, String text, RectF oval, float startAngle, float sweepAngle, float hShift, float vShift, TextPaint textPaint) {
        // Render through the font client into a bitmap when one is available, else draw on an arc path.
        if (textPaint.getIFontClient() != null) {
            float offsetX = oval.left;
            float offsetY = oval.top;
            // The bitmap is rendered with only the fractional part of the oval origin and drawn at
            // the integer part. This keeps sub-pixel placement while the bitmap offset stays
            // whole.
            float left = (float) Math.floor(offsetX);
            float top = (float) Math.floor(offsetY);
            float fractionX = offsetX - left;
            float fractionY = offsetY - top;
            RenderTextResult result = textPaint.getIFontClient().renderTextOnArcToBitmap(
                    text,
                    textPaint,
                    fractionX,
                    fractionY,
                    oval.width(),
                    oval.height(),
                    startAngle,
                    sweepAngle,
                    hShift,
                    vShift);
            Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // An ALPHA_8 bitmap holds coverage only, so the paint supplies the text color when it
            // is drawn.
            if (result.bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                bitmapPaint.setColor(textPaint.getColor());
            }
            canvas.drawBitmap(result.bitmap, left + result.xOffset, top + result.yOffset, bitmapPaint);
        } else {
            Path oldPath = new Path();
            oldPath.addArc(oval,
                    startAngle,
                    sweepAngle);
            canvas.drawTextOnPath(text, oldPath, hShift, vShift, textPaint);
        }
    }

    /**
     * @param angle in Degree
     * @return angle normalized to [0, 360)
     */
    public float normalizeAngle(float angle) {
        // Java's % keeps the dividend's sign, so negatives need the +360. Example: -30 gives 330,
        // and 725 gives 5.
        angle = angle % 360f;
        if (angle < 0) {
            angle += 360f;
        }
        return angle;
    }

    /**
     * Computes start and end angles, start offset and clipping for the given alignment.
     */
    public AnglesInfo applyAlign(Paint.Align align, Rect metrics) {
        // Alignment works on canvas angles. A point arc or missing text bounds returns the angles
        // unchanged with no clipping.
        float startAngle = getNormalizedValue(CircularTextTransformable.Attribute.START_ANGLE);
        float endAngle = getNormalizedValue(CircularTextTransformable.Attribute.END_ANGLE);
        boolean clipping = false;
        float startOffset = 0;
        float radius = getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat();

        if (metrics == null || Float.compare(startAngle, endAngle) == 0) {
            return new AnglesInfo(startAngle, endAngle, 0, false);
        }

        // scale is the text width over the arc length, and sweep is the angle the text occupies,
        // capped at the full sweep. Example: sweepAngle 90, arcLength 157 and width 78.5 give
        // scale 0.5 and sweep 45.
        float scale = metrics.width() / arcLength;
        float sweep = scale > 1 ? sweepAngle : scale * sweepAngle;
        switch (align) {
            case RIGHT:
                // Fitting text is moved so it ends at the end angle. With ellipsis enabled,
                // overlong text keeps the angles and is trimmed while drawing.
                if (metrics.width() < arcLength) {
                    startAngle = normalizeAngle(endAngle - sweep);
                    break;
                }

                if (ellipsis) {
                    break;
                }

                // Text longer than the whole circle starts a near-full turn before the end. The
                // excess becomes the start offset so its leading part is skipped, and the wedge
                // clip hides the overflow.
                if (metrics.width() > circumference) {
                    startAngle = normalizeAngle(endAngle - (direction == Path.Direction.CW ? MAX_DEGREE : -MAX_DEGREE));
                    startOffset = metrics.width() - circumference;
                    clipping = true;
                } else {
                    // Otherwise the start is pulled back by the sweep the text needs beyond the
                    // arc, so the text still ends at the end angle.
                    float delta = getSweepAngle(metrics.width(),startAngle, radius, direction) - sweep;
                    startAngle = normalizeAngle(startAngle - delta);
                    clipping = true;
                }

                break;
            case LEFT:
                if (ellipsis) {
                    break;
                }
                // Left-aligned overlong text keeps its start and extends the end, to a near-full
                // turn at most.
                if (metrics.width() > arcLength) {
                    if (metrics.width() > circumference) {
                        endAngle = normalizeAngle(startAngle + (direction == Path.Direction.CW ? MAX_DEGREE : -MAX_DEGREE));
                        clipping = true;
                    } else {
                        endAngle = normalizeAngle(startAngle + getSweepAngle(metrics.width(), startAngle, radius, direction));
                        clipping = true;
                    }
                }
                break;
            default:
                if (metrics.width() < arcLength) {
                    // Centered fitting text gets half the unused sweep on each side. Example:
                    // sweep 90 with text sweep 45 gives offset 22.5, so start 270 becomes 292.5
                    // and end becomes 337.5.
                    float sweepOffset = (sweepAngle - sweep) * .5f;
                    startAngle = normalizeAngle(startAngle + sweepOffset);
                    endAngle = normalizeAngle(startAngle + sweep);
                    break;
                }

                if (ellipsis) {
                    break;
                }

                if (metrics.width() > circumference) {
                    endAngle = normalizeAngle(startAngle + (direction == Path.Direction.CW ? MAX_DEGREE : -MAX_DEGREE));
                    // Half of the width beyond the arc length is skipped at the start, so the
                    // middle of the text lands on the arc.
                    startOffset = (metrics.width() - arcLength) * .5f;
                    clipping = true;
                } else {
                    // Half of the extra sweep is added on each side, so the text is still centered
                    // on the arc.
                    float delta = getSweepAngle(metrics.width(),startAngle, radius, direction) - sweep;
                    delta *= .5f;
                    startAngle = normalizeAngle(startAngle - delta);
                    endAngle = normalizeAngle(endAngle + delta);
                    clipping = true;
                }
                break;
        }

        return new AnglesInfo(startAngle, endAngle, startOffset, clipping);
    }

    public float getRadius() {
        return getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat();
    }

    /**
     * Both angles are normalized and written together, so the geometry is recomputed once instead
     * of once per angle.
     */
    public void setAngle(float startAngle, float endAngle) {
        startAngle = normalizeAngle(startAngle);
        endAngle = normalizeAngle(endAngle);

        if (Float.compare(getCurrent(CircularTextTransformable.Attribute.START_ANGLE).getFloat(), startAngle) != 0
            || Float.compare(getCurrent(CircularTextTransformable.Attribute.END_ANGLE).getFloat(), endAngle) != 0
            ) {
            circularTextTransformable.set(CircularTextTransformable.Attribute.START_ANGLE, new DataValue(startAngle));
            circularTextTransformable.set(CircularTextTransformable.Attribute.END_ANGLE, new DataValue(endAngle));
            invalidate();
        }
    }

    public void setStartAngle(Float angle) {
        angle = normalizeAngle(angle);
        updateTransformableIfChanged(CircularTextTransformable.Attribute.START_ANGLE, angle);
    }

    public void setEndAngle(Float angle) {
        angle = normalizeAngle(angle);
        updateTransformableIfChanged(CircularTextTransformable.Attribute.END_ANGLE, angle);
    }

    public void setRadius(Float radius) {
        // A NaN radius is ignored and the previous radius is kept.
        if (Float.isNaN(radius)) {
            return;
        }
        updateTransformableIfChanged(CircularTextTransformable.Attribute.RADIUS, radius);
    }

    public void setCenterX(Float centerX) {
        updateTransformableIfChanged(CircularTextTransformable.Attribute.CENTER_X, centerX);
    }

    public void setCenterY(Float centerY) {
        updateTransformableIfChanged(CircularTextTransformable.Attribute.CENTER_Y, centerY);
    }

    /**
     * Debug
     */
    public void drawDebugLines(Canvas canvas, float currentAngle, float maxAngle) {
        // Draws the text arc (maxAngle used as the sweep), the configured arc, the oval bounds,
        // the unscaled circle and dots at both ends, each in a random color.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        // Actual Arc which can draw text on curve
        paint.setColor(ColorUtil.generateRandomColor());
        canvas.drawArc(rectF, currentAngle, maxAngle, true, paint);

        // Full arc, by startAngle and sweep Angle;
        paint.setColor(ColorUtil.generateRandomColor());
        canvas.drawArc(rectF, getNormalizedValue(CircularTextTransformable.Attribute.START_ANGLE), sweepAngle, true, paint);

        // rectangle
        paint.setColor(ColorUtil.generateRandomColor());
        canvas.drawRect(rectF, paint);

        // circle
        paint.setColor(ColorUtil.generateRandomColor());
        float centerX = getCurrent(CircularTextTransformable.Attribute.CENTER_X).getFloat();
        float centerY = getCurrent(CircularTextTransformable.Attribute.CENTER_Y).getFloat();
        canvas.drawCircle(centerX, centerY, getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat(), paint);

        final PointF currentPoint = getPointOnArc(currentAngle, 0);
        final PointF endPoint = getPointOnArc(currentAngle + maxAngle, 0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorUtil.generateRandomColor());
        canvas.drawCircle(currentPoint.x, currentPoint.y, 5, paint);
        paint.setColor(ColorUtil.generateRandomColor());
        canvas.drawCircle(endPoint.x, endPoint.y, 5, paint);
    }

    public boolean isOverflow(float angle) {
        // The running angle is compared with the configured sweep relative to the start. Example:
        // start 300, sweep 90, angle 400 gives 100 > 90, an overflow for CW. This check applies
        // only when ellipsis is enabled.
        angle = angle - getNormalizedValue(CircularTextTransformable.Attribute.START_ANGLE);
        if (isEllipsisEnabled()) {
            if ((direction == Path.Direction.CCW && angle < sweepAngle) || (direction == Path.Direction.CW && angle > sweepAngle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tallest element bounds, or 0 for an empty list, in which case the clip wedge ends exactly at
     * the radius.
     */
    public float getFontHeight(List<TextElement> elements) {
        float maxHeight = 0;

        for (TextElement e : elements) {
            Rect bounds = e.getBounds();
            float height = bounds.height();

            if (maxHeight < height) {
                maxHeight = height;
            }
        }

        return maxHeight;
    }

    public Path getClipPath(float fontHeight) {
        float startAngle = getNormalizedValue(CircularTextTransformable.Attribute.START_ANGLE);

        float centerX = getCurrent(CircularTextTransformable.Attribute.CENTER_X).getFloat();
        float centerY = getCurrent(CircularTextTransformable.Attribute.CENTER_Y).getFloat();
        float outerRadius = getCurrent(CircularTextTransformable.Attribute.RADIUS).getFloat();

        // The wedge reaches half a text height past the radius, so glyphs centered on the arc are
        // not cut at the top.
        float radius = fontHeight * 0.5f + outerRadius;

        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        Path path = new Path();
        // Starting at the center makes arcTo join center, arc and back, forming a pie-shaped clip
        // over the configured start and sweep.
        path.moveTo(centerX, centerY);
        path.arcTo(oval, startAngle, sweepAngle);

        return path;
    }
}
