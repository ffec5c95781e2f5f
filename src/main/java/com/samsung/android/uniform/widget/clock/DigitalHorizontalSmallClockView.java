/*
 * Draws a horizontal digital clock that fits in clockMaxWidth by shrinking its time text, date
 * text and weather icon by one shared ratio. It supports either a single hour-minute view or
 * separate hour, colon and minute views. measureTextWidth measures each piece at its current text
 * size, and onDateRefresh compares the sum with the width that remains after the scaled margins.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bumptech.glide.e_2;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

public class DigitalHorizontalSmallClockView extends DigitalHorizontalClockView {
    public DigitalHorizontalSmallClockView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
    }

    /**
     * The paint is copied so that measuring at size f leaves the view's own paint unchanged. A
     * null view counts as zero width.
     */
    public static float measureTextWidth(TextView textView, float f) {
        if (textView == null) {
            return 0.0f;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(f);
        return textPaint.measureText(textView.getText().toString());
    }

    @Override
    public final void onDateRefresh() {
        if (!e_2.isAodOrLockOrSubLauncher(this.category)) {
            return;
        }
        if (this.clockMaxWidth == 0 || this.dateView == null) {
            return;
        }
        // Stays 0 unless weather is shown. It is then used as the base for scaling the icon.
        float iconWidth = 0.0f;
        float timeTextSize;
        float dateTextSize;
        float textWidth;
        float marginSize;
        if (this.hourMinView != null) {
            timeTextSize = this.hourMinView.getTextSize();
            dateTextSize = this.dateView.getTextSize();
            // The + 0.0f terms do not change the sum. Only text widths are added here, and margins
            // are added up separately.
            textWidth = measureTextWidth(this.hourMinView, timeTextSize) + 0.0f + measureTextWidth(this.dateView, dateTextSize);
            marginSize = ClockPackUtils.getHorizontalMargins(this.hourMinView) + 0.0f;
        } else {
            // Without a combined view, all three separate time views are needed. If any one is
            // missing, nothing is scaled.
            if (this.hourView == null || this.colonView == null || this.minuteView == null) {
                return;
            }
            timeTextSize = this.hourView.getTextSize();
            dateTextSize = this.dateView.getTextSize();
            textWidth = measureTextWidth(this.hourView, timeTextSize) + 0.0f + measureTextWidth(this.colonView, timeTextSize)
                    + measureTextWidth(this.minuteView, timeTextSize) + measureTextWidth(this.dateView, dateTextSize);
            marginSize = ClockPackUtils.getHorizontalMargins(this.hourView) + 0.0f + ClockPackUtils.getHorizontalMargins(this.colonView)
                    + ClockPackUtils.getHorizontalMargins(this.minuteView);
        }
        marginSize += ClockPackUtils.getHorizontalMargins(this.dateView);
        if (isWeatherShown()) {
            iconWidth = this.weatherIcon.getWidth();
            // An icon width of 0 means the icon has not been laid out yet, so scaling waits for a
            // later refresh.
            if (iconWidth == 0.0f) {
                return;
            }
            textWidth = textWidth + this.weatherIcon.getWidth() + measureTextWidth(this.weatherTemperature, dateTextSize);
            marginSize += (float) ClockPackUtils.getHorizontalMargins(this.weatherContainer);
        }
        // Margins grow with the clock scale, so they are scaled and rounded up before being taken
        // from the limit. Example: max 300, margins 20 at scale 1 gives a target of 280.
        float targetMaxWidth = this.clockMaxWidth - (int) Math.ceil(getScale() * marginSize);
        ClockLog.log(this.tag, "scaleDateView: measureWidth=" + textWidth + ", maxWidth=" + this.clockMaxWidth + ", marginSize=" + marginSize + ", scale=" + getScale() + ", targetMaxWidth=" + targetMaxWidth, LogLevel.IMPORTANT);
        if (textWidth > targetMaxWidth) {
            // Example: text width 350 against a target of 280 gives f = 0.8. A date size of 30
            // becomes 24, a time size of 80 becomes 64 and a 40 px icon becomes 32.
            float f = targetMaxWidth / textWidth;
            // The size is truncated to an int before it is multiplied, so fractional pixels are
            // dropped twice.
            int i = (int) ((int) dateTextSize * f);
            ClockLog.log(this.tag, "scaleDateView: dateTextSize=" + dateTextSize + "->" + i, LogLevel.IMPORTANT);
            setTextSizes(i, this.dateView, this.localDateView, this.weatherTemperature);
            int i1 = (int) ((int) timeTextSize * f);
            ClockLog.log(this.tag, "scaleDateView: timeTextSize=" + timeTextSize + "->" + i1, LogLevel.IMPORTANT);
            setTextSizes(i1, this.hourView, this.minuteView, this.hourMinView, this.colonView);
            if (isWeatherShown()) {
                int intValue = (int) (f * iconWidth);
                setImageSize(intValue, this.weatherIcon);
                ClockLog.log(this.tag, "scaleDateView: imageSize=" + iconWidth + "->" + intValue, LogLevel.IMPORTANT);
            }
        }
    }
}
