// Stand-in for the watch-face engine library this app bundles (absent here): a node that draws. draw paints it when it
// is enabled (onDraw), through its paint, whose colour filter comes from colorMatrix; it may draw
// into an offscreen canvas first. A tap inside its rectangle is an event it handles.
package com.samsung.watchface.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.samsung.watchface.IWatchFaceUpdateListener;
import com.samsung.watchface.information.ComponentType;

public class DrawableNode extends Node {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected final ColorMatrix colorMatrix = new ColorMatrix();
    protected boolean useOffscreen;
    protected Canvas offscreenCanvas;
    protected Bitmap offscreenCanvasBitmap;
    /** Set when the node must be drawn again (also into its offscreen canvas). */
    protected boolean invalidate = true;
    public boolean isVisibleInAmbient = true;
    protected ComponentType componentType = ComponentType.NONE;
    protected IWatchFaceUpdateListener updateListener;

    public DrawableNode(Node parent) {
        super(parent);
    }

    @Override
    public boolean isDrawable() {
        return true;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public void setComponentType(ComponentType componentType) {
        this.componentType = componentType;
    }

    public void setUpdateListener(IWatchFaceUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /** Draws the node when it is enabled; returns whether the walk goes on to its children. */
    public boolean draw(Canvas canvas) {
        if (!isEnabled()) {
            return false;
        }
        updatePaintColorFilter();
        return onDraw(canvas);
    }

    public boolean onDraw(Canvas canvas) {
        return true;
    }

    public void updatePaintColorFilter() {
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public void invalidate() {
        invalidate = true;
    }

    /** Asks the face to draw again. */
    public void requestToUpdate() {
        invalidate = true;
        if (updateListener != null) {
            updateListener.onNeedToUpdate();
        } else if (parent instanceof DrawableNode) {
            ((DrawableNode) parent).requestToUpdate();
        }
    }

    protected void resetOffscreenCanvas(int width, int height) {
        if (offscreenCanvasBitmap == null || offscreenCanvasBitmap.getWidth() != width || offscreenCanvasBitmap.getHeight() != height) {
            offscreenCanvasBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            offscreenCanvas = new Canvas(offscreenCanvasBitmap);
        } else {
            offscreenCanvasBitmap.eraseColor(0);
        }
    }

    /** Whether point (screen) falls in the node's rectangle as placed by its world matrix. */
    public boolean handleEvent(String eventType, Matrix parentMatrix, Point point) {
        if (!isEnabled()) {
            return false;
        }
        RectF mapped = new RectF(0, 0, rect.width(), rect.height());
        worldMatrix.mapRect(mapped);
        return mapped.contains(point.x, point.y);
    }

    @Override
    public void destroy() {
        super.destroy();
        offscreenCanvas = null;
        offscreenCanvasBitmap = null;
    }

    /** The scale the parents' own matrices apply to this node (1, 1 when none scales). */
    public android.graphics.PointF getAccumulatedResizeRatio() {
        android.graphics.PointF ratio = new android.graphics.PointF(1.0f, 1.0f);
        float[] values = new float[9];
        for (Node node = parent; node != null; node = node.parent) {
            node.matrix.getValues(values);
            ratio.x *= values[Matrix.MSCALE_X];
            ratio.y *= values[Matrix.MSCALE_Y];
        }
        return ratio;
    }

    protected com.samsung.watchface.data.common.IcuData icuData;
    protected final DrawableTransformable drawableTransformable = new DrawableTransformable();

    /** The time zone, locales and calendar the node's data is read with; null for the device's. */
    public com.samsung.watchface.data.common.IcuData getIcuData() {
        return icuData;
    }

    public void setIcuData(com.samsung.watchface.data.common.IcuData icuData) {
        this.icuData = icuData;
    }

    public void setWatchFaceUpdateListener(IWatchFaceUpdateListener updateListener) {
        setUpdateListener(updateListener);
    }

    public com.samsung.watchface.data.common.DataValue getCurrent(com.samsung.watchface.view.transform.Transformable.Attribute attribute) {
        return drawableTransformable.get(attribute);
    }

    /** A variant (ambient mode) changed one of the node's attributes: place, size or alpha. */
    public void onVariantUpdated(com.samsung.watchface.view.transform.Transformable.Attribute attribute,
            com.samsung.watchface.data.common.DataValue value) {
        drawableTransformable.set(attribute, value);
        if (attribute == DrawableTransformable.Attribute.ALPHA) {
            paint.setAlpha(value.getInt());
        } else if (attribute == DrawableTransformable.Attribute.X || attribute == DrawableTransformable.Attribute.Y) {
            float x = attribute == DrawableTransformable.Attribute.X ? value.getFloat() : rect.left;
            float y = attribute == DrawableTransformable.Attribute.Y ? value.getFloat() : rect.top;
            setRect(x, y, x + rect.width(), y + rect.height());
        } else if (attribute == DrawableTransformable.Attribute.WIDTH || attribute == DrawableTransformable.Attribute.HEIGHT) {
            float width = attribute == DrawableTransformable.Attribute.WIDTH ? value.getFloat() : rect.width();
            float height = attribute == DrawableTransformable.Attribute.HEIGHT ? value.getFloat() : rect.height();
            setRect(rect.left, rect.top, rect.left + width, rect.top + height);
        }
        requestToUpdate();
    }
}
