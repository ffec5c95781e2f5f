/*
 * Recolors its component with the palette. The constructor copies the modes, radius, replace color
 * and alpha from the info's style, and setDefaultPaletteItemInternal records the default color
 * plus an alpha-tinted copy. setPaletteItemInternal uses those to rebuild the palette, so the
 * default item must be set first or the swap compares against 0. drawComponent renders a gradient
 * bitmap, picked by plainMode without adaptive color and by glowMode with it. It falls back to
 * plain rotated drawing when the mode selects no gradient.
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

import com.bumptech.glide.f_2;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import app.util.ClockLog;

public final class GradientDecor extends BaseClockDecor
{
    public final int alpha;
    public final int glowMode;
    public int originalColor;
    public final int plainMode;
    public float radius;
    public final int replaceColor;
    public int tintedColor;
    
    public GradientDecor(final ClockComponentInfo clockComponentInfo, final ClockLayer clockLayer) {
        super(clockComponentInfo, clockLayer);
        this.radius = 30.0f;
        this.plainMode = clockComponentInfo.getStyle().plainMode;
        this.glowMode = clockComponentInfo.getStyle().glowMode;
        this.radius = clockComponentInfo.getStyle().radius;
        this.replaceColor = clockComponentInfo.getStyle().replaceColor;
        this.alpha = clockComponentInfo.getStyle().alpha;
    }
    
    @Override
    public final void drawComponent(final Context context, final Canvas canvas, final OffsetPoint offsetPoint, final Drawable drawable) {
        final ClockComponentInfo info = this.info;
        final Size displaySize = info.getDisplaySize(context);
        final int width = displaySize.getWidth();
        final int height = displaySize.getHeight();
        final int n = this.availableWidth / 2;
        final int n2 = this.availableHeight / 2;
        final float rotation = info.rotation;
        BitmapDrawable drawable2 = null;
        final int[] colors = this.paletteItem.getColors(3);
        final float[] positions = this.paletteItem.getPositions(3);
        // Without adaptive color, plainMode 1 to 4 all give the same horizontal linear gradient
        // with a fixed radius of 30; other values leave drawable2 null.
        if (!this.adaptiveColor) {
            final int n3 = this.plainMode;
            if (n3 != 1) {
                switch (n3) {
                    default: {
                        break;
                    }
                    case 4: {}
                    case 2:
                    case 3: {
                        drawable2 = f_2.getLinearGradientDrawable(context, drawable, width, height, 30.0f, new LinearGradient(0.0f, 0.0f, (float)width, 0.0f, colors, positions, Shader.TileMode.CLAMP));
                        break;
                    }
                }
            }
            else {
                drawable2 = f_2.getLinearGradientDrawable(context, drawable, width, height, 30.0f, new LinearGradient(0.0f, 0.0f, (float)width, 0.0f, colors, positions, Shader.TileMode.CLAMP));
            }
        }
        else {
            // With adaptive color, glowMode 1 or 2 gives a linear gradient using the style radius
            // and 3 gives a radial one; other values leave drawable2 null.
            final int glowMode = this.glowMode;
            if (glowMode == 1 || glowMode == 2) {
                drawable2 = f_2.getLinearGradientDrawable(context, drawable, width, height, this.radius, new LinearGradient(0.0f, 0.0f, (float)width, 0.0f, colors, positions, Shader.TileMode.CLAMP));
            }
            else if (glowMode == 3) {
                // The radial gradient is centered on the available area, and its radius is half
                // the smaller side, so 200 by 120 gives 60. colors[0] holds to 75% and then blends
                // into colors[1], so the palette needs at least two colors.
                drawable2 = f_2.getRadialGradientDrawable(context, drawable, width, height, new RadialGradient((float)n, (float)n2, (float)Math.min(width / 2, height / 2), new int[] { colors[0], colors[0], colors[1] }, new float[] { 0.0f, 0.75f, 1.0f }, Shader.TileMode.CLAMP));
            }
        }
        // Gradient bitmaps are drawn centered without rotation and recycled right after, so each
        // draw builds a new one.
        if (drawable2 != null) {
            this.centerDrawable(drawable2, width, height);
            drawable2.draw(canvas);
            drawable2.getBitmap().recycle();
        }
        else {
            this.drawRotated(canvas, drawable, width, height, n, n2, rotation);
        }
    }
    
    @Override
    public final PaletteItem getPaletteItem(final ClockComponentType componentType) {
        if (this.info.type == componentType) {
            // A palette is exposed only when the active mode is non-zero: glowMode with adaptive
            // color, plainMode without it; otherwise null.
            if ((!this.adaptiveColor || this.glowMode != 0) && (this.adaptiveColor || this.plainMode != 0)) {
                return super.paletteItem;
            }
            return null;
        }
        else {
            if (this.parent != null) {
                return this.parent.getPaletteItem(componentType);
            }
            return null;
        }
    }
    
    @Override
    public final void setDefaultPaletteItemInternal(final PaletteItem item) {
        super.setDefaultPaletteItemInternal(item);
        // Example: default color 0xFF3366CC with alpha 128 gives tintedColor 0x803366CC.
        final int red = Color.red(this.originalColor = this.defaultPaletteItem.getColor());
        final int green = Color.green(this.originalColor);
        final int blue = Color.blue(this.originalColor);
        this.tintedColor = Color.argb(this.alpha, red, green, blue);
    }
    
    @Override
    public final void setPaletteItemInternal(final PaletteItem obj) {
        super.setPaletteItemInternal(obj);
        final PaletteItem current = this.paletteItem;
        // The replacement is fixed by the wallpaper state at this call; a later wallpaper change
        // has no effect until a palette item is set again.
        int n2 = this.replaceColor;
        // Without a replace color, or off a white keyguard wallpaper, the alpha-tinted default color is used
        if (n2 == 0 || !this.keyguardWhiteWallpaper) {
            n2 = this.tintedColor;
        }
        final int[] colors = current.getColors();
        final float[] positions = current.getPositions();
        final int length = colors.length;
        final int[] array = new int[length];
        // Swap every occurrence of the default color for the chosen one
        for (int i = 0; i < length; ++i) {
            if (colors[i] == this.originalColor) {
                array[i] = n2;
            }
            else {
                array[i] = colors[i];
            }
        }
        // Example: colors [orig, B], with orig equal to originalColor, become [n2, B] with the
        // positions unchanged.
        this.paletteItem = new PaletteItem(array, positions);
        // Mode 1 of whichever mode is active collapses the palette to a single item built from its
        // first color.
        if ((!this.adaptiveColor && 1 == this.plainMode) || (this.adaptiveColor && 1 == this.glowMode)) {
            this.paletteItem = new PaletteItem(this.paletteItem.getColors()[0]);
        }
        ClockLog.logInfo(this.componentName, "setPaletteItemInternal() " + this.paletteItem);
    }
}
