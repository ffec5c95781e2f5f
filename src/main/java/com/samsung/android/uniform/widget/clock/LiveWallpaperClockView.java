/*
 * Draws a digital clock whose four digits are images from wallpaper resources and, in the roaming
 * preset, adds a second container that shows the home time. onFinishInflate looks up the views
 * and, when roaming, sets the home time zone and its label. onTimeChanged then sends each update
 * either to the digit images (a null zone or the main zone) or to the home time text (the sub
 * zone). Doze callbacks and the wallpaper color set the home container's visibility, alpha, text
 * tint and background. The home views are looked up only in the roaming preset, so the code that
 * touches them is guarded by isRoamingPreset or a null check.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.clock.display.DigitClockView;
import app.clock.ext.DualClockExtension;
import app.welvavik.keyguard.WallpaperResourceReader;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import datetime.DateTimeInfo;

import util.StringUtils;

public class LiveWallpaperClockView extends DigitClockView implements DualClockExtension {
    /**
     * Holds ten drawables indexed by digit value, filled once in the constructor from the
     * resources named active_0 through active_9.
     */
    public final Drawable[] digitDrawables;
    /**
     * Background color of the home container when not dozing. It starts as the doze background
     * color and is replaced by setWallpaperBgColor.
     */
    public int homeBgColor;
    public ViewGroup homeContainer;
    public ImageView homeIcon;
    public TextView homeLocaleText;
    public TextView homeHourMinText;
    public ViewGroup digitContainer;
    public ViewGroup homeTimeArea;
    public ViewGroup largeClockContainer;
    public View activeClockView;
    public WallpaperResourceReader resourceReader;

    public LiveWallpaperClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWallpaperClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.digitDrawables = new Drawable[10];
        this.homeBgColor = context.getColor(R.color.common_watchface_clock_graphical_dual_time_doze_bg_color);
        if (this.resourceReader == null) {
            this.resourceReader = new WallpaperResourceReader(context);
        }
        // Index i holds the drawable for digit i, so onTimeChanged can use a digit value directly
        // as the array index.
        for (int i = 0; i < 10; i++) {
            this.digitDrawables[i] = this.resourceReader.getDrawable("active_" + i);
        }
    }

    @Override
    public final void onDozingChanged() {
        super.onDozingChanged();
        // Only the roaming preset has a home container to recolor; in other presets homeContainer
        // stays null.
        if (isRoamingPreset()) {
            updateHomeContainerColor();
        }
    }

    @Override
    public final void forceRefresh(long timeInMillis) {
        super.forceRefresh(timeInMillis);
        // Re-reads the automatic home time zone on every forced refresh, so a zone change since
        // inflation reaches the sub clock, its locale label and the shown home time.
        if (isRoamingPreset()) {
            String autoHomeTimezone = DualClockExtension.getAutoHomeTimezone(getContext());
            setSubDateTimeZone(autoHomeTimezone);
            DualClockExtension.updateDualClockLabels(getContext(), null, this.homeLocaleText, autoHomeTimezone);
            ClockLog.logInfo(this.tag, "forceRefresh: roaming [" + this.subDateTimeZone + "]");
            updateSubDateTime(true);
        }
    }

    @Override
    public final void onTimeChanged(DateTimeInfo dateTimeInfo) {
        super.onTimeChanged(dateTimeInfo);
        // A non-null zone that differs from the main zone is treated as sub-clock data. A null
        // zone or the main zone falls through to the digit images.
        if (dateTimeInfo.timeZone != null && !dateTimeInfo.timeZone.equals(this.timeZone)) {
            // Update for the home time zone shown in the roaming container
            if (dateTimeInfo.timeZone != null && dateTimeInfo.timeZone.equals(this.subDateTimeZone)) {
                if (this.homeHourMinText != null) {
                    ClockPackUtils.setAccessibilityDelegates(new View[]{this.homeHourMinText});
                    String str = dateTimeInfo.hourMin;
                    // The colon rebuild runs only for a clock typeface, a non-empty string that
                    // contains a colon, and a first character that e_2.isArabicDigit rejects. Any
                    // other string is shown as received.
                    if (FontType.isClockTypeface(this.homeHourMinText) && !str.isEmpty() && str.contains(":")
                            && !e_2.isArabicDigit(str.charAt(0))) {
                        String[] split = str.split(":");
                        str = "";
                        for (int i = 0; i < split.length; i++) {
                            str = StringUtils.newBuilder(str).append(split[i]).toString();
                            if (i + 1 < split.length) {
                                str = StringUtils.concat(str, ":");
                            }
                        }
                    }
                    this.homeHourMinText.setText(str);
                }
                // The home area's content description is set for every category except AOD.
                if (this.homeTimeArea != null && getCategory() != Category.AOD) {
                    this.homeTimeArea.setContentDescription(dateTimeInfo.getDescription());
                }
            }
        } else {
            // Integer.parseInt throws on non-numeric text. For example, hour "09" and minute "47"
            // give the indexes 0 and 9 for the hour and 4 and 7 for the minute, each looked up in
            // digitDrawables.
            int parseInt = Integer.parseInt(dateTimeInfo.hour);
            int parseInt2 = Integer.parseInt(dateTimeInfo.minute);
            updateDigitDrawable(this.hourTensView, parseInt / 10, this.digitDrawables);
            setDigitDrawable(this.hourOnesView, parseInt % 10, this.digitDrawables);
            setDigitDrawable(this.minuteTensView, parseInt2 / 10, this.digitDrawables);
            setDigitDrawable(this.minuteOnesView, parseInt2 % 10, this.digitDrawables);
        }
        // Requested on both paths because new text or new digit images can change the measured
        // size.
        requestLayout();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.digitContainer = findViewById(R.id.common_active_clock_digit_container);
        this.largeClockContainer = findViewById(R.id.common_large_clock_container);
        this.activeClockView = findViewById(R.id.common_active_clock_view);
        // Home views are looked up only for the roaming preset; otherwise they remain null, which
        // is why later methods check isRoamingPreset before using them.
        if (isRoamingPreset()) {
            this.homeContainer = (ViewGroup) findViewById(R.id.common_home_clock_container);
            this.homeIcon = findViewById(R.id.common_home_clock_icon);
            this.homeLocaleText = findViewById(R.id.common_home_locale_view);
            this.homeTimeArea = findViewById(R.id.common_home_time_area);
            this.homeHourMinText = findViewById(R.id.common_home_hourMin);
            setViewVisibility(this.largeClockContainer, 0);
            // 0 is View.VISIBLE, so both the large clock and the home container start shown.
            setViewVisibility(this.homeContainer, 0);
            ClockPackUtils.setImageTint(getContext().getColor(R.color.common_watchface_clock_graphical_dual_time_text_color), this.homeIcon);
            // Same zone and label setup as in forceRefresh, done at inflation so the home clock
            // has a zone before the first time update.
            String autoHomeTimezone = DualClockExtension.getAutoHomeTimezone(getContext());
            setSubDateTimeZone(autoHomeTimezone);
            DualClockExtension.updateDualClockLabels(getContext(), null, this.homeLocaleText, autoHomeTimezone);
        }
    }

    @Override
    public void setDozeAmount(float dozeAmount) {
        boolean z = true;
        super.setDozeAmount(dozeAmount);
        if (isRoamingPreset()) {
            // Requires onFinishInflate to have run, because largeClockContainer, digitContainer,
            // activeClockView and homeContainer are used without null checks.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.largeClockContainer.getLayoutParams();
            // The comparison is exact. Only a dozeAmount of precisely 1.0 picks the large top
            // margin and shows the digits and the active view; any value in between, such as 0.5,
            // uses the doze margin and hides them.
            marginLayoutParams.topMargin = getContext().getResources().getDimensionPixelOffset(dozeAmount == 1.0f ? R.dimen.common_clock_live_wallpaper_large_margin_top : R.dimen.common_clock_live_wallpaper_large_doze_margin_top);
            this.largeClockContainer.setLayoutParams(marginLayoutParams);
            this.largeClockContainer.setVisibility(View.VISIBLE);
            this.digitContainer.setVisibility(dozeAmount == 1.0f ? View.VISIBLE : View.INVISIBLE);
            this.activeClockView.setVisibility(dozeAmount == 1.0f ? View.VISIBLE : View.INVISIBLE);
            // While dozing, the home container is shown only at exactly 1.0. Otherwise it fades by
            // alpha instead; for example, dozeAmount 0.25 gives alpha 0.75.
            if (this.dozing) {
                boolean z2 =
                        dozeAmount == 1.0f;
                this.homeContainer.setVisibility(z2 ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            this.homeContainer.setAlpha(1.0f - dozeAmount);
            return;
        }
        // Outside the roaming preset only the large container is toggled, and it is visible just
        // at exactly 1.0.
        View view = this.largeClockContainer;
        if (dozeAmount != 1.0f) {
            z = false;
        }
        view.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
    }

    public void setWallpaperBgColor(int bgColor) {
        if (isRoamingPreset()) {
            ClockLog.i(this.tag, "setWallpaperBgColor: " + toHexColorString(bgColor), LogLevel.IMPORTANT);
            // Keeps the wallpaper's RGB and forces alpha 140 of 255; for example, 0xFF336699
            // becomes 0x8C336699.
            this.homeBgColor = Color.argb(
                    140, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
            updateHomeContainerColor();
        }
    }

    /**
     * Both callers here check isRoamingPreset first, because homeContainer is dereferenced without
     * a check.
     */
    public final void updateHomeContainerColor() {
        ClockLog.i(this.tag, "updateHomeContainerColor: " + this.dozing, LogLevel.IMPORTANT);
        int color = getContext().getColor(R.color.common_watchface_clock_graphical_dual_time_text_color);
        if (this.dozing) {
            // While dozing, the text color is passed through clampColorValue with 204, and the
            // background uses the fixed doze color instead of homeBgColor.
            color = ClockPackUtils.clampColorValue(color, 204);
        }
        int color2 = this.dozing ?
                getContext().getColor(R.color.common_watchface_clock_graphical_dual_time_doze_bg_color) :
                this.homeBgColor;
        ClockPackUtils.setTextColorAll(color, this.homeLocaleText, this.homeHourMinText);
        ClockPackUtils.setImageTint(color, this.homeIcon);
        Drawable background = this.homeContainer.getBackground();
        // Only a GradientDrawable background is recolored; any other background type keeps its
        // color.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color2);
        }
    }
}
