/*
 * Masks what has already been drawn on the canvas. Each pass clears an offscreen bitmap,
 * dispatches an event carrying this effect to every child, then composites that bitmap over the
 * canvas with DST_IN. Existing content therefore survives only where the mask has alpha. The
 * bitmap and colorMatrix arguments are not used.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import elements.ArcCenterSource;
import elements.DrawCallback;
import elements.MaskElement;

import windowinsets.EventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class MaskEffect extends FilterEffect {
    public Bitmap cachedBitmap = null;
    public Canvas bitmapCanvas = null;
    public final ArrayList children = new ArrayList();
    public final Paint maskPaint = new Paint(1);

    public MaskEffect(MaskElement maskElement) {
        super(maskElement);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public final void applyEffect(Canvas canvas, Bitmap bitmap, ColorMatrix colorMatrix) {
        Bitmap current = cachedBitmap;
        // The offscreen bitmap and its canvas are reused across passes and reallocated only when
        // the target canvas changes size.
        if (current == null || canvas.getWidth() != current.getWidth() || canvas.getHeight() != current.getHeight()) {
            cachedBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(cachedBitmap);
        }
        // Cleared to fully transparent so no earlier pass's mask remains.
        bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Every child must be an ArcCenterSource, or the cast in the loop fails.
        Iterator it = children.iterator();
        while (it.hasNext()) {
            ((ArcCenterSource) it.next()).dispatch(new EventDispatcher(28, this), new DrawCallback(2));
        }
        canvas.drawBitmap(cachedBitmap, 0.0f, 0.0f, maskPaint);
    }
}
