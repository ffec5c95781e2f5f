/*
 * Draws a clock overlay part filled with a gradient set by the style settings of its component
 * info. The constructor fixes two mode numbers, a custom color, an alpha and an angle, and
 * adaptiveColor picks obmeFen or defaultMode as the active mode. setDefaultPaletteItemInternal
 * records baseColor and its alpha-adjusted replacementColor. setPaletteItemInternal swaps
 * baseColor entries for a replacement color and may cut the palette to one color. drawComponent
 * builds a linear or radial gradient from the result, or falls back to the plain drawable through
 * drawRotated.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;

import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import app.util.ClockLog;
import com.bumptech.glide.f_2;

public final class OverlayLayer extends BaseClockDecor {
    public float angle;

    public final int obmeFen;
    public final int alpha;
    public final int defaultMode;

    /**
     * This color is used instead of replacementColor on a white keyguard wallpaper, and a value of
     * 0 disables it.
     */
    public final int customColor;

    /**
     * The default palette color whose occurrences setPaletteItemInternal replaces.
     */
    public int baseColor;
    public int replacementColor;

    public OverlayLayer(ClockComponentInfo info, ClockLayer parent) {
        super(info, parent);
        // The angle starts at 30, the same value the non-adaptive branch passes, and is then
        // replaced by the style's radius, which adaptive modes 1 and 2 pass in its place.
        this.angle = 30f;
        this.defaultMode = info.getStyle().plainMode;
        this.obmeFen = info.getStyle().glowMode;
        this.angle = info.getStyle().radius;
        this.customColor = info.getStyle().replaceColor;
        this.alpha = info.getStyle().alpha;
    }

    @Override
    public final PaletteItem getPaletteItem(ClockComponentType part) {
        if (info.type == part) {
            // An active mode of 0 reports no palette for this part; other component types go to
            // the parent, or get null when there is none.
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

        Shader shader;
        BitmapDrawable bitmapDrawable = null;
        final PaletteItem paletteItem = this.paletteItem;

        int[] colorArray = paletteItem.getColors(3);
        final float[] posArray = paletteItem.getPositions(3);

        if (!adaptiveColor) {
            // Non-adaptive modes 1 to 4 share one horizontal gradient; mode 1 differs only in the
            // single color that setPaletteItemInternal leaves.
            switch (defaultMode) {
                case 1:
                case 2:
                case 3:
                case 4:
                    shader = new LinearGradient(0f, 0f, width, 0f,
                            colorArray, posArray,
                            Shader.TileMode.CLAMP);
                    bitmapDrawable = f_2.getLinearGradientDrawable(context, drawable,
                            width, height, 30f, (LinearGradient) shader);
                    break;
                default:
                    bitmapDrawable = null;
            }
        } else {
            if (obmeFen == 1 || obmeFen == 2) {
                shader = new LinearGradient(0f, 0f, width, 0f,
                        colorArray, posArray,
                        Shader.TileMode.CLAMP);
                bitmapDrawable = f_2.getLinearGradientDrawable(context, drawable,
                        width, height, angle, (LinearGradient) shader);
            } else if (obmeFen == 3) {
                // centered in the available area, radius is half the drawable's smaller side
                int minHalf = Math.min(width / 2, height / 2);
                // Repeating the first color keeps it solid out to 75% of the radius before it
                // blends into the second color; with minHalf 150 the blend starts at 112.5.
                int[] newArray = new int[3];
                newArray[0] = colorArray[0];
                newArray[1] = colorArray[0];
                newArray[2] = colorArray[1];
                float[] pos = {0f, 0.75f, 1f};
                shader = new RadialGradient(pivotX, pivotY,
                        minHalf, newArray, pos, Shader.TileMode.CLAMP);

                bitmapDrawable = f_2.getRadialGradientDrawable(context, drawable,
                        width, height, (RadialGradient) shader);
            } else {
                bitmapDrawable = null;
            }
        }

        // Active modes without a branch draw the drawable unfilled. A built gradient bitmap is
        // recycled right after drawing, so each draw makes a new one.
        if (bitmapDrawable != null) {
            centerDrawable(bitmapDrawable, width, height);
            bitmapDrawable.draw(canvas);
            bitmapDrawable.getBitmap().recycle();
        } else {
            drawRotated(canvas, drawable, width, height,
                    pivotX, pivotY, rotation);
        }
    }

    @Override
    public final void setDefaultPaletteItemInternal(PaletteItem paletteItem) {
        super.setDefaultPaletteItemInternal(paletteItem);

        baseColor = defaultPaletteItem.getColor();
        int color = baseColor;

        // This is the RGB of baseColor with this part's alpha, so 0xFF336699 with alpha 0x40 gives
        // 0x40336699.
        replacementColor = Color.argb(this.alpha, Color.red(color), Color.green(color) , Color.blue(color));
    }

    @Override
    public final void setPaletteItemInternal(PaletteItem paletteItem) {
        super.setPaletteItemInternal(paletteItem);

        PaletteItem defaultItem = this.paletteItem;
        // The custom color is used only when it is nonzero and on a white keyguard wallpaper. Otherwise
        // replacementColor, the palette color with this part's alpha, is used.
        int color = customColor != 0 && keyguardWhiteWallpaper ? customColor : this.replacementColor;

        int[] defaultColors = defaultItem.getColors();
        float[] positions = defaultItem.getPositions();

        int[] newColor = new int[defaultColors.length];
        for (int i = 0; i < newColor.length; i++) {
            // Matching against baseColor is exact; for {base, X} on a white wallpaper with
            // customColor C, the result is {C, X}.
            newColor[i] = defaultColors[i] == this.baseColor ? color : defaultColors[i];
        }

        PaletteItem applyPalette = new PaletteItem(newColor, positions);
        this.paletteItem = applyPalette;

        // Because && binds tighter than ||, this reads as adaptive mode 1 or non-adaptive mode 1,
        // and either case keeps only the first swapped color.
        if (adaptiveColor && 1 == obmeFen ||
                !adaptiveColor && 1 == defaultMode ) {
            this.paletteItem = new PaletteItem(applyPalette.getColors()[0]);
        }

        ClockLog.logInfo(componentName, "setPaletteItemInternal() " + this.paletteItem);
    }
}
