/*
 * Lists the clock components and, for each one, the TypedArray attribute indices from which
 * ClockComponentInfo reads its drawables, sizes, shadow offsets and glow flag; -1 marks an
 * attribute the component lacks.
 */
package com.samsung.android.uniform.widget.analogclock;

public enum ClockComponentType
{
    CLOCK_BG_SHADOW(22, 20, 19, 21), 
    CLOCK_BG(24, 3, 2, 23), 
    CLOCK_BG_OVERLAY_SHADOW(15, 13, 12, 14), 
    CLOCK_BG_OVERLAY(17, 10, 9, 16), 
    HOUR_HAND_SHADOW(35, 34, 32, 36, 33), 
    HOUR_HAND(39, 30, 27, 40, 29, 37, 38, 28), 
    MINUTE_HAND_SHADOW(50, 49, 47, 51, 48), 
    MINUTE_HAND(54, 45, 42, 55, 44, 52, 53, 43), 
    SECOND_HAND_SHADOW(78, 77, 75, 79, 76), 
    SECOND_HAND(80, 73, 71, 81, 72), 
    /**
     * PIN_HEAD_SHADOW passes the same index for width and height through the five-value
     * constructor.
     */
    PIN_HEAD_SHADOW(65, 63, 62, 64, 64), 
    PIN_HEAD(69, 60, 57, 68, 68, 66, 67, 59);
    
    int mDozeDrawableIndex;
    int mDrawableIndex;
    int mGlowEnabledIndex;
    int mHeightIndex;
    int mInvertDrawableIndex;
    /**
     * Set only by the eight-value constructor; applyScale reads it to decide whether to render a
     * shadow bitmap.
     */
    boolean mIsShadowEnabled;
    int mShadowXIndex;
    int mShadowYIndex;
    int mWidthIndex;
    
    /**
     * Square components: one index serves for both width and height, and shadow offsets and glow
     * are absent.
     */
    private ClockComponentType(final int mDrawableIndex, final int mInvertDrawableIndex, final int mDozeDrawableIndex, final int mWidthIndex) {
        this.mShadowXIndex = -1;
        this.mShadowYIndex = -1;
        this.mGlowEnabledIndex = -1;
        this.mIsShadowEnabled = false;
        this.mDrawableIndex = mDrawableIndex;
        this.mInvertDrawableIndex = mInvertDrawableIndex;
        this.mDozeDrawableIndex = mDozeDrawableIndex;
        this.mWidthIndex = mWidthIndex;
        this.mHeightIndex = mWidthIndex;
    }
    
    /**
     * Separate width and height indices; shadow offsets and glow are absent.
     */
    private ClockComponentType(final int mDrawableIndex, final int mInvertDrawableIndex, final int mDozeDrawableIndex, final int mWidthIndex, final int mHeightIndex) {
        this.mShadowXIndex = -1;
        this.mShadowYIndex = -1;
        this.mGlowEnabledIndex = -1;
        this.mIsShadowEnabled = false;
        this.mDrawableIndex = mDrawableIndex;
        this.mInvertDrawableIndex = mInvertDrawableIndex;
        this.mDozeDrawableIndex = mDozeDrawableIndex;
        this.mWidthIndex = mWidthIndex;
        this.mHeightIndex = mHeightIndex;
    }
    
    /**
     * Shadow is enabled only when both shadow offset indices are given, which holds for HOUR_HAND,
     * MINUTE_HAND and PIN_HEAD; BaseClockDecor.applyScale then renders a shadow bitmap for them.
     */
    private ClockComponentType(final int mDrawableIndex, final int mInvertDrawableIndex, final int mDozeDrawableIndex, final int mWidthIndex, final int mHeightIndex, final int mShadowXIndex, final int mShadowYIndex, final int mGlowEnabledIndex) {
        this.mIsShadowEnabled = false;
        this.mDrawableIndex = mDrawableIndex;
        this.mInvertDrawableIndex = mInvertDrawableIndex;
        this.mDozeDrawableIndex = mDozeDrawableIndex;
        this.mWidthIndex = mWidthIndex;
        this.mHeightIndex = mHeightIndex;
        this.mShadowXIndex = mShadowXIndex;
        this.mShadowYIndex = mShadowYIndex;
        this.mGlowEnabledIndex = mGlowEnabledIndex;
        if (mShadowXIndex != -1 && mShadowYIndex != -1) {
            this.mIsShadowEnabled = true;
        }
    }
}
