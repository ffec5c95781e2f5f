/*
 * Extends AbsClockView with date, alternate-calendar date, weather and battery subviews.
 * onFinishInflate looks these subviews up by id, and every later method null-checks them, because
 * a layout may leave any of them out. Color, shadow, scale, doze, visibility, time and weather
 * callbacks are forwarded to these subviews. The alternate-calendar view's visibility is cached in
 * alternateCalendarVisible so it is only changed when the computed value differs. The constructor
 * copies optional time formats from styled attributes into timeFormatter.
 */
package app.clock.display;

import android.view.View;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.WeatherIconLayoutListener;

import app.clock.widget.ClockInfoManager;
import app.res.AttrIds;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;

import aod.common.AodCommonUtils;
import battery.ui.BatteryLevelView;
import clock.util.ClockUtils;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockPositionInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.clockpack.plugins.clock.extension.BatteryExtension;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import datetime.DateTimeInfo;
import datetime.DisplayState;
import datetime.TimeFormat;
import viewpager.ScaleParam;

import java.util.ArrayList;

public abstract class WeatherClockView extends AbsClockView implements BatteryExtension {
    /**
     * Last visibility applied to localDateView. It starts false, so a first computation that gives
     * false changes nothing and leaves the layout's own visibility in place.
     */
    public boolean alternateCalendarVisible;
    public BatteryLevelView batteryView;
    public TextView dateView;
    public LinearLayout dateContainer;
    public TextView localDateView;
    public ViewGroup timeDateContainer;
    public LinearLayout weatherContainer;
    public ImageView weatherIcon;
    public TextView weatherTemperature;
    /**
     * Stored by setTimeVisibility and not applied to any view in this class.
     */
    public int timeVisibility = 0;

