/*
 * A horizontal digital clock that also shows the time as four single-digit texts: hour tens, hour
 * ones, minute tens and minute ones. onTimeChanged parses the hour and minute, splits them into
 * these digits, and then lets super run. The color, shadow and palette-transition overrides extend
 * super's handling to the four digit views.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;

import datetime.DateTimeInfo;

public class DigitalFriendsVerticalItalicClockView extends DigitalHorizontalClockView {
    public TextView hour10thText;
    public TextView hour1stText;
    public TextView min10thText;
    public TextView min1stText;

    public DigitalFriendsVerticalItalicClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    @Override
    public final void applyShadowStyle(ShadowStyle style) {
        super.applyShadowStyle(style);
        // A shadow color of 0 clears the digit shadows; any other value applies the style to the
        // digits.
        if (style.shadowColor == 0) {
            ClockPackUtils.clearShadow(hour10thText, hour1stText, min10thText, min1stText);
        } else {
            ClockPackUtils.setTextShadow(style, hour10thText, hour1stText, min10thText, min1stText);
        }
    }

    @Override
    public final void applyColor(int newColor) {
        super.applyColor(newColor);
        AbsClockView.setTextColors(newColor, hour10thText, hour1stText, min10thText, min1stText);
    }

    @Override
    public final void onTransitionUpdate(PaletteItem prevPaletteItem, PaletteItem nextPaletteItem, PaletteItem animatedPaletteItem, float prograss) {
        super.onTransitionUpdate(prevPaletteItem, nextPaletteItem, animatedPaletteItem, prograss);
        applyPaletteToViews(animatedPaletteItem, hour10thText, hour1stText, min10thText, min1stText);
    }

    @Override
    public final void onTimeChanged(DateTimeInfo timeInfo) {
        if (timeInfo == null) {
            ClockLog.logError(tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }
        // The hour and minute strings are parsed as integers. Integer.valueOf throws
        // NumberFormatException if either is not a plain number.
        int hour = Integer.valueOf(timeInfo.hour);
        int min = Integer.valueOf(timeInfo.minute);
        ClockLog.logInfo(tag, "onTimeChanged() hour = " + hour + ", min = " + min);
        // A missing formatter counts as 24-hour mode.
        boolean is24HoursMode = timeFormatter == null || timeFormatter.is24HoursMode;
        // For example, hour 9 and min 5 give hour10th 0, hour1st 9, min10th 0 and min1st 5. Hour
        // 23 gives 2 and 3.
        int hour1st = hour % 10;
        int hour10th = hour / 10;
        int min1st = min % 10;
        int min10th = min / 10;
        if (hour10thText != null) {
            // In 12-hour mode a zero tens digit is GONE, so 9 shows as a single digit. In 24-hour
            // mode it shows as 0, giving 09.
            if ((is24HoursMode) || hour10th != 0) {
                hour10thText.setVisibility(View.VISIBLE);
                if (hour10thText != null) {
                    hour10thText.setText(Integer.toString(hour10th));
                }
            } else {
                hour10thText.setVisibility(View.GONE);
            }
        }
        if (hour1stText != null) {
            hour1stText.setText(Integer.toString(hour1st));
        }
        if (min10thText != null) {
            min10thText.setText(Integer.toString(min10th));
        }
        if (min1stText != null) {
            min1stText.setText(Integer.toString(min1st));
        }
        // Super runs only after all four digit texts are set.
        super.onTimeChanged(timeInfo);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        hour10thText = findViewById(R.id.common_hour10th);
        hour1stText = findViewById(R.id.common_hour1st);
        min10thText = findViewById(R.id.common_min10th);
        min1stText = findViewById(R.id.common_min1st);
    }
}
