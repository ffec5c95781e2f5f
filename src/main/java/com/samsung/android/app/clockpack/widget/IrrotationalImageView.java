/*
 * ImageView that rotates itself opposite to the display rotation and sizes itself to the display's
 * natural portrait size, so its content keeps one orientation on the device. The rotation layout
 * is applied on attach and again on every layout change. lastRotation, viewWidth and viewHeight
 * cache the last applied configuration so repeated calls are skipped. onMeasure reports that
 * cached size. setBackgroundBitmap computes a matrix that scales a bitmap to cover the display,
 * and onDraw paints it beneath the image content.
 */
package com.samsung.android.app.clockpack.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;


public class IrrotationalImageView extends ImageView {

    public final Context context;
    public View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Holds the scale and translation from setBackgroundBitmap; onDraw uses it when drawing the
     * background.
     */
    public final Matrix matrix;
    public final Paint paint;
    public int lastMode;
    /**
     * Starts at -1, so the first update can never match the same-configuration check.
     */
    public int lastRotation;
    /**
     * Along with viewWidth, holds the last applied size in natural orientation, as reported by
     * onMeasure.
     */
    public int viewHeight;
    public Bitmap backgroundBitmap;
    public int viewWidth;

    public IrrotationalImageView(Context context, AttributeSet attrs) {

        super(context, attrs, 0, 0);

        this.matrix = new Matrix();
        // FILTER_BITMAP_FLAG smooths the scaled background bitmap.
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        this.lastRotation = -1;
        this.viewHeight = -1;
        this.viewWidth = -1;
        this.context = context;
    }