    public WeatherClockView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // Attribute indexes: 1 is the 12-hour format, 0 is the info text for the 12-hour format,
        // and 2 is the 24-hour format.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, AttrIds.timeFormatAttrs, defStyleAttr, defStyleRes);
        try {
            CharSequence text12h = attributes.getText(1);
            CharSequence text12hInfo = attributes.getText(0);
            CharSequence text24h = attributes.getText(2);
            // A formatter is created only when at least one of the three attributes is set;
            // otherwise timeFormatter keeps whatever value it already had.
            if (!(text12h == null && text12hInfo == null && text24h == null)) {
                if (this.timeFormatter == null) {
                    this.timeFormatter = new DisplayState();
                }
                if (text12h != null) {
                    this.timeFormatter.setFormat(TimeFormat.FORMAT_12H, text12h.toString());
                }
                if (text12hInfo != null) {
                    this.timeFormatter.getFormatInfo(TimeFormat.FORMAT_12H).text = text12hInfo.toString();
                }
                if (text24h != null) {
                    this.timeFormatter.setFormat(TimeFormat.FORMAT_24H, text24h.toString());
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if applying a format throws.
            attributes.recycle();
        }
    }

    @Override
    public final boolean isWeatherShown() {
        // Weather counts as shown only if the superclass allows it and all three weather views
        // were found, which lets callers use the views without further null checks.
        return super.isWeatherShown() && this.weatherContainer != null && this.weatherIcon != null && this.weatherTemperature != null;
    }

    @Override
    public final void setPaletteColor(int color) {
        // Routing palette colors through applyColor means a subclass that overrides applyColor
        // also changes how palette colors are applied.
        applyColor(color);
    }

    @Override
    public void applyColor(int color) {
        AbsClockView.setTextColors(color, this.dateView, this.localDateView, this.weatherTemperature);
        // The date switches to a medium Roboto typeface only for the S_VIEW_WALLET_COVER category
        // while the cover is fully open.
        if (getCategory() == Category.S_VIEW_WALLET_COVER && ClockPackUtils.isCoverFullyOpen() && this.dateView != null) {
            this.dateView.setTypeface(FontType.ROBOTO_MEDIUM.getTypeface(null));
        }
        if (isWeatherShown()) {
            f_2.setShadowedImage(color, getClockShadowStyle(), this.weatherInfo.getWeatherIconDrawable(), this.weatherIcon);
        }
    }

    @Override
    public void applyShadowStyle(ShadowStyle shadowStyle) {
        // A shadow color of 0 clears the text shadows instead of drawing transparent ones; the
        // battery view gets the style either way.
        if (shadowStyle.shadowColor == 0) {
            ClockPackUtils.clearShadow(this.dateView, this.localDateView, this.weatherTemperature);
        } else {
            ClockPackUtils.setTextShadow(shadowStyle, this.dateView, this.localDateView, this.weatherTemperature);
        }
        if (this.batteryView != null) {
            this.batteryView.setShadowStyle(shadowStyle);
        }
    }

    @Override
    public void setScaleClock(float scale, int i) {
        // The pivot is set before scaling so the container scales around the point chosen for the
        // current gravity.
        applyScalePivot(this.clockGravity, this.timeDateContainer);
        if (this.timeDateContainer != null) {
            this.timeDateContainer.setScaleX(scale);
            this.timeDateContainer.setScaleY(scale);
        }
    }

    @Override
    public void setTimeVisibility(int visibility) {
        this.timeVisibility = visibility;
    }

    @Override
    public void setDateVisibility(int visibility) {
        if (this.dateView != null) {
            this.dateView.setVisibility(visibility);
        }
        // GONE and INVISIBLE both count as hidden, and in both cases the alternate-calendar view
        // is set to GONE.
        updateAlternateCalendarVisibility(visibility == View.GONE || visibility == View.INVISIBLE);
    }

    /**
     * Returns true only when the alternate-calendar view's visibility actually changed, and false
     * when localDateView is missing.
     */
    public boolean updateAlternateCalendarVisibility(boolean dateHidden) {
        if (this.localDateView == null) {
            return false;
        }
        // The view is shown only if the date is not hidden and the calendar type for this view's
        // UI type is nonzero.
        boolean visible = !dateHidden && ClockUtils.getCalendarType(getContext(), getAlternateCalendarUiType(), false) != 0;
        ClockLog.logWithLevel(this.tag, "updateAlternateCalendarViewVisibility : " + dateHidden + "/" + visible, LogLevel.IMPORTANT);
        if (this.alternateCalendarVisible == visible) {
            return false;
        }
        this.alternateCalendarVisible = visible;
        int visibility = View.VISIBLE;
        TextView textView = this.localDateView;
        if (!visible) {
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
        return true;
    }

    @Override
    public void setFixedBatteryLevel(int level) {
        if (this.batteryView != null) {
            this.batteryView.setBatteryLevel(level);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.timeDateContainer = findViewById(R.id.common_time_date_container);
        this.dateView = findViewById(R.id.common_date);
        this.localDateView = findViewById(R.id.common_local_date);
        updateAlternateCalendarVisibility(false);
        this.dateContainer = findViewById(R.id.common_date_container);
        this.weatherContainer = findViewById(R.id.common_weather_container);
        this.weatherIcon = findViewById(R.id.common_weather_icon);
        this.weatherTemperature = findViewById(R.id.common_weather_temperature);
        this.batteryView = findViewById(R.id.common_battery_container);
        if (this.batteryView != null) {
            this.batteryView.setBoltChargerColor(this.dozing);
            this.batteryView.setWhiteWallpaper(this.whiteWallpaper);
        }
        ClockPackUtils.updateTextIncludeFontPadding(getContext(), this.dateView, this.localDateView);
    }

    @Override
    public ArrayList<ClockPositionInfo> getClockPositionInfo() {
        ArrayList<ClockPositionInfo> list = new ArrayList<>();
        // For a category that e_2.isSubLauncher rejects, this returns null rather than an empty list.
        if (!e_2.isSubLauncher(getCategory())) {
            return null;
        }
        if (this.timeDateContainer != null) {
            ClockPositionInfo clockPositionInfo = new ClockPositionInfo();
            Point point = getPositionInClockView(this.timeDateContainer, new Point());
            clockPositionInfo.setX(point.x);
            clockPositionInfo.setY(point.y);
            clockPositionInfo.setWidth(this.timeDateContainer.getWidth());
            clockPositionInfo.setHeight(this.timeDateContainer.getHeight());
            clockPositionInfo.setType(2);
            clockPositionInfo.setTargetView(this.timeDateContainer);
            // The position can be edited only for the normal clock type.
            clockPositionInfo.setEditable(isNormalClockType());
            list.add(clockPositionInfo);
            ClockLog.logWithLevel(this.tag, "getClockPositionInfo : " + clockPositionInfo, LogLevel.IMPORTANT);
        }
        return list;
    }

    public void applyScalePivot(int gravity, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The pivot starts from the clock info for this clock type and category;
            // Gravity.START, Gravity.END and Gravity.CENTER_HORIZONTAL replace it with fixed
            // values, and any other gravity keeps it.
            int pivot = ClockInfoManager.getInstance(getContext()).getClockInfoOrDefault(this.clockType, this.category).getScalePivot();
            if (gravity == 8388611) {
                pivot = 4097;
            } else if (gravity == 8388613) {
                pivot = 4352;
            } else if (gravity == 1) {
                pivot = 4112;
            }
            AodCommonUtils.setScalePivot(pivot, viewGroup);
        }
    }

    @Override
    public void onTransitionUpdate(PaletteItem fromItem, PaletteItem toItem, PaletteItem currentItem, float fraction) {
    }

    @Override
    public void onTransitionFinished() {
    }

    @Override
    public void onPaletteItemSelected(PaletteItem paletteItem) {
    }

    @Override
    public void applyScaleMode(int mode, ScaleParam scaleParam) {
    }

    @Override
    public void setAntiScreenBurnIn(boolean enabled) {
        // Runs only when the flag changes. With high text contrast on, the date views take an
        // alpha of the base gray level over 255, so 204 gives 0.8; otherwise the alpha is 1.0.
        if (enabled != this.antiScreenBurnIn) {
            super.setAntiScreenBurnIn(enabled);
            AbsClockView.setViewsAlpha(ClockPackUtils.isHighTextContrastEnabled(getContext()) ? ((float) getBaseGrayLevel()) / 255.0f : 1.0f, this.dateView, this.localDateView);
        }
    }

    @Override
    public void setDozeAmount(float amount) {
        super.setDozeAmount(amount);
        if (isWeatherShown()) {
            // The doze amount is passed to f_2.lerp with the bounds 1.0 and 0.8 to set the weather
            // icon's alpha.
            this.weatherIcon.setAlpha(f_2.lerp(1.0f, 0.8f, amount));
        }
    }

    @Override
    public void onTimeChanged(DateTimeInfo dateTimeInfo) {
        if (dateTimeInfo == null) {
            ClockLog.logError(this.tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }
        // The date texts are updated only when the info has no time zone or has this view's time
        // zone, but the superclass is called in every non-null case.
        if (dateTimeInfo.timeZone == null || dateTimeInfo.timeZone.equals(this.timeZone)) {
            // This depends only on the calendar type, not on alternateCalendarVisible, so the
            // alternate text is also refreshed while that view is hidden.
            boolean showAlternate = this.localDateView != null && ClockUtils.getCalendarType(getContext(), getAlternateCalendarUiType(), false) != 0;
            if (this.dateView != null) {
                ClockPackUtils.setAccessibilityDelegates(this.dateView);
                this.dateView.setText(dateTimeInfo.date);
                this.dateView.setContentDescription(dateTimeInfo.dateDescription);
            }
            if (showAlternate) {
                ClockPackUtils.setAccessibilityDelegates(this.localDateView);
                this.localDateView.setText(ClockUtils.getAlternateCalendarText(getContext(), getAlternateCalendarUiType(), false, dateTimeInfo.timeMillis));
            }
        }
        super.onTimeChanged(dateTimeInfo);
    }

    @Override
    public final void onLayoutExtra() {
        // After layout the visibility is recomputed as if the date were shown, so the alternate
        // calendar appears whenever its type is nonzero.
        updateAlternateCalendarVisibility(false);
    }

    public int getAlternateCalendarUiType() {
        // Subclasses override this to choose the UI type passed to the calendar lookups.
        return 1;
    }

    @Override
    public final void onWeatherInfoChanged() {
        ClockLog.logWithLevel(this.tag, "onWeatherInfoChanged -> show = " + isWeatherShown() + ", info = " + this.weatherInfo, LogLevel.IMPORTANT);
        if (isWeatherShown()) {
            this.weatherIcon.setImageDrawable(this.weatherInfo.getWeatherIconDrawable());
            this.weatherTemperature.setText(this.weatherInfo.getTemperature());
            // 0 is View.VISIBLE; the container is shown only after the icon and temperature are
            // set.
            AbsClockView.setViewVisibility(this.weatherContainer, 0);
            if (getPaletteItem() != null) {
                // The icon is redrawn with the palette's last color only when a palette item
                // exists; otherwise the plain icon set above stays.
                f_2.setShadowedImage(getPaletteItem().getLastColor(), getClockShadowStyle(), this.weatherInfo.getWeatherIconDrawable(), this.weatherIcon);
            }
            // A width of 0 means the icon has not been laid out yet, so a layout-change listener
            // is added to handle it once it has a size.
            if (this.weatherIcon.getWidth() == 0) {
                this.weatherIcon.addOnLayoutChangeListener(new WeatherIconLayoutListener(4, this));
            }
            return;
        }
        // 8 is View.GONE, so the weather block is removed from layout when weather is not shown.
        AbsClockView.setViewVisibility(this.weatherContainer, 8);
    }

    @Override
    public void onDozingChanged() {
        super.onDozingChanged();
        if (this.batteryView != null) {
            // The battery's bolt color follows the new dozing state.
            this.batteryView.setBoltChargerColor(this.dozing);
        }
    }

    @Override
    public void onDateFormatChanged() {
        super.onDateFormatChanged();
        if (this.batteryView != null) {
            // The battery view is handed the current white-wallpaper flag whenever the date format
            // changes.
            this.batteryView.setWhiteWallpaper(this.whiteWallpaper);
        }
    }

    @Override
    public final void forceRefresh() {
        super.forceRefresh();
        if (this.batteryView != null) {
            this.batteryView.updateRegistration();
        }
    }

    @Override
    public void setCategory(Category category) {
        super.setCategory(category);
        if (this.batteryView != null) {
            // The battery view is given the same category as the clock.
            this.batteryView.setCategory(category);
        }
    }
}
