/*
 * Shows the time as four separate digit views, two for the hour and two for the minute, on top of
 * the keyguard theme digital clock. onFinishInflate looks up these views and the containers and
 * sets their font and line spacing. Each time update splits the hour and minute strings into tens
 * and ones digits. Palette colors are passed to the digits, date views and battery view. Gravity
 * and margins are set on the containers, with margins applied only when e_2.isSubLauncher accepts
 * the category.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;

import datetime.DateTimeInfo;

import java.util.Locale;

public class CoverThemeDigitalClockView extends KeyguardThemeDigitalClockView {
    public LinearLayout subLauncherMarginContainer;
    public TextView hour10thText;
    public TextView hour1stText;
    public TextView minute10thText;
    public TextView minute1stText;
    public LinearLayout timeDateContainer2;

    public CoverThemeDigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void applyColor(int paletteColor) {
        super.applyColor(paletteColor);
        // Does nothing beyond the superclass until a palette exists. While dozing, both colors are
        // first passed through setTextColorsInternal.
        if (colorPalette != null) {
            boolean whiteWallpaper = this.whiteWallpaper;
            int textClockColor = this.colorPalette.getTextClockColor(whiteWallpaper);
            int dateColor = this.colorPalette.getDateColor(whiteWallpaper);
            if (dozing) {
                textClockColor = setTextColorsInternal(textClockColor);
                dateColor = setTextColorsInternal(dateColor);
            }
            AbsClockView.setTextColors(textClockColor, hour10thText, hour1stText, minute10thText, minute1stText);
            AbsClockView.setTextColors(dateColor, dateView, localDateView);
            // The date color is also passed to batteryView through onLevelChanged.
            updateSecondHand(dateColor);
        }
    }

    @Override
    public final void onTimeChanged(DateTimeInfo dateTimeInfo) {
        // A null time is logged, and the method returns before the superclass update.
        if (dateTimeInfo == null) {
            ClockLog.logError(tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }

        // Digits change only when the update has no time zone or matches this view's zone. The
        // superclass is still called either way.
        if (dateTimeInfo.timeZone == null || dateTimeInfo.timeZone.equals(timeZone)) {
            // A one-character hour gets a locale-formatted 0 as its tens digit. For example, "7"
            // shows 0 and 7, and "12" shows 1 and 2. The minute is split the same way.
            if (dateTimeInfo.hour.length() == 1) {
                String doubleDigit = String.format(Locale.getDefault(), "%d", 0);
                if (hour10thText != null) {
                    hour10thText.setText(doubleDigit);
                }

                if (hour1stText != null) {
                    hour1stText.setText(dateTimeInfo.hour.substring(0, 1));
                }
            } else {
                if (hour10thText != null) {
                    hour10thText.setText(dateTimeInfo.hour.substring(0, 1));
                }

                if (hour1stText != null) {
                    hour1stText.setText(dateTimeInfo.hour.substring(1, 2));
                }
            }

            if (dateTimeInfo.minute.length() != 1) {
                if (minute10thText != null) {
                    minute10thText.setText(dateTimeInfo.minute.substring(0, 1));
                }
                if (minute1stText != null) {
                    minute1stText.setText(dateTimeInfo.minute.substring(1, 2));
                }
            } else {
                String doubleDigit = String.format(Locale.getDefault(), "%d", 0);
                if (minute10thText != null) {
                    minute10thText.setText(doubleDigit);
                }
                if (minute1stText != null) {
                    minute1stText.setText(dateTimeInfo.minute.substring(0, 1));
                }
            }
        }
        super.onTimeChanged(dateTimeInfo);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        hour10thText = findViewById(R.id.common_hour10th);
        hour1stText = findViewById(R.id.common_hour1st);
        minute10thText = findViewById(R.id.common_minute10th);
        minute1stText = findViewById(R.id.common_minute1st);
        timeDateContainer2 = findViewById(R.id.common_time_date_container);
        subLauncherMarginContainer = findViewById(R.id.common_sub_launcher_margin_container);
        // Unless e_2.isSubLauncher accepts the category, the four digit views get a line spacing multiplier of
        // 0.82 with no extra spacing. These views must exist in the inflated layout.
        if (!e_2.isSubLauncher(getCategory())) {
            hour10thText.setLineSpacing(0.0f, 0.82f);
            hour1stText.setLineSpacing(0.0f, 0.82f);
            minute10thText.setLineSpacing(0.0f, 0.82f);
            minute1stText.setLineSpacing(0.0f, 0.82f);
        }

        // The clock font is applied to the four digit views using the view's text scale and scale.
        applyClockFont(tag, getContext(), textScale, getScale(), hour10thText, hour1stText, minute10thText, minute1stText);
    }

    public final void updateSecondHand(int color) {
        if (batteryView != null) {
            batteryView.onLevelChanged(color);
        }
    }

    @Override
    public void setClockGravity(int gravity) {
        this.clockGravity = gravity;
        // The same gravity is applied to the time-date container and to the date container.
        ClockPackUtils.setLinearGravity(gravity, timeDateContainer2, dateContainer);
    }

    /**
     * Applies only when e_2.isSubLauncher accepts the category. Gravity is set on the containers before e_2.applyGroupMargins
     * applies the margins.
     */
    @Override
    public final void setClockMargin(int vGravity, int topDp, int offsetDp) {
        if (!e_2.isSubLauncher(category)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("setClockMargin gravity : ");
        sb.append(vGravity);
        sb.append(" topMargin : ");
        sb.append(topDp);
        sb.append(" horizontalMargin : ");
        sb.append(offsetDp);
        String s = sb.toString();
        ClockLog.logInfo(tag, s);
        setClockGravity(vGravity);
        // Margins are applied to the sub-launcher margin container and the time-date container,
        // together with the current clock type.
        e_2.applyGroupMargins(vGravity, topDp, offsetDp, subLauncherMarginContainer,
                timeDateContainer2, clockType);
    }

    @Override
    public void setScale(float widthDifference) {
        super.setScale(widthDifference);
    }
}