    public final void updateRotationLayout() {

        int temp, w, h;
        final int rotation;
        final boolean isRtl;

        Point displaySize = new Point();
        Display display = context.getSystemService(WindowManager.class).getDefaultDisplay();

        display.getRealSize(displaySize);
        rotation = display.getRotation();

        // Swaps so w and h are always in rotation-0 terms. For example, a 1080x2400 screen reports
        // 2400x1080 in ROTATION_90, which becomes w=1080 and h=2400.
        if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {

            w = displaySize.y;
            h = displaySize.x;

        } else {
            w = displaySize.x;
            h = displaySize.y;
        }

        isRtl = ClockPackUtils.isRtlLayout(getContext());

        // An unchanged rotation and size skips all work. A zero size also skips but leaves the
        // cache untouched, so the next call tries again.
        if (rotation == lastRotation && h == viewHeight && w == viewWidth) {

            ClockLog.log("IrrotationalImageView", "Same configuration. h = " + viewHeight + ", w = " + viewWidth, LogLevel.IMPORTANT);

        } else if (w == 0 || h == 0) {

            // do nothing
        } else {

            lastRotation = rotation;
            viewWidth = w;
            viewHeight = h;

            // Each case rotates opposite to the display, for example ROTATION_90 gives -90
            // degrees, undoing the display's turn.
            switch(rotation) {

                case Surface.ROTATION_270:
                    setRotation(90.0f);
                    break;

                case Surface.ROTATION_180:
                    setRotation(180.0f);
                    break;

                case Surface.ROTATION_90:
                    setRotation(-90.0f);
                    break;

                default:
                    setRotation(0.0f);
                    break;
            }

            ViewGroup.LayoutParams lp = getLayoutParams();

            if(lp != null) {
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {

                    if (h > w) {

                        temp = w;
                        w = h;
                        h = temp;
                    }

                    // Worked example for 2400x1080 landscape: w=2400, h=1080, so the X translation
                    // is 660 and the Y translation is -660. The 1080x2400 view's center moves from
                    // (540,1200) to (1200,540), the center of the landscape screen, and rotation
                    // happens about that center. RTL layouts mirror the X shift.
                    float n_x = ((float) (w - h)) / 2.0f;

                    if (isRtl) {
                        setTranslationX(-n_x);
                    } else {
                        setTranslationX(n_x);
                    }

                    float n_y = ((float) (h - w)) / 2.0f;

                    setTranslationY(n_y);

                    ClockLog.log("IrrotationalImageView", "#2 land w = " + w + ", h = " + h + ", tx = " + n_x + ", ty = " + n_y, LogLevel.IMPORTANT);

                    // Height takes the longer side and width the shorter, so the view stays
                    // portrait-shaped before rotation.
                    lp.height = w;
                    lp.width = h;

                } else {

                    // Ensures w is the longer side, so the portrait layout also gets height as the
                    // longer side.
                    if (h > w) {

                        temp = w;
                        w = h;
                        h = temp;
                    }

                    setTranslationX(0.0f);
                    setTranslationY(0.0f);

                    ClockLog.log("IrrotationalImageView", "#2 port w = " + h + ", h = " + w + ", tx = 0, ty = 0", LogLevel.IMPORTANT);

                    lp.height = w;
                    lp.width = h;
                }

                // This requests a new layout, which fires the layout listener again. That second
                // pass hits the same-configuration branch and stops.
                setLayoutParams(lp);

            } else {
                ClockLog.logError("IrrotationalImageView", "lp is null");
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {

        super.onAttachedToWindow();
        updateRotationLayout();

        // Kept in a field so onDetachedFromWindow removes the same instance. Each layout change
        // applies the rotation layout again.
        View.OnLayoutChangeListener listener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateRotationLayout();

        layoutChangeListener = listener;

        addOnLayoutChangeListener(listener);
    }

    @Override
    public final void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        removeOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        ClockLog.log("IrrotationalImageView", "onDraw: ", LogLevel.IMPORTANT);

        // A null or recycled bitmap is skipped, so only the image content is drawn.
        if(backgroundBitmap != null && !backgroundBitmap.isRecycled()) {

            canvas.save();
            canvas.drawBitmap(backgroundBitmap, matrix, paint);
            canvas.restore();
        }

        // Called after the bitmap, so the image content is drawn over the background.
        super.onDraw(canvas);
    }

    @Override
    public final void onFinishInflate() {

        super.onFinishInflate();

        ClockLog.log("IrrotationalImageView", "onFinishInflate: ", LogLevel.IMPORTANT);

        // Resets the paint to full opacity with no color filter.
        paint.setAlpha(255);
        paint.setColorFilter(null);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {

        super.onMeasure(widthSpec, heightSpec);

        // Overrides whatever the superclass measured with the size cached by updateRotationLayout.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {

        // Stored even when invalid, in which case onDraw skips it.
        backgroundBitmap = bitmap;

        if(backgroundBitmap != null && !backgroundBitmap.isRecycled()) {

            int viewSizeX, viewSizeY;

            Point displaySize = new Point();
            Display display = context.getSystemService(WindowManager.class).getDefaultDisplay();

            display.getRealSize(displaySize);

            int rotation = display.getRotation();

            // Uses natural-orientation sizes, like updateRotationLayout, since the view itself is
            // counter-rotated.
            if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {

                viewSizeX = displaySize.y;
                viewSizeY = displaySize.x;

            } else {

                viewSizeX = displaySize.x;
                viewSizeY = displaySize.y;
            }

            if (viewSizeX == 0 || viewSizeY == 0) {

                ClockLog.log("IrrotationalImageView", "setBackgroundBitmap: viewWidth == 0 || viewHeight == 0", LogLevel.IMPORTANT);

            } else {

                float viewSide;
                float bitmapSide;
                int bitmapWidth = backgroundBitmap.getWidth();
                int bitmapHeight = backgroundBitmap.getHeight();

                // Scale so the bitmap covers the whole view
                if (bitmapWidth * viewSizeY > viewSizeX * bitmapHeight) {

                    viewSide = (float) viewSizeY;
                    bitmapSide = (float) bitmapHeight;

                } else {
                    viewSide = (float) viewSizeX;
                    bitmapSide = (float) bitmapWidth;
                }

                float scale = viewSide / bitmapSide;

                float dx = (((float) viewSizeX) - bitmapWidth * scale) / 2.0f;
                float dy = (((float) viewSizeY) - bitmapHeight * scale) / 2.0f;

                matrix.setScale(scale, scale);
                // The offsets are rounded to whole pixels before translating.
                matrix.postTranslate((float) Math.round(dx), (float) Math.round(dy));

                ClockLog.log("IrrotationalImageView", "bitmapWidth = " + bitmapWidth + " bitmapHeight = " + bitmapHeight + " viewWidth = " + viewSizeX + " viewHeight = " + viewSizeY + " scale = " + scale + " dx = " + dx + " dy = " + dy, LogLevel.IMPORTANT);

                // Redraws only after a new matrix is computed; a zero display size leaves the old
                // matrix in place.
                invalidate();
            }

        } else {
            ClockLog.logWarn("IrrotationalImageView", "setBackgroundBitmap: mBitmap is invalid");
        }
    }
}
