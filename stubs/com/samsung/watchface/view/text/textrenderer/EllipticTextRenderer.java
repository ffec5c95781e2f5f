// Stand-in for the watch-face engine library this app bundles (absent here): circular text on an ellipse of the
// given width and height.
package com.samsung.watchface.view.text.textrenderer;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.watchface.view.DrawableNode;

/**
 * Halves width and height into radii; the oval spans the current centre plus or minus each, scaled
 * by the parent's resize ratio.
 */
public class EllipticTextRenderer extends CircularTextRenderer {
    private final float radiusX;
    private final float radiusY;

    public EllipticTextRenderer(DrawableNode parent, Paint.Align align, boolean ellipsis, Path.Direction direction, int centerX, int centerY,
                                float startAngle, float endAngle, float width, float height) {
        super(parent, align, ellipsis, direction, centerX, centerY, startAngle, endAngle, width, height);
        radiusX = width / 2;
        radiusY = height / 2;
        calculateValues();
        initialized = true;
    }

    @Override
    public RectF createOval() {
        PointF ratio = parent.getAccumulatedResizeRatio();
        float centerX = getCurrent(CircularTextTransformable.Attribute.CENTER_X).getFloat();
        float centerY = getCurrent(CircularTextTransformable.Attribute.CENTER_Y).getFloat();
        return new RectF((centerX - radiusX) * ratio.x, (centerY - radiusY) * ratio.y,
                (centerX + radiusX) * ratio.x, (centerY + radiusY) * ratio.y);
    }
}
