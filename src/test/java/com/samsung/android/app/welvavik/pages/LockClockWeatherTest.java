/*
 * Checks that a weather reading saved by the weather app ends up on the lock clock only after the
 * lock-screen editor has turned weather on. The test follows the keyguard's startup order: it
 * creates the plug-in, hands it its callback and attaches a frame placed in a window. It then
 * saves the editor's setting, the weather app's selected location and a reading for that location,
 * calling settle after each change. settle lets background reads finish and their main-thread
 * reports run. The clock view is found again before the last assertions, so they check the view
 * the page holds at that point.
 */
package com.samsung.android.app.welvavik.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.systemui.keyguard.KeyguardStatusViewHost;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardStatusViewImpl;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.sec.android.daemonapp.WeatherProvider;

import app.component.ComponentHolder;
import app.database.tables.SharedHolder;
import app.database.tables.StorageAdapter;
import velmeria.LockScreenSettingData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock clock's weather, read from the weather app (its provider's stand-in) through the status-view plug-in. */
@RunWith(RobolectricTestRunner.class)
public class LockClockWeatherTest {
    /**
     * Robolectric's per-test application; the frame and the plug-in both use it as their context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final FrameLayout frame = new FrameLayout(app);
    private PluginKeyguardStatusViewImpl plugin;

    @Before
    public void openThisTestsDatabase() {
        ((StorageAdapter) SharedHolder.sharedManager.target).close();
        // Clearing the target before initDbAdapter makes the manager open a new adapter in this
        // test's data folder instead of reusing the closed one.
        SharedHolder.sharedManager.target = null;
        SharedHolder.sharedManager.initDbAdapter(app, true);
        // The app component is cleared at the start of every test in this class, before the
        // plug-in is created.
        ComponentHolder.instance.component = null;
    }

    @After
    public void destroy() {
        // Releases the plug-in that the test created, so its listeners and views do not carry over
        // into the next test.
        plugin.onDestroy();
    }

    /** The background read, then its report on the main thread. */
    private static void settle() throws InterruptedException {
        // Runs 40 rounds of a 50 ms sleep followed by a main-looper idle, about two seconds in
        // all. The sleep gives a background thread time to finish its read, and the idle runs
        // whatever it posted. Work that takes longer than this would not be seen by the assertions
        // that follow.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search in child order that returns the first AbsClockView at or below the given
     * view, or null if there is none.
     */
    private static AbsClockView find(View view) {
        if (view instanceof AbsClockView) {
            return (AbsClockView) view;
        }
        // The instanceof check sits in the loop condition, so a view that is not a group skips the
        // loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsClockView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void weatherAppsReadingReachesTheLockClockOnceWeatherIsShown() throws Exception {
        WeatherProvider weatherApp = Robolectric.setupContentProvider(WeatherProvider.class, WeatherProvider.AUTHORITY);
        shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        // The same permission and version-code setup as PluginKeyguardStatusViewImplTest's start,
        // so the plug-in reads the settings database directly.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        plugin = Robolectric.buildService(PluginKeyguardStatusViewImpl.class).create().get();
        plugin.onCreate(app, new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        plugin.setPluginWelvaVikCallback(new KeyguardStatusViewHost(app));
        // Gives the frame a window, so the status view the plug-in adds under it is attached.
        app.getSystemService(WindowManager.class).addView(frame, new WindowManager.LayoutParams());
        plugin.attachWelvaVikContainer(frame, null);
        settle();

        // The lock-screen editor turns weather on, then the weather app saves 20 °C for its favourite location.
        LockScreenSettingData lock = new LockScreenSettingData(app);
        lock.clockShowWeatherInfo.setValue(1);
        lock.saveData();
        // Tells the plug-in's observers that the weather setting changed; settle then lets it
        // re-read the setting.
        LockContentProvider.notifyLockClockShowWeatherInfoChange(app);
        settle();
        ContentValues setting = new ContentValues();
        setting.put("COL_SETTING_LAST_SEL_LOCATION", "226081");
        setting.put("COL_SETTING_TEMP_SCALE", 1);
        weatherApp.insert(Uri.parse("content://" + WeatherProvider.AUTHORITY + "/settings"), setting);
        AbsClockView clock = find(frame);
        // At this point the location is selected but there is no reading for it yet, so the
        // clock's weather info stays disabled.
        assertFalse(clock.weatherInfo.isEnabled());
        ContentValues reading = new ContentValues();
        // The reading's key repeats the selected location's value, which ties this reading to that
        // location.
        reading.put("COL_WEATHER_KEY", "226081");
        reading.put("COL_WEATHER_CURRENT_TEMP", 20.4f);
        weatherApp.insert(Uri.parse("content://" + WeatherProvider.AUTHORITY + "/weatherinfo"), reading);
        settle();

        clock = find(frame);
        assertTrue(clock.showWeatherInfo);
        assertTrue(clock.weatherInfo.isEnabled());
        // The stored 20.4 is shown as "20" followed by a degree sign.
        assertEquals("20\u00b0", clock.weatherInfo.getTemperature());
        assertTrue(clock.isWeatherShown());
    }
}
