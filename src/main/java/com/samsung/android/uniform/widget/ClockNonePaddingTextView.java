/*
 * Shows text whose typeface updateTypeface picks from a priority chain: bold test mode, a fixed
 * typeface, a fixed font type, the XML font type while the system font style is the default, else
 * Typeface.DEFAULT. The constructor reads the font type attribute, records flip font and font
 * weight from the configuration, then picks the first typeface. onConfigurationChanged compares
 * the recorded values to decide whether to pick again. onDraw adds a shadow pass for
 * shader-painted text, then calls the onDrawText hook.
 */
package com.samsung.android.uniform.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;

import text.BaseTextView;

import app.res.AttrIds;

import display.DisplayUtils;
import sem.SemTypeface;

public class ClockNonePaddingTextView extends BaseTextView {

    /**
     * Font type from the XML attribute at index 4; stays 0 when the attribute is absent.
     */
    public int mOriginalFontType;
    /**
     * A positive value overrides the XML font type in updateTypeface; 0 or less means not fixed.
     */
    public int mFixedFontType = 0;
    public int mFlipFont;
    public int mFontWeight;
    /**
     * When non-null, takes priority over mFixedFontType.
     */
    public Typeface mFixedTypeface = null;
    /**
     * Typeface last applied by updateTypeface, compared by reference with getTypeface() to spot
     * outside changes.
     */
    public Typeface mTypeface;

    public ClockNonePaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockNonePaddingTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr);

        TypedArray a = context.obtainStyledAttributes(attr, AttrIds.attrsG, 0, 0);
        try {
            // The typeface set here is replaced when updateTypeface runs at the end of the
            // constructor.
            if (a.hasValue(4)) {
                mOriginalFontType = a.getInt(4, 16);
                setTypeface(FontType.getTypeface(getContext(), mOriginalFontType));
            }
        } finally {
            a.recycle();
        }

        // Recorded so onConfigurationChanged can tell whether flip font or weight adjustment
        // changed.
        mFlipFont = DisplayUtils.getInstance().getFlipFont(context.getResources().getConfiguration());
        mFontWeight = context.getResources().getConfiguration().fontWeightAdjustment;
        ClockLog.i("ClockNonePaddingTextView",
                "ClockNonePaddingTextView: mOriginalFontType = " + mOriginalFontType + ", isDefaultFontStyle() = "
                        + SemTypeface.semIsDefaultFontStyle() + ", mFlipfont  = " + mFlipFont
                        + ", mFontWeight = " + mFontWeight, LogLevel.IMPORTANT);
        updateTypeface();
    }

    public final void updateTypeface() {
        Typeface newTypeface;

        // Branch order sets priority, so bold test mode wins even over a fixed typeface.
        if (ClockPackUtils.isAodBoldFontTestMode(getContext())) {
            newTypeface = Typeface.DEFAULT_BOLD;
        } else if (mFixedTypeface != null) {
            ClockLog.i("ClockNonePaddingTextView",
                    "updateTypeface() mFixedTypeface=" + mFixedTypeface, LogLevel.IMPORTANT);
            newTypeface = mFixedTypeface;
        } else if (mFixedFontType > 0) {
            ClockLog.i("ClockNonePaddingTextView",
                    "updateTypeface() mFixedFontType=" + mFixedFontType, LogLevel.IMPORTANT);
            newTypeface = FontType.getTypeface(getContext(), mFixedFontType);
        } else if (SemTypeface.semIsDefaultFontStyle()) {
            int fontType = mOriginalFontType;
            ClockLog.i("ClockNonePaddingTextView",
                    "updateTypeface() mOriginalFontType=" + fontType, LogLevel.IMPORTANT);
            newTypeface = FontType.getTypeface(getContext(), fontType);
        } else {
            ClockLog.i("ClockNonePaddingTextView",
                    "updateTypeface() Typeface.DEFAULT", LogLevel.IMPORTANT);
            newTypeface = Typeface.DEFAULT;
        }

        mTypeface = newTypeface;
        setTypeface(mTypeface);
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);

        final int newFlipfont = DisplayUtils.getInstance().getFlipFont(configuration);
        final int newFontWeight = configuration.fontWeightAdjustment;
        // Only the first differing setting is stored per call; with flip font and weight both
        // changed, mFontWeight keeps its old value while the typeface is still reapplied.
        if (mFlipFont != newFlipfont) {
            ClockLog.i("ClockNonePaddingTextView",
                    "onConfigurationChanged() flipfont from [" + mFlipFont + "] -> [" + newFlipfont
                            + "]", LogLevel.IMPORTANT);
            mFlipFont = newFlipfont;
        } else if (mFontWeight != newFontWeight) {
            ClockLog.i("ClockNonePaddingTextView",
                    "onConfigurationChanged() font weight from [" + mFontWeight + "] -> ["
                            + newFontWeight + "]", LogLevel.IMPORTANT);
            mFontWeight = newFontWeight;
        } else if (mTypeface == getTypeface()) {
            return;
        } else {
            ClockLog.i("ClockNonePaddingTextView",
                    "onConfigurationChanged() typeface changed", LogLevel.IMPORTANT);
        }
        updateTypeface();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        Shader shader = paint.getShader();
        // With a shader set, draw the shadow in a separate pass without the shader first
        if (shader != null) {
            getPaint().setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(),
                    getShadowColor());
            getPaint().setShader(null);
            super.onDraw(canvas);
            // The shader is restored before the second draw so that pass paints the shaded text
            // over the shadow.
            getPaint().clearShadowLayer();
            getPaint().setShader(shader);
        }
        super.onDraw(canvas);
        onDrawText();
    }

    /** Called after each draw of the text; animated subclasses pace their next frame here. */
    public void onDrawText() {
    }

    /** The scale the view is drawn at; text sizes are divided by it to keep their look. */
    public float getScaleRatio() {
        // A zero or negative scale falls back to 1, so dividing by the ratio cannot divide by
        // zero; scaleX 0 returns 1.
        return getScaleX() > 0.0f ? getScaleX() : 1.0f;
    }
}
