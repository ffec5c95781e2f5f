package aodutil;

import com.samsung.android.uniform.widget.clock.AbsClockView;

/**
 * Clock view helpers of the always-on and lock screen pages.
 */
public final class AodClockUtils {

    private AodClockUtils() {
    }

    /**
     * Gives the clock view the user's clock scale. With relayout the view is laid out again at
     * once, for a scale that changes while the clock is shown. A null view is ignored.
     */
    public static void applyClockScale(float scale, AbsClockView clockView, boolean relayout) {
        if (clockView == null) {
            return;
        }
        clockView.setScale(scale);
        if (relayout) {
            clockView.requestLayout();
        }
    }
}
