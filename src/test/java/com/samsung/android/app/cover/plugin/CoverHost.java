package com.samsung.android.app.cover.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.IPowerManager;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.clock.widget.ClockInfoManager;
import app.component.ComponentHolder;
import app.util.ClockPackUtils;

import battery.charge.BrariRioManager;

import com.samsung.android.cover.CoverState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * The system UI's part in the cover tests: a phone with a cover, its screen on and its power
 * service turning the screen off on a sleep request, creates the plug-in, attaches a
 * closed cover of the given type to a frame in the cover window, tells its state and wakes. Each test is a new start
 * of the system UI, so the process-wide component and clock lists of an earlier test are dropped first; close() after
 * the test detaches the cover and leaves the next test a phone without a cover, component or cover battery view.
 */
public final class CoverHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final PluginViewCoverImpl plugin;
    public final FrameLayout frame;
    public final int type;
    private static CoverHost last;

    public CoverHost(int type) {
        this.type = type;
        ComponentHolder.instance.component = null;
        ClockInfoManager.instance = null;
        ClockPackUtils.coverFeatureState = -1;
        shadowOf(app.getPackageManager()).setSystemFeature("com.sec.feature.cover", true);
        PowerManager power = app.getSystemService(PowerManager.class);
        shadowOf(power).turnScreenOn(true);
        // The power service: a request to sleep turns the screen off.
        Object service = ReflectionHelpers.getField(power, "mService");
        ReflectionHelpers.setField(power, "mService", Proxy.newProxyInstance(service.getClass().getClassLoader(),
                new Class<?>[]{IPowerManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("goToSleep")) {
                        shadowOf(power).turnScreenOn(false);
                    }
                    return method.invoke(service, args);
                }));
        plugin = Robolectric.buildService(PluginViewCoverImpl.class).create().get();
        plugin.onCreate(app, app);
        frame = new FrameLayout(app);
        app.getSystemService(WindowManager.class).addView(frame, new WindowManager.LayoutParams(1080, 2340,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, 0));
        ShadowLooper.idleMainLooper();
        frame.getViewRootImpl().windowFocusChanged(true);
        plugin.onCoverAttached(frame, state(false));
        plugin.onCoverStateUpdated(state(false));
        plugin.onStartedWakingUp();
        ShadowLooper.idleMainLooper();
        last = this;
    }

    /** Detaches the last cover and drops what it left in the process (see the class comment). */
    public static void close() {
        if (last != null) {
            last.plugin.onCoverDetached();
            last = null;
        }
        ComponentHolder.instance.component = null;
        ClockInfoManager.instance = null;
        ClockPackUtils.coverFeatureState = -1;
        BrariRioManager.INSTANCE.batteryVisible = false;
    }

    /** The attached cover of this type, closed or open. */
    public CoverState state(boolean open) {
        return new CoverState(open, type, 0, 1080, 2340, true, 0);
    }
}
