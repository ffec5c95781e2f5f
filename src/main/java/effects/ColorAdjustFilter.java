/*
 * Recolors rendered content in one of three ways chosen by mode. Mode 0 multiplies each channel by
 * a stored ARGB tint through a color matrix. Mode 1 rewrites the bitmap's pixels one by one with
 * hue, saturation and lightness shifts. Any other mode composes a hue-rotation and
 * saturation/value matrix. The constructor decides which parameter map params holds, and
 * applyEffect and hslValues cast params to the type their branch expects, so mode and map must
 * match.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.util.Log;

import app.common.util.CommonUtils;
import app.device.ClockFaceUtils;

import java.util.Arrays;

// mode:
// 0 - color
// 1 - HSL
// 2 - HSV
public final class ColorAdjustFilter extends FilterEffect {
    /**
     * Fixed at construction and selects the applyEffect branch: 0, 1, or any other value for the
     * matrix path.
     */
    public final int mode;

    /**
     * params must be assigned before applyColor, which casts it to ColorParams and stores each
     * channel as a value from 0 to 255.
     */
    public ColorAdjustFilter(EffectHost host, int argb) {
        super(host);
        mode = 0;
        params = new ColorParams();
        applyColor(Color.valueOf(argb));
    }

    /**
     * Any mode other than 2 gets an HslParams with keys h, s and l. Mode 2 instead stores the
     * third argument under v in an HsvParams.
     */
    public ColorAdjustFilter(EffectHost host, int hue, int saturation, int light, int mode) {
        super(host);
        this.mode = mode;
        if (mode != 2) {
            HslParams hslParams = new HslParams();
            hslParams.put("h", hue);
            hslParams.put("s", saturation);
            hslParams.put("l", light);
            this.params = hslParams;
            return;
        }
        HsvParams hsvParams = new HsvParams();
        hsvParams.put("h", hue);
        hsvParams.put("s", saturation);
        hsvParams.put("v", light);
        this.params = hsvParams;
    }

    @Override
    public void applyEffect(Canvas canvas, Bitmap bitmap, ColorMatrix colorMatrix) {
        switch (mode) {
            case 0: {
                ColorParams colorParams = (ColorParams) params;
                // Channels are stored as 0..255. Dividing by 255 and packing with Color.argb
                // rounds them back to 8-bit ints, which the matrix below turns into 0..1 scale
                // factors.
                float alpha = colorParams.getFloat("a") / 255.0f;
                float red = colorParams.getFloat("r") / 255.0f;
                float green = colorParams.getFloat("g") / 255.0f;
                float blue = colorParams.getFloat("b") / 255.0f;
                int sRGB = Color.argb(alpha, red, green, blue);
                red = Color.red(sRGB);
                green = Color.green(sRGB);
                blue = Color.blue(sRGB);
                float colorAlpha = Color.alpha(sRGB);
                // Diagonal matrix with no offsets, so each output channel is the input channel
                // times the tint. Example: a=255, r=255, g=128, b=0 keeps red, roughly halves
                // green (128/255) and removes blue.
                colorMatrix.postConcat(new ColorMatrix(new float[]{red / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, green / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, blue / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, colorAlpha / 255.0f, 0.0f}));
                return;
            }
            case 1: {
                // This branch ignores canvas and colorMatrix and edits the bitmap in place. Its
                // work grows with width times height, which is what the timing log measures.
                Log.d("Watch:FilterHSL", "onApplyEffect : " + Arrays.toString(hslValues()) + " (" + bitmap.getWidth() + " x " + bitmap.getHeight() + ")");
                long now = System.currentTimeMillis();
                int[] hslValues = hslValues();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                // Row-major copy: pixel (x, y) sits at width*y + x, which matches the index below
                // and the setPixels write-back.
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                float[] hsl = new float[3];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int index = (width * y) + x;
                        int pixel = pixels[index];
                        float pixelAlpha = Color.alpha(pixel);
                        // Fully transparent pixels are skipped and left unchanged.
                        if (pixelAlpha != 0.0f) {
                            // Despite its name, the hsl array holds hue, saturation and value from
                            // colorToHSV.
                            Color.colorToHSV(pixel, hsl);
                            hsl[0] = hsl[0] + hslValues[0];
                            // Hue wraps once in each direction: 350 shifted by +30 gives 380,
                            // corrected to 20. The shift is therefore expected to lie within
                            // -360..360.
                            if (hsl[0] > 360.0f) {
                                hsl[0] = hsl[0] - 360.0f;
                            }
                            if (hsl[0] < 0.0f) {
                                hsl[0] = hsl[0] + 360.0f;
                            }
                            // A positive shift moves saturation toward 1 by that percent of the
                            // gap: s=50 on 0.4 gives 0.4+0.5*0.6=0.7. A negative shift scales it
                            // down: s=-50 on 0.4 gives 0.2, and -100 gives grey. Zero leaves it
                            // unchanged.
                            if (hslValues[1] > 0) {
                                float currentValue = hsl[1];
                                hsl[1] = hslValues[1] / 100.0f * (1.0f - currentValue) + currentValue;
                            } else if (hslValues[1] < 0) {
                                float currentValue = hsl[1];
                                hsl[1] = hslValues[1] / 100.0f * currentValue + currentValue;
                            }
                            // HSVToColor yields an opaque color, so the pixel's own alpha is put
                            // back on write.
                            int colorWithHSL = Color.HSVToColor(hsl);
                            Color colorEntity = Color.valueOf(colorWithHSL);
                            float r = colorEntity.red();
                            float g = colorEntity.green();
                            float b = colorEntity.blue();
                            // Negative lightness scales channels toward black: l=-50 turns r=0.8
                            // into 0.4, and -100 gives black. Positive values go through
                            // CommonUtils.lerp with 1.0 and the amount.
                            if (hslValues[2] != 0) {
                                float amount = hslValues[2] / 100.0f;
                                if (hslValues[2] > 0) {
                                    r = CommonUtils.lerp(1.0f, r, amount, r);
                                    g = CommonUtils.lerp(1.0f, g, amount, g);
                                    b = CommonUtils.lerp(1.0f, b, amount, b);
                                } else {
                                    r += r * amount;
                                    g += g * amount;
                                    b += b * amount;
                                }
                            }
                            // Color.valueOf expects alpha in [0..1]
                            pixels[index] = Color.valueOf(r, g, b, pixelAlpha / 255.0f).toArgb();
                        }
                    }
                }
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                Log.d("Watch:FilterHSL", "onApplyEffect takes " + (System.currentTimeMillis() - now) + " ms");
                return;
            }
            default: {
                ColorMatrix hueMatrix = new ColorMatrix();
                HsvParams hsvParams = (HsvParams) params;
                // The int casts drop any fractional part of the stored parameters.
                int hue = (int) hsvParams.getFloat("h");
                int saturation = (int) hsvParams.getFloat("s");
                int value = (int) hsvParams.getFloat("v");
                // Hue in degrees becomes radians. The matrix mixes a grey term scaled by v/100
                // with chroma terms weighted by the cosine and sine of the hue and scaled by s/100
                // times v/100.
                double radians = (hue / 180.0f) * 3.1415927f;
                float cosHue = (float) Math.cos(radians);
                float sinHue = (float) Math.sin(radians);
                float valueScale = value / 100.0f;
                float sv = (saturation / 100.0f) * valueScale;
                float vChroma = sv * cosHue;
                float vHue = sv * sinHue;
                // Check with s=0: every color row becomes (0.299, 0.587, 0.114) times v/100,
                // giving a grey image. With h=0, s=100, v=100 the matrix is the identity to within
                // 0.001. Alpha passes through unchanged and there are no offsets.
                hueMatrix.postConcat(new ColorMatrix(new float[]{(0.299f * valueScale) + (0.701f * vChroma) + (0.168f * vHue), (0.587f * valueScale) - (0.587f * vChroma) + (0.33f * vHue), ((0.114f * valueScale) - (0.114f * vChroma)) - (0.497f * vHue), 0.0f, 0.0f, (0.299f * valueScale) - (0.299f * vChroma) - (0.328f * vHue), (0.587f * valueScale) + (0.413f * vChroma) + (0.035f * vHue), ((0.114f * valueScale) - (0.114f * vChroma)) + (0.292f * vHue), 0.0f, 0.0f, (0.299f * valueScale) - (0.3f * vChroma) + (1.25f * vHue), ((0.587f * valueScale) - (0.588f * vChroma)) - (1.05f * vHue), ((0.114f * valueScale) + (0.886f * vChroma)) - (0.203f * vHue), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
                colorMatrix.postConcat(hueMatrix);
            }
        }
    }

    /**
     * Throws ClassCastException unless params is an HslParams, which only the second constructor
     * with a mode other than 2 creates. Values are truncated to int.
     */
    public final int[] hslValues() {
        HslParams paramMap = (HslParams) params;
        return new int[]{(int) paramMap.getFloat("h"), (int) paramMap.getFloat("s"), (int) paramMap.getFloat("l")};
    }

    /**
     * Converts 0..1 components to 0..255 by truncating, then clamps, so alpha 0.5 becomes 127.
     * Requires params to be a ColorParams.
     */
    public final void applyColor(Color color) {
        ColorParams paramMap = (ColorParams) params;
        paramMap.put("a", ClockFaceUtils.clamp((int) (color.alpha() * 255.0f), 0.0f, 255.0f));
        paramMap.put("r", ClockFaceUtils.clamp((int) (color.red() * 255.0f), 0.0f, 255.0f));
        paramMap.put("g", ClockFaceUtils.clamp((int) (color.green() * 255.0f), 0.0f, 255.0f));
        paramMap.put("b", ClockFaceUtils.clamp((int) (color.blue() * 255.0f), 0.0f, 255.0f));
    }
}
