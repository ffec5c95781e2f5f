/*
 * Robolectric tests of clock face 60012, which the clock provider plug-in builds and which fills
 * its views from the clock-face app service's answers. setUp clears both info manager singletons
 * and posts a sticky battery broadcast, so each test starts with no cached manager and a known
 * battery state. showFace grants the provider permission, creates the provider and gets the view.
 * It can pin a battery level, then puts the view in an activity and runs the main looper so the
 * binding and answer are handled before any assertion. The last test drives ClockFaceMessenger by
 * hand against a service stripped of its permission.
 */
package com.samsung.android.uniform.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.clock.widget.ClockFaceInfoManager;
import app.clock.widget.ClockFaceListener;
import app.clock.widget.ClockFaceMessenger;
import app.clock.widget.ClockInfoManager;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.uniform.plugins.UfClockProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import run.ClockFaceApp;

/** A clock face of the clock-face app, drawn from what its service sends (IClockFace through ClockFaceMessenger). */
@RunWith(RobolectricTestRunner.class)
public class ClockFaceViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so no manager cached by an earlier test carries over; both are built again for
        // this test's application.
        ClockInfoManager.instance = null;
        ClockFaceInfoManager.instance = null;
        // Sticky, so a receiver registered later still gets it. Level 57 over scale 100 is the
        // "57%" the first test expects, and the status is discharging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** Face 60012 as the lock screen's clock loader gets it from the clock provider plug-in (category 2), in a window. */
    private ClockFaceView showFace(int fixedBatteryLevel) {
        // Granted before onCreate so the provider already holds it when it starts.
        Shadows.shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        UfClockProvider provider = new UfClockProvider();
        provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));
        ClockFaceView view = (ClockFaceView) provider.getClockView(60012, 2);
        // A negative level keeps the measured one; only 0 and up are pinned.
        if (fixedBatteryLevel >= 0) {
            view.setFixedBatteryLevel(fixedBatteryLevel);
        }
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // Runs queued main-thread work so the messenger binds and the answer is applied before the
        // caller reads any text.
        ShadowLooper.idleMainLooper();
        return view;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
     * absent, either of which fails the calling test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anAttachedFaceShowsTheTimeAndTheBatteryLevelItsRulesAskFor() {
        ClockFaceApp.install(app);
        ClockFaceView view = showFace(-1);
        assertNotNull(view.remoteViewRootView);
        assertEquals("57%", text(view, R.id.clockface_app_battery));
        assertEquals(View.VISIBLE, view.findViewById(R.id.clockface_app_battery).getVisibility());
        // Parsed as an int so that a padded minute text such as "07" still equals 7.
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        assertEquals(minute, Integer.parseInt(text(view, R.id.clockface_app_minute)));
        // A non-null binder shows the messenger is still bound after the face got its answer.
        assertNotNull(view.clockFaceMessenger.binder);
    }

    @Test
    public void aFixedBatteryLevelReplacesTheMeasuredOne() {
        ClockFaceApp.install(app);
        // 30 is pinned through setFixedBatteryLevel, so the face shows "30%" although the
        // broadcast said 57.
        assertEquals("30%", text(showFace(30), R.id.clockface_app_battery));
    }

    @Test
    public void aServiceWithoutTheClockFacePermissionIsNotAsked() throws Exception {
        ClockFaceApp.install(app);
        // The service component comes from a string resource in "package/class" form.
        ComponentName component = ComponentName.unflattenFromString(app.getString(R.string.config_clock_face_component));
        ServiceInfo service = app.getPackageManager().getServiceInfo(component, 0);
        // With its permission cleared, the service no longer asks for the clock-face permission,
        // and the test expects the messenger to refuse it.
        service.permission = null;
        Shadows.shadowOf(app.getPackageManager()).addOrUpdateService(service);
        ClockFaceMessenger messenger = new ClockFaceMessenger(app, app, Category.AOD);
        // Set by hand so the messenger counts as attached without a window.
        messenger.attached = true;
        // A one-element array lets the lambda store the answer, since a lambda may only capture
        // effectively final locals.
        Bundle[] answer = {null};
        ClockFaceListener listener = bundle -> answer[0] = bundle;
        // Refused at once with false; after the looper runs, no binder and no answer show that the
        // request never reached the service.
        assertFalse(messenger.requestClockFaceInfo(new Bundle(), listener));
        ShadowLooper.idleMainLooper();
        assertNull(messenger.binder);
        assertNull(answer[0]);
    }
}
