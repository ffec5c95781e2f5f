/*
 * Limits how far the system font scale enlarges the button text: after the inherited constructor
 * sets the size, it rescales the pixel size so the effective scale is at most 1.2.
 */
package com.samsung.android.uniform.widget;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import app.util.ClockLog;

public class MaxLargeButton extends Button {

    public MaxLargeButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setTextSizeInternal(context);
    }

    private void setTextSizeInternal(Context context) {
        // Dividing by fontScale undoes the scale already in getTextSize(); a scale at or below 1.2
        // leaves the size as is.
        float fontScale;
        try {
            fontScale = Settings.System.getFloat(context.getContentResolver(),
                    Settings.System.FONT_SCALE);
        } catch (Settings.SettingNotFoundException ex) {
            ClockLog.logDebug("MaxLargeButton", "font_scale settings not found");
            // A missing setting counts as no scaling, leaving the size unchanged.
            fontScale = 1.0f;
        }
        // Caps the scale at 1.2. With scale 1.5, a 20sp size becomes 24px at density 1.
        float cappedScale = fontScale;
        if (cappedScale > 1.2f) {
            cappedScale = 1.2f;
        }
        // Pixels, matching getTextSize().
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() / fontScale * cappedScale);
    }
}
