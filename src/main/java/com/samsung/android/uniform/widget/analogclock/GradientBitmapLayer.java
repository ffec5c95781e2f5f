/*
 * Base for hand-like layers that tint a drawable with a vertical linear gradient from the palette
 * and rotate it by an angle the subclass supplies through getOffset. The tinted bitmap is cached
 * in cachedBitmap and rebuilt when setPaletteItemInternal has received a different item or when no
 * cache exists. lightMode and darkMode, both 0 unless a subclass sets them, decide whether the
 * palette is used at all and which single colour it is reduced to.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;

import app.util.ClockLog;

import com.samsung.android.clockpack.plugins.clock.PaletteItem;

public abstract class GradientBitmapLayer extends BaseClockDecor {
    public int lightMode = 0;
    public int darkMode = 0;
    public boolean bitmapDirty = false;
    public BitmapDrawable cachedBitmap = null;

    public GradientBitmapLayer(ClockComponentInfo info, ClockLayer parent) {
        super(info, parent);
    }

    @Override
    public final PaletteItem getPaletteItem(ClockComponentType type) {
        if (info.type == type) {
            return (adaptiveColor && (darkMode == 0)) ||
                    (!adaptiveColor && (lightMode == 0)) ?
                    null : paletteItem;
        }

        if (parent != null) {
            return parent.getPaletteItem(type);
        }
        return null;
    }

    @Override
    public final void drawComponent(final Context context,
                                    final Canvas canvas,
                                    final OffsetPoint handDegreeMap,
                                    final Drawable decor) {
        // The subclass angle is stored in info before the size is read and then used for the final
        // rotation.
        float rotation = getOffset(handDegreeMap);
        info.rotation = rotation;

        Size size = info.getDisplaySize(context);
        int width = size.getWidth();
        int height = size.getHeight();

        // Bitmap.createBitmap rejects a zero size, so a 0 x 0 drawable is logged and skipped.
        if (width == 0 && height == 0) {
            ClockLog.logInfo(componentName, "onDraw, Wrong size drawable");
            return;
        }

        int centerX = availableWidth / 2;
        int centerY = availableHeight / 2;

        rotation = info.rotation;

        // Mode 0 in effect means no tint: the drawable is drawn as it is, and no cache is built.
        if ((adaptiveColor && (darkMode == 0)) ||
                (!adaptiveColor && (lightMode == 0))) {
            drawRotated(canvas, decor, width, height, centerX, centerY, rotation);
            return;
        }

        if (bitmapDirty || (cachedBitmap == null)) {
            PaletteItem paletteItem = this.paletteItem;
            final int SPOT_CENTER_X = width / 2;

            int i = 0;
            int limit = height / 2;

            // find the first and last non-transparent rows along the vertical center line
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Scans the centre column downward through the top half only. Example: if row 12 is
            // the first non-transparent row, LINEAR_START is 12; if none is found, it is height /
            // 2.
            for (; i < limit; i++) {
                if (bitmap.getPixel(SPOT_CENTER_X, i) != 0) {
                    break;
                }
            }

            final int LINEAR_START = i;

            i = height;
            limit = LINEAR_START;
            int end = height;

            // Scans upward from the bottom, lowering end once per transparent row. Example: with
            // height 100 and rows 90 to 99 transparent, end is 90, one past the last
            // non-transparent row.
            for (--i; i > limit; --i) {
                if (!(bitmap.getPixel(SPOT_CENTER_X, i) != 0)) {
                    --end;
                    continue;
                }
                break;
            }

            final int LINEAR_END = end;

            // The gradient runs vertically from the first non-transparent row to just past the
            // last one, so the palette stretches over the visible shape rather than the whole
            // bounds.
            LinearGradient gradient = new LinearGradient(
                    0,
                    LINEAR_START,
                    0,
                    LINEAR_END,
                    paletteItem.getColors(),
                    paletteItem.getPositions(),
                    Shader.TileMode.CLAMP);

            cachedBitmap = com.bumptech.glide.f_2.getLinearGradientDrawable(
                    context,
                    decor,
                    width,
                    height,
                    0,
                    gradient);
        }

        drawRotated(canvas, cachedBitmap, width, height, centerX, centerY, rotation);
    }

    public abstract float getOffset(OffsetPoint handDegreeMap);

    @Override
    public final void setPaletteItemInternal(PaletteItem paletteItem) {
        PaletteItem oldPaletteItem = this.paletteItem;
        // The cache is dropped before the new item is stored, so the next draw rebuilds the
        // gradient bitmap.
        if ((oldPaletteItem == null) || !oldPaletteItem.equals(paletteItem)) {
            bitmapDirty = true;
            cachedBitmap = null;
        }

        super.setPaletteItemInternal(paletteItem);

        // With adaptive colour, dark mode 2 keeps only the first colour and mode 3 only the
        // second; other dark modes keep the full gradient, and the light modes are not consulted.
        if(adaptiveColor) {
            switch (darkMode) {
                case 2:
                    this.paletteItem = new PaletteItem(this.paletteItem.getColors()[0]);
                    break;
                case 3:
                    this.paletteItem = new PaletteItem(this.paletteItem.getColors()[1]);
                    break;
            }
            return ;
        }

        // Light modes 1, 4 and 7 keep the first colour, 5 the second and 6 the third, so the item
        // needs at least that many colours; other values keep the full gradient.
        switch (lightMode) {
            case 1:
            case 4:
            case 7:
                this.paletteItem = new PaletteItem(this.paletteItem.getColors()[0]);
                break;
            case 5:
                this.paletteItem = new PaletteItem(this.paletteItem.getColors()[1]);
                break;
            case 6:
                this.paletteItem = new PaletteItem(this.paletteItem.getColors()[2]);
                break;
        }
    }
}
