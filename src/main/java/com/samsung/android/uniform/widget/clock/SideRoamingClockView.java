/*
 * Extends the dual clock view with setup done after inflation. Under one digit check, it sets
 * every main and home time text to a pixel size taken from a dimension resource and scaled by
 * getScale. In all cases it then updates font padding on the locale, time, AM/PM and date texts.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.util.ClockPackUtils;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;

public class SideRoamingClockView extends DigitalDualClockView {
    /**
     * Unscaled text size in pixels from the small roaming time dimension, read in onFinishInflate.
     */
    public int roamingTextSize;

    public SideRoamingClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.roamingTextSize = getResources().getDimensionPixelOffset(R.dimen.common_side_roaming_clock_time_view_text_size_small);
        // Formats zero in the default locale and passes its first character to e_2.isMyanmarDigit. The time
        // texts are resized only when that returns true.
        if (e_2.isMyanmarDigit(String.format("%d", new Object[]{Integer.valueOf(0)}).charAt(0))) {
            // The dimension is scaled and rounded to whole pixels; for example, 20 px at scale 1.5
            // becomes 30 px.
            int round = Math.round(getScale() * ((float) this.roamingTextSize));
            TextView[] viewArr = new TextView[]{this.hourText, this.colonText, this.minuteText, this.hourMinText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText};
            int length = viewArr.length;
            for (int i = 0; i < length; i++) {
                TextView textView = viewArr[i];
                // Views missing from the inflated layout are null and are skipped.
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) round);
                }
            }
        }
        // Runs whether or not the text sizes were changed above.
        ClockPackUtils.updateTextIncludeFontPadding(getContext(), this.roamingLocaleText, this.hourText, this.colonText, this.minuteText, this.hourMinText, this.ampmText, this.dateText2, this.homeLocaleText, this.homeHourText, this.homeColonText, this.homeMinuteText, this.homeHourMinText, this.homeAmpmText, this.homeDateText);
    }
}
