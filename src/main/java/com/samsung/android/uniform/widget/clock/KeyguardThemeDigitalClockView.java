/*
 * Digital theme clock that draws hour, colon, minute and combined hour-minute text from
 * DateTimeInfo. Its colours and shadows come from a ThemeResources palette rather than from the
 * colour passed to applyColor. The palette is loaded once in the constructor via updateResources,
 * and applyColor, applyShadowStyle and getDateColor then read it, choosing the variant by
 * whiteWallpaper. onFinishInflate finds the four time views and applies the clock font, and
 * setScale reapplies font effects at each new scale. The cover-theme subclass shares this code and
 * is singled out with instanceof.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;

import datetime.DateTimeInfo;

import app.device.ClockFaceUtils;

import app.clock.display.WeatherClockView;

import app.clock.ext.AbbreviationMonthExtension;
import app.clock.ext.ThemeExtension;
import app.clock.ext.ThemeResources;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.KeyguardFontEffect;

public class KeyguardThemeDigitalClockView extends WeatherClockView implements ThemeExtension, AbbreviationMonthExtension {
    /**
     * Field initializers run only after the superclass constructor returns, so any override
     * reached from that constructor sees colorPalette still null. The null checks below cover that
     * case.
     */
    public final ThemeResources colorPalette = new ThemeResources();
    public TextView colonText;
    public TextView hourMinText;
    public TextView hourText;
    public TextView minuteText;
    public final KeyguardFontEffect textScale;
    public ViewGroup timeArea;

    public KeyguardThemeDigitalClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyguardThemeDigitalClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0, 0);
        updateResources(context, this.colorPalette);
        this.textScale = new KeyguardFontEffect();
    }

    @Override
    public final boolean isPresetPaletteDefault() {
        return false;
    }

    /**
     * With a custom wallpaper for this category, this returns true only on the lock screen when
     * the theme clock defaults to dark. Otherwise it follows whether lock-screen text is light.
     */
    @Override
    public final boolean isWhiteWallpaper(Context context) {
        if (ClockPackUtils.hasCustomWallpaper(context, this.category)) {
            return this.category == Category.LOCK_SCREEN && ClockPackUtils.isThemeClockDarkDefault(context);
        }
        return ClockFaceUtils.isLockScreenTextLight(context);
    }

    /**
     * A shadowColor of 0 clears all shadows. Otherwise the palette decides: if its flag for the
     * current wallpaper is set, the palette shadow colour is written into the caller's ShadowStyle
     * object and applied, and if not, shadows are cleared. With no palette, only the base class
     * acts.
     */
    @Override
    public final void applyShadowStyle(ShadowStyle shadowStyle) {
        super.applyShadowStyle(shadowStyle);
        if (shadowStyle.shadowColor == 0) {
            ClockPackUtils.clearShadow(this.hourText, this.minuteText, this.colonText, this.hourMinText, this.dateView, this.localDateView, this.weatherTemperature);
        } else if (this.colorPalette != null) {
            if (this.whiteWallpaper ? this.colorPalette.useClockShadowBlack : this.colorPalette.useClockShadow) {
                shadowStyle.shadowColor = this.whiteWallpaper ? this.colorPalette.shadowColorBlack : this.colorPalette.shadowColor;
                ClockPackUtils.setTextShadow(shadowStyle, this.hourText, this.minuteText, this.colonText, this.hourMinText, this.dateView, this.localDateView, this.weatherTemperature);
            } else {
                ClockPackUtils.clearShadow(this.hourText, this.minuteText, this.colonText, this.hourMinText, this.dateView, this.localDateView, this.weatherTemperature);
            }
        }
    }

    /**
     * The base class handles the color argument. The time and date views are then overwritten with
     * palette colours, and the clock font is reapplied at the current scale.
     */
    @Override
    public void applyColor(int color) {
        super.applyColor(color);
        if (this.colorPalette != null) {
            AbsClockView.setTextColors(this.colorPalette.getTextClockColor(this.whiteWallpaper), this.hourText, this.minuteText, this.colonText, this.hourMinText);
            AbsClockView.setTextColors(this.colorPalette.getDateColor(this.whiteWallpaper), this.dateView, this.localDateView, this.weatherTemperature);
            applyClockFont(this.tag, getContext(), this.textScale, getScale(), this.hourText, this.minuteText, this.colonText, this.hourMinText);
        }
    }

    /**
     * Sets a minimum page height from a dimension resource, except in the cover-theme subclass.
     */
    @Override
    public final void onPaletteChanged() {
        Resources resources = getResources();
        int minimumHeight = resources.getDimensionPixelOffset(R.dimen.common_face_widget_page_height);
        if (!(this instanceof CoverThemeDigitalClockView)) {
            setMinimumHeight(minimumHeight);
        }
    }

    @Override
    public boolean isCoverTheme() {
        return this instanceof CoverThemeDigitalClockView;
    }

    @Override
    public int getDateColor() {
        if (this.colorPalette == null) {
            return super.getDateColor();
        }
        return this.colorPalette.getDateColor(this.whiteWallpaper);
    }

    /**
     * Returns the character count of the shown hour, so "9" gives 1 and "10" gives 2. A missing
     * view or empty text gives 0.
     */
    @Override
    public int getHourDigitSize() {
        TextView textView = this.hourText;
        if (textView != null) {
            CharSequence hourText2 = textView.getText();
            if (!TextUtils.isEmpty(hourText2)) {
                return hourText2.length();
            }
        }
        return 0;
    }

    /**
     * A null DateTimeInfo is logged and ignored without calling the base class. Time text changes
     * only when the update has no time zone or the same one as this clock, but the base class is
     * called either way. The time area's content description is set only on the lock screen.
     */
    @Override
    public void onTimeChanged(DateTimeInfo dateTimeInfo) {
        if (dateTimeInfo == null) {
            ClockLog.logError(this.tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }
        String tz = dateTimeInfo.timeZone;
        if (tz == null || tz.equals(this.timeZone)) {
            TextView textView = this.hourText;
            if (textView != null) {
                textView.setText(dateTimeInfo.hour);
            }
            TextView textView2 = this.colonText;
            if (textView2 != null) {
                textView2.setText(dateTimeInfo.colon);
            }
            TextView textView3 = this.minuteText;
            if (textView3 != null) {
                textView3.setText(dateTimeInfo.minute);
            }
            TextView textView4 = this.hourMinText;
            if (textView4 != null) {
                textView4.setText(dateTimeInfo.hourMin);
            }
            if (this.timeArea != null) {
                if (getCategory() == Category.LOCK_SCREEN) {
                    this.timeArea.setContentDescription(dateTimeInfo.getDescription());
                }
            }
        }
        super.onTimeChanged(dateTimeInfo);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.timeArea = findViewById(R.id.common_time_area);
        this.hourText = findViewById(R.id.common_hour);
        this.minuteText = findViewById(R.id.common_minute);
        this.colonText = findViewById(R.id.common_colon);
        this.hourMinText = findViewById(R.id.common_hourMin);
        applyClockFont(this.tag, getContext(), this.textScale, getScale(), this.hourText, this.minuteText, this.colonText, this.hourMinText);
    }

    /**
     * After the base class stores the category, the abbreviated month in dateFormatInfo is
     * refreshed unless isSubLauncher reports true for it.
     */
    @Override
    public void setCategory(Category category) {
        super.setCategory(category);
        if (!com.bumptech.glide.e_2.isSubLauncher(category)) {
            AbbreviationMonthExtension.updateAbbreviatedMonth(getContext(), this.dateFormatInfo);
        }
    }

    /**
     * The base class applies the scale first, then font effects follow at the new scale on the
     * four time views.
     */
    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        applyFontEffects(getContext(), this.textScale, scale, this.hourText, this.minuteText, this.colonText, this.hourMinText);
    }

    /**
     * Null views are skipped, so layouts lacking some of the four time views still work.
     */
    @Override
    public void setTimeVisibility(int visibility) {
        super.setTimeVisibility(visibility);
        TextView textView = this.hourText;
        if (textView != null) {
            textView.setVisibility(visibility);
        }
        TextView textView2 = this.colonText;
        if (textView2 != null) {
            textView2.setVisibility(visibility);
        }
        TextView textView3 = this.minuteText;
        if (textView3 != null) {
            textView3.setVisibility(visibility);
        }
        TextView textView4 = this.hourMinText;
        if (textView4 != null) {
            textView4.setVisibility(visibility);
        }
    }
}
