/*
 * Background layer of the analog clock chain: it recolours the case drawable with a gradient built
 * from the palette, or draws it plainly when no mode applies. Its light mode, dark mode and alpha
 * come from the shadow info that AnalogClockFaceView's constructor fills in for CLOCK_BG.
 * setDefaultPaletteItemInternal computes shadowColor, which setPaletteItemInternal then puts in
 * place of the default colour, so the default item has to be applied first. drawComponent chooses
 * a linear or radial gradient drawable from adaptiveColor and the mode in effect.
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

public final class ClockBackgroundLayer extends BaseClockDecor {
    public final int lightMode;
    public final int darkMode;
    public final int alpha;
    /**
     * Default colour's RGB with the style alpha: a default of 0xFF336699 with alpha 128 gives
     * 0x80336699.
     */
    public int shadowColor;

    public ClockBackgroundLayer(ClockComponentInfo info, ClockLayer parent) {
        super(info, parent);
        lightMode = info.getShadowInfo().plainMode;
        darkMode = info.getShadowInfo().glowMode;
        alpha = info.getShadowInfo().alpha;
    }

    /**
     * For its own type this returns null when the mode in effect is 0. Example: with adaptiveColor
     * on and darkMode 0, the result is null even if lightMode is 2. Any other type is passed on to
     * the parent.
     */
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
                                    final Drawable caseDrawable) {
        Size size = info.getDisplaySize(context);
        int width = size.getWidth();
        int height = size.getHeight();
        // The gradients are centred on the view's measured centre, not on the drawable's own size.
        int centerX = availableWidth / 2;
        int centerY = availableHeight / 2;
        float rotation = info.rotation;
        BitmapDrawable decor = null;

        int[] colors = paletteItem.getColors(3);
        float[] positions = paletteItem.getPositions(3);

        // With adaptive colour on, dark modes 1, 2 and 3 all draw a horizontal linear gradient
        // across the width; any other value leaves decor null.
        if (adaptiveColor) {
            switch (darkMode) {
                case 1:
                case 2:
                case 3:
                    LinearGradient shadowShader = new LinearGradient(
                            0,
                            0,
                            width,
                            0,
                            colors,
                            positions,
                            Shader.TileMode.CLAMP);
                    decor = com.bumptech.glide.f_2.getLinearGradientDrawable(context,
                            caseDrawable,
                            width,
                            height,
                            30f,
                            shadowShader);
                    break;
            }
        } else {
            // Light modes 1 and 2 use the horizontal linear gradient. Mode 3 uses a radial
            // gradient from the first two colours with radius half the smaller side: 300 x 200
            // gives 100.
            switch (lightMode) {
                case 1:
                case 2:
                    LinearGradient shadowShader = new LinearGradient(
                            0,
                            0,
                            width,
                            0,
                            colors,
                            positions,
                            Shader.TileMode.CLAMP);
                    decor = com.bumptech.glide.f_2.getLinearGradientDrawable(context,
                            caseDrawable,
                            width,
                            height,
                            30f,
                            shadowShader);
                    break;
                case 3:
                    float radius = Math.min(width / 2, height / 2);
                    RadialGradient radialGradient = new RadialGradient(centerX,
                            centerY,
                            radius,
                            colors[0],
                            colors[1],
                            Shader.TileMode.CLAMP);
                    decor = com.bumptech.glide.f_2.getRadialGradientDrawable(context, caseDrawable, width, height, radialGradient);
                    break;
            }
        }


        // The gradient bitmap is built anew on every draw and recycled right after drawing.
        // Without a gradient, the drawable is drawn rotated by info.rotation.
        if (decor != null) {
            centerDrawable(decor, width, height);
            decor.draw(canvas);
            decor.getBitmap().recycle();
        } else {
            drawRotated(canvas, caseDrawable, width, height, centerX, centerY, rotation);
        }
    }

    @Override
    public final void setDefaultPaletteItemInternal(PaletteItem paletteItem) {

        super.setDefaultPaletteItemInternal(paletteItem);
        // Only the RGB of the default colour is kept; its alpha is replaced by the style alpha.
        int color = defaultPaletteItem.getColor();

        int R = Color.red(color);
        int G = Color.green(color);
        int B = Color.blue(color);
        shadowColor = Color.argb(alpha, R, G, B);
    }

    @Override
    public final void setPaletteItemInternal(PaletteItem paletteItem) {
        super.setPaletteItemInternal(paletteItem);

        // Colours equal to the default colour are swapped for shadowColor and the positions are
        // kept: [default, red] becomes [shadowColor, red].
        PaletteItem shadePaletteItem = this.paletteItem;

        int defaultcolor = defaultPaletteItem.getColor();
        int[] oldColors = shadePaletteItem.getColors();
        float[] oldPositions = shadePaletteItem.getPositions();
        int[] newColors = new int[oldColors.length];

        // replace the default color with the alpha-adjusted shadow color
        for (int i = 0; i < newColors.length; i++) {
            newColors[i] = (oldColors[i] == defaultcolor) ? shadowColor : oldColors[i];
        }

        PaletteItem item = new PaletteItem(newColors, oldPositions);
        this.paletteItem = item;

        // With adaptive colour, dark mode 2 reduces the item to its first colour and mode 3 to its
        // second; mode 3 needs at least two colours. In light mode the whole substituted gradient
        // is kept.
        if (adaptiveColor) {
            switch (darkMode) {
                case 2:
                    this.paletteItem = new PaletteItem(this.paletteItem.getColors()[0]);
                    break;
                case 3:
                    this.paletteItem = new PaletteItem(this.paletteItem.getColors()[1]);
                    break;
            }
        }
    }
}
