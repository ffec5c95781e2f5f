/*
 * Drives the always-on-display plug-in and its helpers the way the system UI would, and checks
 * only effects the test can observe: callback calls recorded as strings, windows in the shadow
 * window manager, and visible text. The first test registers an AOD service, clears the
 * process-wide wrapper, creates the plug-in on a provisioned phone whose screen is not
 * interactive, and starts dreaming into a root. It then posts a toast and a charging broadcast.
 * The second test connects a fingerprint listener straight to the clock pack's mode manager. The
 * third test feeds single down events to the double-tap listener and counts the clicks.
 */
package com.samsung.android.app.clockpack.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.systemui.plugins.aod.PluginAOD;
import com.samsung.android.aod.AODManager;
import com.samsung.android.aod.AODToast;
import com.samsung.android.app.aodservice.common.widget.ChargingInfoOnlyContainer;
import com.samsung.android.app.clockpack.ClockPack;
import com.samsung.android.app.clockpack.manager.FingerprintAodListener;
import com.samsung.android.bio.fingerprint.sdk.aod.FingerprintHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.clock.widget.AodManagerWrapper;
import app.database.tables.SharedHolder;
import app.touch.DoubleTapTouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The always-on overlay as the system UI drives it: doze toasts and the charging info at the bottom; then the
 * fingerprint and double-tap rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class AodOverlayTest {

    @Test
    public void dozeToastAndChargingInfoShowOnTheDreamingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is registered under "aod" before the plug-in is created, so it is in place
        // for any lookup that onCreate makes.
        AODManager aod = new AODManager();
        shadowOf(app).setSystemService("aod", aod);
        // The wrapper is process-wide: drop the one an earlier test made around its own AOD service.
        AodManagerWrapper.instance = null;
        // Before the plug-in exists, the phone is marked as set up and its screen as not
        // interactive, which is the dozing state the test expects.
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        // Each callback is stored in arrival order as "state N", "request N" or "finish N"; bottom
        // keeps every view passed to the UI callback, so the test can assert the count of calls
        // and the last one.
        List<String> calls = new ArrayList<>();
        List<View> bottom = new ArrayList<>();
        PluginClockPackImpl plugin = new PluginClockPackImpl();
        plugin.onCreate(app, app);
        // One process here: the plug-in's settings would go through the app's provider, which reads its database
        // through the same shared adapter, so the app's own adapter is put back.
        SharedHolder.sharedManager.initDbAdapter(app, true);
        plugin.setAODPluginCallback(new PluginAOD.Callback() {
            public void onRequestState(int state) { calls.add("state " + state); }
            public void onRequestMOD(int reason) { calls.add("request " + reason); }
            public void onFinishMOD(int reason) { calls.add("finish " + reason); }
        });
        plugin.setAODUICallback(bottom::add);
        FrameLayout root = new FrameLayout(app);
        FrameLayout overlay = new FrameLayout(app);
        // The overlay child carries the tag string. The charging step later checks that this same
        // view is visible.
        overlay.setTag("aod_overlay_container");
        root.addView(overlay);
        // The settings lookup answers every key with the default value it is given.
        plugin.onDreamingStarted(root, (key, defaultValue) -> defaultValue);

        // A 3000 ms toast: after one idle, exactly one window exists, its only shown text is
        // "Hello", and the mode has been requested with reason 1.
        aod.requestAODToast(new AODToast.Builder("Hello").setDurationInMillis(3000).build());
        ShadowLooper.idleMainLooper();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertEquals(1, windows.getViews().size());
        assertEquals(Arrays.asList("Hello"), texts(windows.getViews().get(0)));
        assertEquals(Arrays.asList("request 1"), calls);

        // The looper clock moves on by the toast's full 3000 ms. The window is removed and the
        // mode is finished with the same reason, so the list holds two entries.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(windows.getViews().isEmpty());
        assertEquals(Arrays.asList("request 1", "finish 1"), calls);

        // The battery intent is sticky, so a receiver registered later still gets it. Level 60 of
        // scale 100 is what the last assertion expects to see shown as "Charging (60%)".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
                .putExtra(BatteryManager.EXTRA_STATUS, 2).putExtra(BatteryManager.EXTRA_LEVEL, 60)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Expected results: exactly one view handed to the UI callback, of the charging container
        // type; the overlay made visible; and the last callback is "state 4".
        plugin.onChargingAnimStarted(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, bottom.size());
        assertTrue(bottom.get(0) instanceof ChargingInfoOnlyContainer);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("state 4", calls.get(calls.size() - 1));
        // texts() counts only views where isShown() is true, which needs the view to be attached
        // to a window. So the container is added to the root, the root to the window manager, and
        // the looper runs once more before the text is read.
        root.addView(bottom.get(0));
        app.getSystemService(WindowManager.class).addView(root, new WindowManager.LayoutParams());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Charging (60%)"), texts(bottom.get(0)));
    }

    @Test
    public void fingerprintOnTheAodRequestsThenFinishesTheMode() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        ClockPack clockPack = new ClockPack(app);
        // The callback is set directly on the clock pack's field, so the mode manager's calls
        // reach the list without a plug-in.
        clockPack.pluginCallback = new PluginAOD.Callback() {
            public void onRequestState(int state) { calls.add("state " + state); }
            public void onRequestMOD(int reason) { calls.add("request " + reason); }
            public void onFinishMOD(int reason) { calls.add("finish " + reason); }
        };
        FingerprintAodListener listener = new FingerprintAodListener(clockPack.modManager);
        // A stock phone has no fingerprint view to listen to.
        assertNull(new FingerprintHelper(app).semRegisterFingerprintViewListener(listener));

        // Each call is followed by an idle so posted work runs in order; the list must then be
        // exactly one request and one finish, both with reason 1.
        listener.onStarted();
        ShadowLooper.idleMainLooper();
        listener.onStopped();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("request 1", "finish 1"), calls);
    }

    @Test
    public void doubleTapClicksOnlyForTwoTapsWithin500MsAnd100Px() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A one-element array, because the click lambda can only capture a local that is
        // effectively final.
        int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);
        DoubleTapTouchListener listener = new DoubleTapTouchListener();
        // The two taps are 50 px apart on each axis, about 70.7 px in a straight line and inside
        // the limits, so the view gets one click.
        tap(listener, view, 100, 100);
        tap(listener, view, 150, 150);
        assertEquals(1, clicks[0]);

        // This pair is 60 px and 80 px apart. The root of 3600 + 6400 = 10000 is exactly 100 px,
        // and the test expects no click, so a gap of exactly 100 px is outside the limit.
        tap(listener, view, 100, 100);
        tap(listener, view, 160, 180);
        assertEquals("60 and 80 px apart is 100 px", 1, clicks[0]);

        tap(listener, view, 100, 100);
        // Every event is created with time 0, so the gap is simulated instead. Moving the stored
        // last-tap time back 600 ms puts the next tap 600 ms after it, beyond 500 ms, so no click.
        listener.lastTapTime -= 600;
        tap(listener, view, 100, 100);
        assertEquals("600 ms apart", 1, clicks[0]);
        // This tap follows the one just before within the window and at the same spot, so it is
        // the second click.
        tap(listener, view, 100, 100);
        assertEquals(2, clicks[0]);
    }

    private static void tap(DoubleTapTouchListener listener, View view, float x, float y) {
        // Each tap is a single ACTION_DOWN with no matching up event; the listener must return
        // true to consume it.
        assertTrue(listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
    }

    /**
     * Walks the tree depth-first in child order and collects the non-empty text of each shown
     * TextView. Hidden or unattached views add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
