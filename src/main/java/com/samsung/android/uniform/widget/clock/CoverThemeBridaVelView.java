/*
 * Extends the keyguard clock view for a cover layout. After inflation it keeps three containers
 * that the later gravity, margin and doze-alpha calls act on. Color updates recolor the time and
 * date text with the theme's date color, adjusted while dozing, and pass that color on to the
 * battery view.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.ClockLog;
import app.util.ClockPackUtils;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;

public class CoverThemeBridaVelView extends KeyguardThemeBridaVelView {
    public LinearLayout digitContainer2;
    public LinearLayout timeDateContainer3;
    public LinearLayout subLauncherMarginContainer;

    public CoverThemeBridaVelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final void applyColor(int color) {
        super.applyColor(color);
        // Without a theme, nothing beyond super's coloring happens here. The date color comes from
        // the theme for the current wallpaper brightness, not from the color that was passed in.
        if (clockTheme != null) {
            int dateColor = clockTheme.getDateColor(whiteWallpaper);
            if (dozing) {
                // While dozing, the result of setTextColorsInternal replaces the date color, and
                // that result is what both text views and the battery view receive.
                dateColor = setTextColorsInternal(dateColor);
            }
            AbsClockView.setTextColors(dateColor, hourMinText, dateView);
            updateSecondaryColor(dateColor);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Any of these lookups can return null if the layout lacks the id; setDozeAmount checks
        // digitContainer2 for null before using it.
        digitContainer2 = findViewById(R.id.common_cover_theme_clock_digit_container);
        timeDateContainer3 = findViewById(R.id.common_time_date_container);
        subLauncherMarginContainer = findViewById(R.id.common_sub_launcher_margin_container);
    }

    @Override
    public void setClockGravity(int gravity) {
        this.clockGravity = gravity;
        ClockPackUtils.setLinearGravity(gravity, timeDateContainer3, timeArea, digitContainer2);
    }

    /**
     * Does nothing unless e_2.isSubLauncher(category) is true. Gravity is applied before the margins are
     * passed to the containers.
     */
    @Override
    public final void setClockMargin(int somGravity, int somTopMargin, int somTextHorizontalMargin) {
        if (e_2.isSubLauncher(category)) {
            ClockLog.logInfo(tag, "setClockMargin gravity : " +
                    somGravity + " topMargin : " + somTopMargin + " horizontalMargin : " + somTextHorizontalMargin);
            setClockGravity(somGravity);
            e_2.applyGroupMargins(somGravity, somTopMargin, somTextHorizontalMargin,
                    subLauncherMarginContainer, timeDateContainer3, clockType);
        }
    }

    @Override
    public void setDozeAmount(float amount) {
        super.setDozeAmount(amount);
        if (digitContainer2 != null) {
            // Fades the digit container linearly with doze: amount 0 gives alpha 1.0, 0.5 gives
            // 0.9 and 1 gives 0.8. The amount is not clamped here.
            digitContainer2.setAlpha(1.0f - (amount * 0.2f));
        }
    }

    /**
     * Passes the color to the battery view's onLevelChanged, and does nothing when there is no
     * battery view.
     */
    public final void updateSecondaryColor(int secondaryColor) {
        if (batteryView != null) {
            batteryView.onLevelChanged(secondaryColor);
        }
    }
}
