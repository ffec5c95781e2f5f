/*
 * Draws a horizontal digital clock whose hour-minute text size switches between two dimension
 * resources, depending on whether the alternate calendar is visible.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.samsung.android.app.clockpack.R;

public class DigitalHorizontalSubClockView extends DigitalHorizontalClockView {
    public DigitalHorizontalSubClockView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation so that the hour-minute view starts at the non-lunar size.
        updateAlternateCalendarVisibility(false);
    }

    @Override
    public final boolean updateAlternateCalendarVisibility(boolean z) {
        boolean updateAlternateCalendarVisibility = super.updateAlternateCalendarVisibility(z);
        if (this.hourMinView == null) {
            return updateAlternateCalendarVisibility;
        }
        // getTimeTextSize reads alternateCalendarVisible after the superclass has handled the
        // change.
        this.hourMinView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTimeTextSize());
        invalidate();
        return updateAlternateCalendarVisibility;
    }

    private float getTimeTextSize() {
        return getContext().getResources().getDimensionPixelSize(this.alternateCalendarVisible ? R.dimen.common_clock_digital_horizontal_sub_time_text_size_lunar : R.dimen.common_clock_digital_horizontal_sub_time_text_size);
    }
}
