/*
 * Draws a part's image. Each frame it asks the ImageProperty for a drawable sized to the node
 * rectangle, turns it into a bitmap of that size, and draws it with the world matrix and the node
 * paint. When the offscreen canvas is on, the bitmap goes into an offscreen buffer only while
 * invalidate is set, and the buffer is copied to the screen every frame with the paint. Added
 * filters are folded into the node's color matrix to form the paint's color filter, and property
 * updates mark the node for redraw.
 */
package com.samsung.watchface.view.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.samsung.watchface.utils.WTrace;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartPropertyBase;
import com.samsung.watchface.view.image.imagefilter.ImageFilter;
import com.samsung.watchface.view.image.imageproperty.ImageAnimationProperty;
import com.samsung.watchface.view.image.imageproperty.ImageProperty;

import java.util.ArrayList;
import java.util.List;

public class PartImageNode extends BasePartImageNode {
    private static final String TAG = "DWF:PartImageNode";
    /**
     * Used only for the offscreen pass, so the node paint's color filter is applied once, when the
     * buffer reaches the screen.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final List<ImageFilter> filters = new ArrayList<>();
    private final boolean hasSizeTransform;
    private Drawable drawable = null;
    private String thumbnailPath = null;

    public PartImageNode(Node parent) {
        super(parent);
        hasSizeTransform = true;
    }

    public PartImageNode(Node parent, boolean hasSizeTransform) {
        super(parent);
        this.hasSizeTransform = hasSizeTransform;
    }

    public static void applyFilterMatrix(ColorMatrix colorMatrix, ImageFilter imageFilter) {
        imageFilter.applyColorMatrix(colorMatrix);
    }

    /**
     * Turns the drawable into a bitmap of the node's size in whole pixels, and returns null when
     * either side truncates to 0 or less. Example: a 40.7 by 0.9 rect gives a width of 40 and a
     * height of 0, so the result is null.
     */
    private Bitmap getBitmap(Drawable bitmapDrawable) {
        RectF rect = getRect();
        int width = (int) rect.width();
        int height = (int) rect.height();
        Bitmap resultBitmap;
        if (width > 0 && height > 0) {
            Rect bounds = new Rect(0, 0, width, height);
            bitmapDrawable.setBounds(bounds);
            // A bitmap drawable whose intrinsic size already equals the target is returned as is,
            // with no new allocation; otherwise the drawable is rendered into a new ARGB bitmap at
            // that size.
            if (bitmapDrawable instanceof BitmapDrawable && bitmapDrawable.getIntrinsicWidth() == width && bitmapDrawable.getIntrinsicHeight() == height) {
                resultBitmap = ((BitmapDrawable) bitmapDrawable).getBitmap();
            } else {
                resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmapDrawable.draw(new Canvas(resultBitmap));
            }
            return resultBitmap;
        }
        return null;
    }

    /**
     * Fetches the drawable every frame for the current size. While an animation property is
     * running, it sets invalidate so the offscreen buffer is repainted with each new frame.
     */
    private void updateDrawable() {
        RectF rect = getRect();
        this.drawable = this.imageProperty.getDrawable((int) rect.width(), (int) rect.height());
        ImageProperty imageProperty = this.imageProperty;
        if ((imageProperty instanceof ImageAnimationProperty) && ((ImageAnimationProperty) imageProperty).isRunning()) {
            invalidate = true;
        }
    }

    @Override
    public void addFilter(ImageFilter filter) {
        this.filters.add(filter);
        requestToUpdate();
    }

    @Override
    public void destroy() {
        super.destroy();
        // imageProperty must have been set through setProperty before destroy is called.
        this.imageProperty.destroy();
        this.drawable = null;
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public boolean hasSizeTransform() {
        return this.hasSizeTransform;
    }

    @Override
    public boolean onDraw(Canvas canvas) {
        WTrace.beginSection(getClass().getSimpleName().concat("::onDraw"));
        // Runs before the visibility check, so a running animation still sets invalidate while the
        // node is hidden.
        updateDrawable();
        if (!this.imageProperty.isVisible()) {
            WTrace.endSection();
            return true;
        }
        if (this.drawable == null) {
            Log.d(TAG, "PartImageNode " + getId() + " has no bitmap. [x,y][w,h] " + getRect().toShortString());
            WTrace.endSection();
            return true;
        }
        if (this.useOffscreen) {
            if (this.invalidate) {
                // The buffer is reset to the canvas size and refilled only while invalidate is
                // set; otherwise the last contents are reused.
                resetOffscreenCanvas(canvas.getWidth(), canvas.getHeight());
                if (getBitmap(this.drawable) != null) {
                    this.offscreenCanvas.drawBitmap(getBitmap(this.drawable), this.worldMatrix, this.bitmapPaint);
                }
                this.invalidate = false;
            }
            // The buffer already holds the transformed image, so it is drawn at the origin with no
            // matrix, and the node paint adds its color filter.
            canvas.drawBitmap(this.offscreenCanvasBitmap, 0.0f, 0.0f, this.paint);
        } else {
            Bitmap bitmap = getBitmap(this.drawable);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, this.worldMatrix, this.paint);
            }
        }
        WTrace.endSection();
        return true;
    }

    @Override
    public void onPropertyUpdated(PartPropertyBase changedProperty) {
        // Only flags a redraw, because the drawable is fetched again on the next onDraw anyway.
        this.invalidate = true;
        requestToUpdate();
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setUseOffscreenCanvas(boolean use) {
        this.useOffscreen = use;
    }

    @Override
    public void updatePaintColorFilter() {
        // Filters act on a copy, each one in the order it was added, so the node's stored color
        // matrix is left unchanged.
        ColorMatrix worldColorMatrix = new ColorMatrix(this.colorMatrix);
        this.filters.forEach(new FilterMatrixConsumer(worldColorMatrix, 0));
        this.paint.setColorFilter(new ColorMatrixColorFilter(worldColorMatrix));
    }
}
