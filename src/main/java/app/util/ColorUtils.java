/*
 * Colour maths helpers that convert between packed RGB ints and hue/saturation/lightness and
 * evaluate a piecewise cube-root function. hslToRgb and rgbToHsl are inverses up to rounding. Both
 * take hue in degrees and saturation and lightness in 0..1, and both clamp their outputs into
 * range.
 */
package app.util;

import android.graphics.Color;

public abstract class ColorUtils
{
    private static final ThreadLocal TEMP_ARRAY = new ThreadLocal();

    /**
     * Returns the cube root above 0.008856 and the line (903.3 * d + 16) / 116 at or below it; for
     * example d = 1 gives 1 and d = 0 gives about 0.138.
     */
    public static double labF(double d)
    {
        if(d > 0.008856D)
            return Math.pow(d, 0.33333333333333331D);
        else
            return (903.29999999999995D * d + 16D) / 116D;
    }

    public static int hslToRgb(float hue, float saturation, float lightness)
    {
        // For hue 120, saturation 1 and lightness 0.5, chroma is 1, offset is 0 and secondary is
        // 0, so sector 2 yields pure green (0, 255, 0).
        float chroma = saturation * (1.0F - Math.abs(2.0F * lightness - 1.0F));
        float offset = lightness - 0.5F * chroma;
        float secondary = chroma * (1.0F - Math.abs(hue / 60F % 2.0F - 1.0F));
        int sector = (int)(hue / 60F);
        int red;
        int green;
        int blue;
        switch(sector)
        {
            case 0:
                red = Math.round(255F * (chroma + offset));
                green = Math.round(255F * (secondary + offset));
                blue = Math.round(255F * offset);
                break;

            case 1:
                red = Math.round(255F * (secondary + offset));
                green = Math.round(255F * (chroma + offset));
                blue = Math.round(255F * offset);
                break;

            case 2:
                red = Math.round(255F * offset);
                green = Math.round(255F * (chroma + offset));
                blue = Math.round(255F * (secondary + offset));
                break;

            case 3:
                red = Math.round(255F * offset);
                green = Math.round(255F * (secondary + offset));
                blue = Math.round(255F * (chroma + offset));
                break;

            case 4:
                red = Math.round(255F * (secondary + offset));
                green = Math.round(255F * offset);
                blue = Math.round(255F * (chroma + offset));
                break;

            case 5:
            // Hue exactly 360 truncates to sector 6, where secondary is 0, so it gives the same
            // colour as hue 0.
            case 6:
                red = Math.round(255F * (chroma + offset));
                green = Math.round(255F * offset);
                blue = Math.round(255F * (secondary + offset));
                break;

            // Sectors outside 0..6, reached by hue at or below -60 or at 420 and above, give
            // black.
            default:
                red = 0;
                green = 0;
                blue = 0;
                break;
        }
        return Color.rgb(clampColorChannel(red), clampColorChannel(green), clampColorChannel(blue));
    }

    /**
     * Writes hue in degrees, saturation and lightness into outHsl[0], [1] and [2], so the array
     * needs at least three slots.
     */
    public static void rgbToHsl(int color, float outHsl[])
    {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        float r = (float)red / 255F;
        float g = (float)green / 255F;
        float b = (float)blue / 255F;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float saturation = 0.0F;
        float hue = 0.0F;
        float lightness = (max + min) / 2.0F;
        if(max == min)
        {
            saturation = 0.0F;
            hue = 0.0F;
        } else
        {
            // The hue branch follows whichever channel equals max within 1e-6, checking red first.
            // Java's % keeps the sign, so red-led colours can give a negative hue: r 1, g 0, b 0.5
            // yields -0.5, i.e. -30 degrees, which the adjustment below turns into 330.
            if(Math.abs(Math.abs(max) - Math.abs(r)) < 1e-06)
                hue = (g - b) / delta % 6.0F;
            else
            if(Math.abs(Math.abs(max) - Math.abs(g)) < 1e-06)
                hue = (b - r) / delta + 2.0F;
            else
                hue = 4.0F + (r - g) / delta;
            // The denominator is never zero here, because lightness reaches 0 or 1 only when max
            // equals min, a case handled above.
            saturation = delta / (1.0F - Math.abs(2.0F * lightness - 1.0F));
        }
        float degrees = hue * 60F % 360F;
        if(degrees < 0.0F)
            degrees += 360F;
        if(degrees < 0.0F)
            degrees = 0.0F;
        else
        if(degrees > 360F)
            degrees = 360F;
        outHsl[0] = degrees;
        if(saturation < 0.0F)
            saturation = 0.0F;
        else
        if(saturation > 1.0F)
            saturation = 1.0F;
        outHsl[1] = saturation;
        if(lightness < 0.0F)
            lightness = 0.0F;
        else
        if(lightness > 1.0F)
            lightness = 1.0F;
        outHsl[2] = lightness;
    }

    public static int clampColorChannel(int i)
    {
        if(i < 0)
            i = 0;
        else
        if(i > 255)
            i = 255;
        return i;
    }

}
