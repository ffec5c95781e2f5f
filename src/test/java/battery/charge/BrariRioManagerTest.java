/*
 * Feeds battery broadcasts to the clock provider and to BrariRioManager and checks what they show.
 * The first test attaches a UfClockProvider clock view to a window and reads its battery text and
 * spoken description. The second follows the manager's charging display mode through plug-in, five
 * seconds, and unplug. The third checks how formatRemainingTime rounds.
 */
package battery.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import battery.ui.BatteryMonitor;
import battery.ui.BatteryListener;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.uniform.plugins.UfClockProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrariRioManagerTest {

    private static void reportBattery(Application app, int level, boolean plugged) {
        // The broadcast is sticky, so a receiver registered later still receives the last report.
        // The scale is fixed at 100, which makes the level a percentage.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Idling runs the receivers before the caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pluggedAt57TheClockBatteryShowsItCharging() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        UfClockProvider provider = new UfClockProvider();
        provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));
        reportBattery(app, 57, true);

        FrameLayout window = new FrameLayout(app);
        window.addView((android.view.View) provider.getClockView(2, 2));
        // The window is added through the window manager so the clock view is attached before its
        // text is read.
        app.getSystemService(android.view.WindowManager.class).addView(window,
                new android.view.WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = window.findViewById(R.id.common_battery_text);
        assertEquals("57%", text.getText().toString());
        // The content description uses the charging wording with the same 57.
        assertEquals(app.getString(R.string.common_battery_charging_percent, 57), text.getContentDescription().toString());
    }

    @Test
    public void plugInShowsTheDetailForFiveSecondsThenTheRemainingTime() {
        Application app = RuntimeEnvironment.getApplication();
        BrariRioManager manager = BrariRioManager.INSTANCE;
        manager.timerFlags = 3;
        // The first report is unplugged, so the monitor starts from a discharging state and the
        // mode is NONE.
        reportBattery(app, 57, false);
        BatteryMonitor monitor = new BatteryMonitor(app);
        monitor.addListener(new BatteryListener(1, manager));
        assertEquals(ChargingDisplayMode.NONE, manager.chargingState.state);

        reportBattery(app, 57, true);
        // Plugging in switches to the detail text together with the remaining time.
        assertEquals(ChargingDisplayMode.DETAIL_TEXT_AND_REMAIN_TIME, manager.chargingState.state);
        // After five seconds of looper time the detail gives way to the battery and the remaining
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ChargingDisplayMode.BATTERY_AND_REMAIN_TIME, manager.chargingState.state);

        // Unplugging returns the mode to NONE whatever the level.
        reportBattery(app, 58, false);
        assertEquals(ChargingDisplayMode.NONE, manager.chargingState.state);
    }

    @Test
    public void remainingTimeRoundsHalfMinutesUpBelowAnHour() {
        Application app = RuntimeEnvironment.getApplication();
        // 2,670,000 ms is 44.5 minutes, which rounds up to 45. 7,290,000 ms is 121.5 minutes and
        // shows as 2 h 1 min, so the half minute is dropped above an hour. Zero gives an empty
        // string.
        assertEquals(app.getString(R.string.kg_power_time_format_minute, 45), BrariRioManager.formatRemainingTime(app, 2_670_000L));
        assertEquals(app.getString(R.string.kg_power_time_format_hour_minute, 2, 1), BrariRioManager.formatRemainingTime(app, 7_290_000L));
        assertEquals("", BrariRioManager.formatRemainingTime(app, 0L));
    }
}
