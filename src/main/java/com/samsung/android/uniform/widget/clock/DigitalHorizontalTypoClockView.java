/*
 * Draws a typographic horizontal digital clock whose sizes come from styled attributes and
 * dimension resources read in the constructor. applyCategoryTextSizes turns those values into
 * time, date and weather sizes and a bottom margin for the time area. It chooses among a
 * sub-display branch, an alternate-calendar branch and a default branch. It runs again whenever
 * the category is set, and whenever a change of alternate-calendar visibility is reported.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.clock.ext.AbbreviationMonthExtension;

import app.res.AttrIds;

import viewpager.ScaleParam;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

public class DigitalHorizontalTypoClockView extends DigitalHorizontalClockView implements AbbreviationMonthExtension {
    public int dateTextSize;
    public int lunarDateTextSize;
    public int lunarTimeMargin;
    public int timeAreaMargin;
    public ViewGroup timeAreaContainer;
    public LinearLayout timeDateLayout;
    public int timeTextSize;
    public int weatherIconWidth;
    public int winnerSubDateTextSize;
    public int winnerSubTimeTextSize;

    public DigitalHorizontalTypoClockView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DigitalHorizontalTypoClockView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0, 0);
        // The TypedArray is recycled in finally so that it is released even if reading the
        // attributes throws.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.typoClockAttrs, 0, 0);
        try {
            readTypedAttributes(context, obtainStyledAttributes);
        } finally {
            obtainStyledAttributes.recycle();
        }
        AbbreviationMonthExtension.updateAbbreviatedMonth(context, this.dateFormatInfo);
        // The two winner-sub sizes stay 0 unless this flag is set.
        if (FeatureFlags.IS_WINNER_SUB) {
            this.winnerSubTimeTextSize = getContext().getResources().getDimensionPixelOffset(R.dimen.common_clock_digital_horizontal_typo_time_text_size_winner_sub);
            this.winnerSubDateTextSize = getContext().getResources().getDimensionPixelOffset(R.dimen.common_clock_digital_horizontal_typo_date_text_size_winner_sub);
        }
    }

    @Override
    public View getScalableContentView() {
        return this.timeDateLayout;
    }

    @Override
    public final void onTransitionUpdate(PaletteItem paletteItem, PaletteItem paletteItem2, PaletteItem paletteItem3, float f) {
        // Only the third palette item is used, and the fraction f is ignored.
        applyPaletteToViews(paletteItem3, this.hourView, this.colonView, this.minuteView, this.hourMinView);
        applyPaletteToViews(paletteItem3, this.dateView, this.localDateView);
    }

    @Override
    public final void applyScaleMode(int i, ScaleParam scaleParam) {
        // Scaling runs at once here, even before the view is attached.
        executeScaleLogic(this, i, scaleParam, this.tag);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.timeDateLayout = findViewById(R.id.common_time_date_container);
        this.timeAreaContainer = findViewById(R.id.common_time_area_container);
    }

    @Override
    public final boolean updateAlternateCalendarVisibility(boolean z) {
        boolean updateAlternateCalendarVisibility = super.updateAlternateCalendarVisibility(z);
        if (updateAlternateCalendarVisibility) {
            applyCategoryTextSizes(getCategory());
        }
        return updateAlternateCalendarVisibility;
    }

    @Override
    public void setCategory(Category category) {
        super.setCategory(category);
        applyCategoryTextSizes(category);
    }

    @Override
    public void setClockGravity(int i) {
        this.clockGravity = i;
        // Stores the gravity and sets it on the layouts without calling the superclass.
        ClockPackUtils.setLinearGravity(i, this.timeDateLayout, this.dateContainer);
    }

    public final void readTypedAttributes(Context context, TypedArray typedArray) {
        // The indices are positions in AttrIds.typoClockAttrs: 0 is date size, 1 lunar date size,
        // 2 time-area margin, 3 lunar time margin and 4 time size. A missing attribute reads as 0.
        this.dateTextSize = typedArray.getDimensionPixelSize(0, 0);
        this.timeAreaMargin = typedArray.getDimensionPixelSize(2, 0);
        this.weatherIconWidth = context.getResources().getDimensionPixelSize(R.dimen.common_digital_clock_horizontal_typo_weather_icon_width);
        ClockLog.log("AbbreviationMonthModeExtension", "initDimens " + this.baseTextSize + ", " + this.dateTextSize + ", " + this.timeAreaMargin, LogLevel.IMPORTANT);
        this.timeTextSize = typedArray.getDimensionPixelSize(4, 0);
        this.lunarDateTextSize = typedArray.getDimensionPixelSize(1, 0);
        this.lunarTimeMargin = typedArray.getDimensionPixelSize(3, 0);
    }

    public final void applyCategoryTextSizes(Category category) {
        // All three time views must exist. The date view is dereferenced later without a check.
        if (this.hourView == null || this.colonView == null || this.minuteView == null) {
            return;
        }
        int i = this.timeAreaMargin;
        int i2;
        int i3;
        int i4;
        // The sub-display branch applies only when the model flag is set and displayDeviceType
        // equals 5.
        boolean z = FeatureFlags.IS_SUB_DISPLAY_MODEL && ClockPackUtils.displayDeviceType == 5;
        if (z) {
            switch (category) {
                case AOD:
                    i4 = this.scaleValue(this.winnerSubTimeTextSize);
                    i2 = this.scaleValue(this.winnerSubDateTextSize);
                    break;
                case LOCK_SCREEN:
                    // Example: base size 100, date size 40 and scale 0.9 give round(99.0) = 99 and
                    // round(39.6) = 40.
                    i4 = Math.round(this.getScale() * (this.baseTextSize * 1.1f));
                    i2 = Math.round(this.getScale() * (this.dateTextSize * 1.1f));
                    break;
                default:
                    // Any category other than AOD and lock screen leaves every size unchanged.
                    return;
            }
            // In the sub-display branch the weather icon size is 0, and the time-area margin stays
            // the unscaled timeAreaMargin.
            i3 = 0;
        } else if (this.alternateCalendarVisible) {
            i4 = this.scaleValue(this.timeTextSize);
            i2 = this.scaleValue(this.lunarDateTextSize);
            // Example: an icon width of 60 gives (int) 49.8 = 49 before scaleValue is applied.
            i3 = this.scaleValue((int) (this.weatherIconWidth * 0.83d));
            i = this.scaleValue(this.lunarTimeMargin);
        } else {
            i4 = this.scaleValue(this.baseTextSize);
            i2 = this.scaleValue(this.dateTextSize);
            // In the default branch the icon keeps its unscaled resource width.
            i3 = this.weatherIconWidth;
        }
        this.hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i4);
        this.colonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i4);
        this.minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i4);
        this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i2);
        if (this.weatherIcon != null && this.weatherTemperature != null) {
            setImageSize(i3, this.weatherIcon);
            // The temperature text uses the date size.
            this.weatherTemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, i2);
        }
        if (this.timeAreaContainer != null) {
            ClockPackUtils.setBottomMargin(this.timeAreaContainer, i);
        }
    }

    @Override
    public int getAlternateCalendarUiType() {
        return 1;
    }
}
