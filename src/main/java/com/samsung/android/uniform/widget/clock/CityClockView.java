/*
 * Shows a city's local time in a horizontal digital clock, with the city name, its own date and
 * AM/PM views, a roaming icon and a bottom divider. The extension setters update the city name and
 * the time zone; setting the time zone also re-runs the date ticker. Shadow, color, contrast and
 * palette changes are extended to the city view and to the divider tint. applyPaletteItem uses
 * onTransitionUpdate to apply a palette at once. Text sizes switch between normal and small
 * dimensions, except on the sub-launcher, sub-UI and camera-cover categories.
 */
package com.samsung.android.uniform.widget.clock;

import util.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.clockpack.plugins.clock.extension.CityClockExtension;

public class CityClockView extends DigitalHorizontalClockView implements CityClockExtension {
    public TextView cityView;
    public TextView cityAmpmView;
    public ImageView bottomDividerView;
    public TextView cityDateView;
    public ImageView roamingIconView;

    public CityClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    /**
     * size is raw pixels as returned by getDimensionPixelSize. Null views are skipped.
     */
    public static void setTextSizePx(TextView textView, int size) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) size);
        }
    }

    @Override
    public final void applyShadowStyle(ShadowStyle shadow) {
        super.applyShadowStyle(shadow);
        // A shadow color of 0 is fully transparent, so the city view's shadow is cleared instead
        // of being set.
        if (shadow.shadowColor == 0) {
            ClockPackUtils.clearShadow(this.cityView);
        } else {
            ClockPackUtils.setTextShadow(shadow, this.cityView);
        }
    }

    @Override
    public final void applyColor(int textColor) {
        super.applyColor(textColor);
        TextView textView = this.cityView;
        if (textView != null) {
            textView.setTextColor(textColor);
        }
        // The divider is tinted with the same text color as the city name.
        ClockPackUtils.setImageTint(textColor, this.bottomDividerView);
    }

    @Override
    public final void onTransitionUpdate(PaletteItem source, PaletteItem destination, PaletteItem next, float fraction) {
        // Applies the palette itself, without the base class transition, to exactly these eight
        // views. The divider takes the palette's last color.
        TextView[] textViewArr = new TextView[8];
        textViewArr[0] = this.hourView;
        textViewArr[1] = this.minuteView;
        textViewArr[2] = this.colonView;
        textViewArr[3] = this.secColonView;
        textViewArr[4] = this.secondView;
        textViewArr[5] = this.hourMinView;
        textViewArr[6] = this.cityAmpmView;
        textViewArr[7] = this.cityView;
        // This override does not call the base onTransitionUpdate. It uses only next and ignores
        // source, destination and fraction.
        applyPaletteToViews(next, textViewArr);
        ClockPackUtils.setImageTint(next.getLastColor(), this.bottomDividerView);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.cityView = findViewById(R.id.common_city);
        this.cityDateView = findViewById(R.id.common_date);
        // hourMinView is an inherited field, reassigned to this layout's common_hourMin view after
        // the base inflation.
        this.hourMinView = (TextView) findViewById(R.id.common_hourMin);
        this.cityAmpmView = findViewById(R.id.common_ampm);
        this.roamingIconView = findViewById(R.id.common_roaming_home_icon);
        this.bottomDividerView = findViewById(R.id.common_dual_clock_bottom_divider);
    }

    @Override
    public void setAntiScreenBurnIn(boolean value) {
        // Only a change of value is applied; setting the current value again does nothing.
        if (value != this.antiScreenBurnIn) {
            super.setAntiScreenBurnIn(value);
            // With high text contrast, the city view's alpha is the base gray level scaled to
            // 0..1; for example, a gray level of 204 gives 0.8. Otherwise the alpha is 1.0.
            AbsClockView.setViewsAlpha(ClockPackUtils.isHighTextContrastEnabled(getContext()) ? ((float) getBaseGrayLevel()) / 255.0f : 1.0f, this.cityView);
        }
    }

    @Override
    public void setCityName(String cityName) {
        String str = this.tag;
        ClockLog.log(str, StringUtils.concat("setCityName : cityName = ", cityName), LogLevel.IMPORTANT);
        TextView textView = this.cityView;
        if (textView != null) {
            // A null name shows empty text and makes the roaming icon visible. Any non-null name,
            // even an empty one, hides the icon.
            textView.setText(cityName != null ? cityName : "");
        }
        ImageView imageView = this.roamingIconView;
        if (imageView != null) {
            imageView.setVisibility(cityName == null ? View.VISIBLE : View.GONE);
        }
    }

    public void setTextViewSizeSmall(boolean smallSize) {
        Category category = this.category;
        // On these three categories the method does nothing, and the sizes from the layout stay.
        if (category != Category.SUB_LAUNCHER && category != Category.SUB_UI && category != Category.CAMERA_COVER) {
            if (smallSize) {
                // The dimensions are read as pixel sizes and applied as pixels, so no further
                // density scaling happens.
                setTextSizePx(this.cityView, getResources().getDimensionPixelSize(R.dimen.common_city_clock_main_text_size_small));
                setTextSizePx(this.cityDateView, getResources().getDimensionPixelSize(R.dimen.common_city_clock_date_text_size_small));
                setTextSizePx(this.hourMinView, getResources().getDimensionPixelSize(R.dimen.common_city_clock_time_text_size_small));
                setTextSizePx(this.cityAmpmView, getResources().getDimensionPixelSize(R.dimen.common_city_clock_ampm_text_size_small));
                return;
            }
            setTextSizePx(this.cityView, getResources().getDimensionPixelSize(R.dimen.common_city_clock_main_text_size));
            setTextSizePx(this.cityDateView, getResources().getDimensionPixelSize(R.dimen.common_city_clock_date_text_size));
            setTextSizePx(this.hourMinView, getResources().getDimensionPixelSize(R.dimen.common_city_clock_time_text_size));
            setTextSizePx(this.cityAmpmView, getResources().getDimensionPixelSize(R.dimen.common_city_clock_ampm_text_size));
        }
    }

    @Override
    public void setTimeZone(String timeZoneId) {
        String str = this.tag;
        ClockLog.log(str, StringUtils.concat("setTimeZone : timeZone = ", timeZoneId), LogLevel.IMPORTANT);
        // The zone ID is stored before updateDateTicker runs, so the ticker uses the new zone.
        this.timeZone = timeZoneId;
        updateDateTicker();
    }

    /** Set while the world-clock editor animates a palette change over this clock. */
    public boolean animating;
    /** Set for the white sub-screen palette, whose text is drawn at full alpha. */
    public boolean lightText;

    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public final void setLightText(boolean lightText) {
        this.lightText = lightText;
    }

    /**
     * Applies the palette to the time and city views at once, as a finished transition does. The editor
     * hands null until it has a palette (and keeps it null while text contrast is fixed): nothing changes.
     */
    public final void applyPaletteItem(PaletteItem item) {
        // Delegates with animate set to false, which also clears the animating flag.
        applyPaletteItem(item, false);
    }

    public final void applyPaletteItem(PaletteItem item, boolean animate) {
        // animating is set even when item is null, so a null call with animate false still clears
        // it.
        this.animating = animate;
        if (item != null) {
            // Passing the same item in all three slots with fraction 1.0 applies the palette as a
            // finished transition; this class's override reads only the next item anyway.
            onTransitionUpdate(item, item, item, 1.0f);
        }
    }
}
