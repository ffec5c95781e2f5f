/*
 * Fills a clock background shape with a palette gradient chosen by the shadow settings of its
 * component info. adaptiveColor decides whether obmeFen or defaultMode is the active mode.
 * setDefaultPaletteItemInternal derives replacementColor, setPaletteItemInternal swaps it into the
 * palette, and drawComponent turns that palette into a linear or radial gradient bitmap. When the
 * mode gives no gradient, drawComponent passes the plain drawable to drawRotated instead.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;

import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import com.bumptech.glide.f_2;

public final class BackgroundLayer extends BaseClockDecor {
    /**
     * Mode used when adaptiveColor is true, with defaultMode used otherwise; in both, 0 means the
     * part gets no palette.
     */
    public final int obmeFen;
    public final int alpha;
    public final int defaultMode;

    public int replacementColor;

    public BackgroundLayer(ClockComponentInfo info, ClockLayer parent) {
        super(info, parent);
        this.defaultMode = info.getShadowInfo().plainMode;
        this.obmeFen = info.getShadowInfo().glowMode;
        this.alpha = info.getShadowInfo().alpha;

    }

    @Override
    public final PaletteItem getPaletteItem(ClockComponentType part) {
        if (info.type == part) {
            // An active mode of 0 hides the palette from callers even when one is set; other
            // component types are resolved up the parent chain.
            if ((adaptiveColor && obmeFen == 0) || (!adaptiveColor && defaultMode == 0)) {
                return null;
            }
            return paletteItem;
        } else if (parent != null) {
            return parent.getPaletteItem(part);
        }
        return null;
    }

    @Override
    public final void drawComponent(Context context, Canvas canvas, OffsetPoint initDegrees, Drawable drawable) {
        Size size = info.getDisplaySize(context);
        int width = size.getWidth();
        int height = size.getHeight();

        int pivotX = this.availableWidth / 2;
        int pivotY = this.availableHeight / 2;
        float rotation = info.rotation;

        Shader shader = null;
        final PaletteItem paletteItem = this.paletteItem;

        // Colors and positions are read before any mode check, so paletteItem must already be set
        // even for modes that draw plain.
        final int[] colorArray = paletteItem.getColors(3);
        final float[] posArray = paletteItem.getPositions(3);

        BitmapDrawable bitmapDrawable = null;
        if (adaptiveColor) {
            if (obmeFen == 1 || obmeFen == 2) {
                shader = new LinearGradient(0f, 0f, width, 0f,
                        colorArray, posArray, Shader.TileMode.CLAMP);
                bitmapDrawable = f_2.getLinearGradientDrawable(context, drawable,
                        width, height, 30f, (LinearGradient) shader);
            } else if (obmeFen == 3) {
                // This draws the same horizontal gradient as modes 1 and 2; mode 3 differs only in
                // the single color that setPaletteItemInternal leaves in the palette.
                shader = new LinearGradient(0f, 0f, width, 0f,
                        colorArray, posArray,
                        Shader.TileMode.CLAMP);
                bitmapDrawable = f_2.getLinearGradientDrawable(context, drawable,
                        width, height, 30f, (LinearGradient) shader);
            }

        } else {
            if (defaultMode == 1 || defaultMode == 2) {
                shader = new LinearGradient(0f, 0f, width, 0f,
                        colorArray, posArray, Shader.TileMode.CLAMP);
                bitmapDrawable = f_2.getLinearGradientDrawable(context, drawable,
                        width, height, 30f, (LinearGradient) shader);
            } else if (defaultMode == 3) {
                // centered in the available area, radius is half the drawable's smaller side
                int minHalf = Math.min(width / 2, height / 2);

                // Only the first two colors are used, running from the center to the edge. For a
                // 400x300 display size, minHalf is min(200, 150) = 150.
                shader = new RadialGradient(pivotX, pivotY, minHalf,
                        colorArray[0], colorArray[1], Shader.TileMode.CLAMP);

                bitmapDrawable = f_2.getRadialGradientDrawable(context, drawable,
                        width, height, (RadialGradient) shader);
            }
        }

        // Mode 0, or any value without a branch, leaves bitmapDrawable null, so the unfilled
        // drawable goes to drawRotated with info.rotation and the center of the available area as
        // pivot.
        if (bitmapDrawable != null) {
            centerDrawable(bitmapDrawable, width, height);
            bitmapDrawable.draw(canvas);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // The gradient bitmap is recycled right after drawing, so none is kept and every draw
            // builds a new one.
            bitmap.recycle();
        } else {
            drawRotated(canvas, drawable, width, height, pivotX, pivotY, rotation);
        }
    }

    @Override
    public final void setDefaultPaletteItemInternal(PaletteItem paletteItem) {
        super.setDefaultPaletteItemInternal(paletteItem);

        int color = defaultPaletteItem.getColor();
        // This keeps the default color's RGB with this part's alpha: color 0xFF336699 with alpha
        // 0x80 gives 0x80336699.
        replacementColor = Color.argb(this.alpha, Color.red(color), Color.green(color) , Color.blue(color));
    }

    @Override
    public final void setPaletteItemInternal(PaletteItem paletteItem) {
        super.setPaletteItemInternal(paletteItem);

        PaletteItem defaultItem = this.paletteItem;
        // setDefaultPaletteItemInternal must have run first to supply defaultPaletteItem and
        // replacementColor; before that, replacementColor is still 0.
        int defColor = defaultPaletteItem.getColor();

        int[] colors = defaultItem.getColors();
        float[] positions = defaultItem.getPositions();

        int[] newColor = new int[colors.length];
        for (int i = 0; i < newColor.length; i++) {
            // Only exact matches of the default color D are swapped, so colors {D, X} become
            // {replacementColor, X}.
            newColor[i] = colors[i] == defColor ? this.replacementColor : colors[i];
        }

        PaletteItem applyPalette = new PaletteItem(newColor, positions);
        this.paletteItem = applyPalette;


        // Adaptive modes 2 and 3 cut the palette to one color, the first or the second of the
        // swapped array; other modes keep it whole.
        if (adaptiveColor) {
            if (obmeFen == 2) {
                this.paletteItem = (new PaletteItem(applyPalette.getColors()[0]));
            } else if (obmeFen == 3) {
                this.paletteItem = (new PaletteItem(applyPalette.getColors()[1]));
            }
        }
    }
}
