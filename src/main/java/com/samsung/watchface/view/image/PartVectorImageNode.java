/*
 * Draws a part's vector image. The ImageProperty's drawable is rasterized at the node's rectangle
 * size, and the bitmap is kept until the size changes or a property update drops it. Drawing then
 * works like the plain image node: either straight to the canvas through the world matrix and node
 * paint, or into an offscreen buffer that is repainted only while invalidate is set. Added filters
 * are folded into a copy of the node color matrix to build the paint's color filter.
 */
package com.samsung.watchface.view.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.samsung.watchface.utils.WTrace;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartPropertyBase;
import com.samsung.watchface.view.image.imagefilter.ImageFilter;

import java.util.ArrayList;
import java.util.List;

public class PartVectorImageNode extends BasePartImageNode {
    private static final String TAG = "DWF:PartVectorImageNode";
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final List<ImageFilter> filters = new ArrayList<>();
    private final boolean hasSizeTransform;
    /**
     * The last rasterized bitmap; it is null before the first draw and after each property update.
     */
    private Bitmap cachedBitmap;
    private String thumbnailPath = null;

    public PartVectorImageNode(Node parent) {
        super(parent);
        this.hasSizeTransform = true;
    }

    public PartVectorImageNode(Node parent, boolean hasSizeTransform) {
        super(parent);
        this.hasSizeTransform = hasSizeTransform;
    }

    public static void applyFilterMatrix(ColorMatrix colorMatrix, ImageFilter imageFilter) {
        imageFilter.applyColorMatrix(colorMatrix);
    }

    /**
     * Returns null when a side truncates to 0 or less. Example: going from 100x100 to 120x100
     * fails the width check, so the drawable is drawn into a new 120x100 bitmap that replaces the
     * cached one.
     */
    private Bitmap getBitmap(Drawable bitmapDrawable) {
        RectF rect = getRect();
        int width = (int) rect.width();
        int height = (int) rect.height();
        if (width > 0 && height > 0) {
            Bitmap bitmap = this.cachedBitmap;
            // The cache depends on size, and a property change clears it so that a different
            // drawable is rasterized again.
            if (bitmap == null || bitmap.getWidth() != width || this.cachedBitmap.getHeight() != height) {
                bitmapDrawable.setBounds(new Rect(0, 0, width, height));
                Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmapDrawable.draw(new Canvas(resultBitmap));
                this.cachedBitmap = resultBitmap;
                return resultBitmap;
            }
            return this.cachedBitmap;
        }
        return null;
    }

    @Override
    public void addFilter(ImageFilter filter) {
        this.filters.add(filter);
        requestToUpdate();
    }

    @Override
    public void destroy() {
        super.destroy();
        this.imageProperty.destroy();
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
        // Unlike the plain image node, visibility is checked before the drawable is fetched, and
        // the drawable is fetched with no size.
        if (!this.imageProperty.isVisible()) {
            WTrace.endSection();
            return true;
        }
        Drawable drawable = this.imageProperty.getDrawable();
        if (drawable == null) {
            Log.d(TAG, "PartVectorImageNode " + getId() + " has no drawable.");
            WTrace.endSection();
            return true;
        }
        if (this.useOffscreen) {
            if (this.invalidate) {
                resetOffscreenCanvas(canvas.getWidth(), canvas.getHeight());
                // After the first call, later getBitmap calls at the same size return the cached
                // bitmap without rasterizing again.
                if (getBitmap(drawable) != null) {
                    this.offscreenCanvas.drawBitmap(getBitmap(drawable), this.worldMatrix, this.bitmapPaint);
                }
                this.invalidate = false;
            }
            // The buffer already holds the transformed image, so it is drawn at the origin with no
            // matrix.
            canvas.drawBitmap(this.offscreenCanvasBitmap, 0.0f, 0.0f, this.paint);
        } else {
            Bitmap bitmap = getBitmap(drawable);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, this.worldMatrix, this.paint);
            }
        }
        WTrace.endSection();
        return true;
    }

    @Override
    public void onPropertyUpdated(PartPropertyBase changedProperty) {
        // Setting invalidate makes the offscreen path repaint its buffer from the newly rasterized
        // bitmap.
        this.invalidate = true;
        this.cachedBitmap = null;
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
        // Filters act on a copy, in the order they were added, so the stored color matrix stays
        // the same across calls.
        ColorMatrix worldColorMatrix = new ColorMatrix(this.colorMatrix);
        this.filters.forEach(new FilterMatrixConsumer(worldColorMatrix, 1));
        this.paint.setColorFilter(new ColorMatrixColorFilter(worldColorMatrix));
    }
}
