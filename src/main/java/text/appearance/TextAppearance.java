/*
 * Reads a text-appearance style once into fields and applies them to a TextPaint. A typeface is
 * settled in stages: loadFont tries the font resource directly, resolveTypeface falls back to the
 * family name and then to a built-in face, and requestFont starts an asynchronous fetch whose
 * result arrives through FontLoadCallback. fontResolved is the flag these stages share to say
 * typeface is final, and it is set after failures as well as successes. applyToPaint applies the
 * font first, then the state-dependent text and shadow colors.
 */
package text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.attrs.AttrIdTable;
import app.device.ClockFaceUtils;

import com.bumptech.glide.c_2;
import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils;

import d0.q_2;
import styles.Styleables;

public final class TextAppearance {

    public float textSize;

    public final int textStyle;
    
    public final float letterSpacing;
    
    public final boolean hasLetterSpacing;
    
    public ColorStateList textColor;

    public final int typefaceIndex;

    public final int fontResId;

    public final String fontFamily;

    public final ColorStateList shadowColor;
    
    public final float shadowDx;
    
    public final float shadowDy;
    
    public final float shadowRadius;

    public Typeface typeface;

    public boolean fontResolved = false;

    public TextAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
        textSize = a.getDimension(0, 0.0f);
        ColorStateList colors =  SenderUtils.getColorStateList(context, a, 3);
        if (colors != null) {
            textColor = colors;
        }
        SenderUtils.getColorStateList(context, a, 4);
        SenderUtils.getColorStateList(context, a, 5);
        textStyle = a.getInt(2, 0);
        // Default 1 makes resolveTypeface choose SANS_SERIF when no family name yields a typeface.
        typefaceIndex = a.getInt(1, 1);
        // Index 12 wins when present, else index 10; that one index supplies both the font
        // resource id and the family string.
        int fontId = 12;
        if (!a.hasValue(fontId)) {
          fontId = 10;
        }
        fontResId = a.getResourceId(fontId, 0);
        fontFamily = a.getString(fontId);
        a.getBoolean(14, false);
        shadowColor = SenderUtils.getColorStateList(context, a, 6);
        shadowDx = a.getFloat(7, 0.0f);
        shadowDy = a.getFloat(8, 0.0f);
        shadowRadius = a.getFloat(9, 0.0f);
        a.recycle();
        // Letter spacing needs a second TypedArray, obtained only after the first is recycled;
        // hasLetterSpacing keeps an unset value from overriding the paint.
        a = context.obtainStyledAttributes(resId, AttrIdTable.LETTER_SPACING_ATTRS);
        hasLetterSpacing = a.hasValue(0);
        letterSpacing = a.getFloat(0, 0.0f);
        a.recycle();
    }

    public final void resolveTypeface() {
        Typeface typeface = this.typeface;
        int style = textStyle;
        if (typeface == null) {
            String name = fontFamily;
            if (name != null) {
                typeface = Typeface.create(name, style);
                this.typeface = typeface;
            }
        }
        if (this.typeface == null) {
            // Index 1 gives SANS_SERIF, 2 SERIF, 3 MONOSPACE and anything else DEFAULT, then
            // textStyle is applied; index 2 with BOLD yields a bold serif.
            int i = this.typefaceIndex;
            if (i != 1) {
                this.typeface = i != 2 ? i != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE : Typeface.SERIF;
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            typeface = this.typeface;
            this.typeface = Typeface.create(typeface, style);
        }
    }

    public final Typeface loadFont(Context context) {
        if (fontResolved) {
            return typeface;
        }
        if (!context.isRestricted()) {
            try {
                Typeface typeface = q_2.c(context, fontResId);
                this.typeface = typeface;
                // A null from the loader leaves typeface null, and resolveTypeface below fills it
                // in.
                if (typeface != null) {
                    this.typeface = Typeface.create(typeface, textStyle);
                }
            } catch (Exception e) {
                // Missing or unsupported fonts fall through silently; other errors are logged, and
                // every path ends in the fallbacks below.
                if (e instanceof UnsupportedOperationException || e instanceof Resources.NotFoundException) {
                    // Font is not available; the fallback below is used.
                } else {
                    Log.d("TextAppearance", "Error loading font " + fontFamily, e);
                }
            }
        }
        resolveTypeface();
        // Set even when only a fallback was found, so the resource is not tried again.
        fontResolved = true;
        return typeface;
    }

	public final void requestFont(Context context, ClockFaceUtils callback) {
        Typeface typeface;
        // Either branch leaves a typeface in place before any asynchronous fetch starts.
        if (hasFontResource(context)) {
            loadFont(context);
        } else {
            resolveTypeface();
        }
        // No font resource means nothing to fetch, so whatever fallback was chosen is final.
        if (fontResId == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            typeface = this.typeface;
            callback.applyTypeface(typeface, true);
            return;
        }
        try {
            FontLoadCallback cb = new FontLoadCallback(this, callback);
            if (context.isRestricted()) {
                // A restricted context reports failure code -4 through the callback instead of
                // fetching.
                cb.callbackFailAsync(-4);
            } else {
                q_2.d(context, fontResId, new TypedValue(), 0, cb, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Both failures mark the appearance resolved before reporting, so no fetch is retried;
            // a missing resource reports 1, other errors -3.
            fontResolved = true;
            callback.onFrameChanged(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontResolved = true;
            callback.onFrameChanged(-3);
        }
    }

	public final boolean hasFontResource(Context context) {
        Typeface typeface;
        // Probes the font through q_2.d without a callback; a zero id or restricted context gives
        // false without probing.
        if (fontResId != 0) {
            if (context.isRestricted()) {
                typeface = null;
            } else {
                typeface = q_2.d(context, fontResId, new TypedValue(), 0, null, false, true);
            }
        } else {
            typeface = null;
        }
        return typeface != null;
    }

	public final void applyToPaint(Context context, TextPaint textPaint, ClockFaceUtils callback) {

        applyFontToPaint(context, textPaint, callback);
        int color = -16777216;
        if (textColor != null) {
            ColorStateList colors = textColor;
            int[] stateSet = textPaint.drawableState;
            int defaultColor = colors.getDefaultColor();
            color = colors.getColorForState(stateSet, defaultColor);
        }
        textPaint.setColor(color);
        int shadowColor = 0;
        if (this.shadowColor != null) {
            ColorStateList colors = this.shadowColor;
            int[] stateSet = textPaint.drawableState;
            int defaultColor = colors.getDefaultColor();
            shadowColor = colors.getColorForState(stateSet, defaultColor);
        }
        // With radius 0, the default when unset, setShadowLayer clears any shadow rather than
        // drawing one.
        float radius = shadowRadius;
        float dx = shadowDx;
        float dy = shadowDy;
        textPaint.setShadowLayer(radius, dx, dy, shadowColor);
    }

	public final void applyFontToPaint(Context context, TextPaint textPaint,  ClockFaceUtils callback) {
        if (hasFontResource(context)) {
            Typeface typeface = loadFont(context);
            applyTypefaceStyle(context, textPaint, typeface);
        }else {
            // The fallback is applied at once; PaintFontCallback reapplies the paint and notifies
            // the caller whenever requestFont delivers a typeface, immediately or later.
            resolveTypeface();
            Typeface defaultTypeface  = typeface;
            applyTypefaceStyle(context, textPaint, defaultTypeface);
            ClockFaceUtils paintCallback = new PaintFontCallback(this, context, textPaint, callback);
            requestFont(context, paintCallback);
        }
    }

	public final void applyTypefaceStyle(Context context, TextPaint textPaint, Typeface typeface) {

        Configuration config = context.getResources().getConfiguration();
        Typeface chooseTypeface = c_2.applyFontWeightAdjustment(config, typeface);
        // A null result from c_2.applyFontWeightAdjustment keeps the typeface as given.
        if (chooseTypeface == null) {
            chooseTypeface = typeface;
        }
        textPaint.setTypeface(chooseTypeface);

        // Styles requested but missing from the typeface are simulated on the paint.
        int fakeStyle = ~chooseTypeface.getStyle() & textStyle;
        // For example, textStyle BOLD_ITALIC (3) on a typeface of style 0 gives fakeStyle 3, so
        // fake bold and a -0.25 skew are both set; a bold typeface leaves only the skew.
        boolean fakeBold = (fakeStyle & Typeface.BOLD) != 0; 
        textPaint.setFakeBoldText(fakeBold);
        float fakeSkewX = (fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f;
        textPaint.setTextSkewX(fakeSkewX);
        float textSize = this.textSize;
        textPaint.setTextSize(textSize);
        // Otherwise the letter spacing already on the paint is kept.
        if (hasLetterSpacing) {
            float letterSpacing = this.letterSpacing;
            textPaint.setLetterSpacing(letterSpacing);
        }
        
    }
}
