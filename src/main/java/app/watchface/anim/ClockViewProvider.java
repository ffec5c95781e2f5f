/*
 * Gives a controller the clock, date, alternate-calendar and battery views it updates.
 */
package app.watchface.anim;

import android.view.View;
import android.widget.TextView;

import com.samsung.android.nexus.view.ClockView;

public interface ClockViewProvider {
    TextView getAlternateCalendarView();

    View getBatteryView();

    ClockView getClockView();

    TextView getDateView();
}
