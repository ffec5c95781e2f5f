/*
 * Builds clock views through UfClockProvider and places each in a window, then checks the animated
 * clocks' controllers. The character clock should switch to LOW_BATTERY on a 10-of-100 battery
 * broadcast. Once suspended, it should hide its main animation view within two simulated seconds.
 * The circle-animation clock's controller should return the colour index it was given and report a
 * positive circle size. The helper grants the provider permission before the provider is created
 * and drains the main looper before returning. Because of that, work the view posts while
 * attaching has already run when a test starts.
 */
package app.clock.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.watchface.anim.CharacterAnimationController;
import app.watchface.anim.CircleAnimationController;
import app.watchface.anim.WatchfaceState;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.uniform.plugins.UfClockProvider;
import com.samsung.android.uniform.widget.clock.DigitalWatchfaceCircleAnimationClockView;
import com.samsung.android.uniform.widget.clock.DigitalWatchfaceJSONAnimationClockView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockStyleFactoryTest {

    private static View shown(Application app, int clockType) {
        shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        UfClockProvider provider = new UfClockProvider();
        provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));
        View clock = (View) provider.getClockView(clockType, 2);
        FrameLayout window = new FrameLayout(app);
        window.addView(clock);
        // Adding the frame through WindowManager attaches the clock to a window, so its
        // attach-time setup runs as on a device.
        app.getSystemService(android.view.WindowManager.class).addView(window,
                new android.view.WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        shadowOf(Looper.getMainLooper()).idle();
        return clock;
    }

    @Test
    public void theCharacterClockTurnsToLowBatteryAndFadesWhenSuspended() {
        Application app = RuntimeEnvironment.getApplication();
        DigitalWatchfaceJSONAnimationClockView clock = (DigitalWatchfaceJSONAnimationClockView) shown(app, 100001);
        CharacterAnimationController controller = (CharacterAnimationController) clock.sceneController;

        // Sent sticky, so the intent also stays available to any later registration for battery
        // changes, not only to current receivers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WatchfaceState.LOW_BATTERY, controller.state);

        clock.onSuspendStateChanged(true);
        // idleFor moves the main looper's clock two seconds ahead, running delayed steps due in
        // that time, such as a fade that ends in INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, clock.findViewById(R.id.common_watchface_main_animation_view).getVisibility());
    }

    @Test
    public void theColorDuoClockGetsTheCircleControllerWhichKeepsItsColour() {
        Application app = RuntimeEnvironment.getApplication();
        DigitalWatchfaceCircleAnimationClockView clock = (DigitalWatchfaceCircleAnimationClockView) shown(app, 100002);
        CircleAnimationController controller = clock.animationController;
        android.os.Bundle extra = new android.os.Bundle();
        extra.putInt("circle_color_index", 1);
        controller.setExtraData(extra);
        // The index is read into a new, empty bundle, so the 1 must come from the controller's own
        // state.
        assertEquals(1, controller.getExtraData(new android.os.Bundle()).getInt("circle_color_index"));
        assertTrue(controller.circleSize > 0);
    }
}
