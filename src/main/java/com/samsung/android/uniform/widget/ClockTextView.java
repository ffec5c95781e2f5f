/*
 * Shows text whose typeface updateTypeface picks from a priority chain: bold test mode, a fixed
 * typeface, a fixed font type, a theme font, the XML font type while the system font style is the
 * default, else Typeface.DEFAULT. fixFontType changes its input and reapplies at once.
 * setThemeFont only stores its inputs and waits for a later updateTypeface call. The constructor
 * records flip font and font weight so onConfigurationChanged can decide whether to reapply.
 * onDraw adds a separate shadow pass when a shader is set.
 */
package com.samsung.android.uniform.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;

import app.res.AttrIds;

import app.common.util.CommonUtils;

import display.DisplayUtils;
import sem.SemTypeface;
import sem.SemTextView;

public class ClockTextView extends TextView {

    public int mOriginalFontType;
    public int mFixedFontType = 0;
    public int mFlipFont;
    public int mFontWeight;
    public Typeface mFixedTypeface = null;
    public Typeface mTypeface;
    /**
     * Theme font pair set together by setThemeFont; the path, not the typeface, decides whether
     * the theme branch is taken.
     */
    public Typeface mThemeTypeface;
    public String mThemeFontPath;

    public ClockTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, 0);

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

        mFlipFont = DisplayUtils.getInstance().getFlipFont(context.getResources().getConfiguration());
        mFontWeight = context.getResources().getConfiguration().fontWeightAdjustment;
        ClockLog.i("ClockTextView",
                "ClockTextView: mOriginalFontType = " + mOriginalFontType + ", isDefaultFontStyle() = "
                        + SemTypeface.semIsDefaultFontStyle() + ", mFlipfont = " + mFlipFont
                        + ", mFontWeight = " + mFontWeight, LogLevel.IMPORTANT);
        updateTypeface();
    }

    public final void fixFontType(int fontType) {
        ClockLog.i("ClockTextView", CommonUtils.concatInt("fixFontType: ", fontType),
                LogLevel.IMPORTANT);

        // Clears any fixed typeface so it cannot shadow the new font type; a value of 0 or less
        // releases the fixed type.
        mFixedTypeface = null;
        mFixedFontType = fontType;

        updateTypeface();
    }

    public final void setThemeFont(Typeface typeface, String fontPath) {
        // Does not reapply the typeface; the new theme font shows on the next updateTypeface call,
        // such as from fixFontType or a configuration change that triggers it.
        mThemeFontPath = fontPath;
        mThemeTypeface = typeface;
        ClockLog.i("ClockTextView", "setThemeFontPath: " + mThemeFontPath,
                LogLevel.IMPORTANT);
    }

    public final void updateTypeface() {
        Typeface newTypeface;

        if (ClockPackUtils.isAodBoldFontTestMode(getContext())) {
            newTypeface = Typeface.DEFAULT_BOLD;
        } else if (mFixedTypeface != null) {
            ClockLog.i("ClockTextView",
                    "updateTypeface() mFixedTypeface=" + mFixedTypeface, LogLevel.IMPORTANT);
            newTypeface = mFixedTypeface;
        } else if (mFixedFontType > 0) {
            ClockLog.i("ClockTextView",
                    "updateTypeface() mFixedFontType=" + mFixedFontType, LogLevel.IMPORTANT);
            newTypeface = FontType.getTypeface(getContext(), mFixedFontType);
        } else if (!TextUtils.isEmpty(mThemeFontPath)) {
            ClockLog.i("ClockTextView",
                    "updateTypeface: theme font " + mThemeFontPath, LogLevel.IMPORTANT);
            newTypeface = mThemeTypeface;
        } else if (SemTypeface.semIsDefaultFontStyle()) {
            int fontType = mOriginalFontType;
            ClockLog.i("ClockTextView",
                    "updateTypeface() mOriginalFontType=" + fontType, LogLevel.IMPORTANT);
            newTypeface = FontType.getTypeface(getContext(), fontType);
        } else {
            ClockLog.i("ClockTextView",
                    "updateTypeface() Typeface.DEFAULT", LogLevel.IMPORTANT);
            newTypeface = Typeface.DEFAULT;
        }

        mTypeface = newTypeface;
        setTypeface(mTypeface);
        // Runs only when the theme branch chose the typeface, so a set theme path reloads its font
        // from file without overriding fixed or bold choices.
        if (!ClockPackUtils.isAodBoldFontTestMode(getContext()) && mFixedTypeface == null
                && mFixedFontType <= 0 && !TextUtils.isEmpty(mThemeFontPath)) {
            SemTextView.semSetFontFromFile(this, mThemeFontPath);
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);

        final int newFlipfont = DisplayUtils.getInstance().getFlipFont(configuration);
        final int newFontWeight = configuration.fontWeightAdjustment;
        // Only the first differing setting is stored per call; with flip font and weight both
        // changed, mFontWeight keeps its old value while the typeface is still reapplied.
        if (mFlipFont != newFlipfont) {
            ClockLog.i("ClockTextView",
                    "onConfigurationChanged() flipfont from [" + mFlipFont + "] -> ["
                            + newFlipfont + "] , isDefaultFontStyle() = " + SemTypeface.semIsDefaultFontStyle(), LogLevel.IMPORTANT);
            mFlipFont = newFlipfont;
        } else if (mFontWeight != newFontWeight) {
            ClockLog.i("ClockTextView",
                    "onConfigurationChanged() font weight from [" + mFontWeight + "] -> ["
                            + newFontWeight + "] , isDefaultFontStyle() = " + SemTypeface.semIsDefaultFontStyle(), LogLevel.IMPORTANT);
            mFontWeight = newFontWeight;
        } else if (mTypeface == getTypeface()) {
            return;
        } else {
            ClockLog.i("ClockTextView",
                    "onConfigurationChanged() typeface changed", LogLevel.IMPORTANT);
        }
        updateTypeface();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Shader shader = getPaint().getShader();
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
    }
}
