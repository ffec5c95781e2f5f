/*
 * Each test installs the clock-face app, shows a face through the clock provider plug-in inside an
 * activity, sends a system broadcast, and checks the state that the face's receivers updated.
 * Package removal is checked through the lock clock type stored in this app's settings provider.
 * Battery and date changes are checked through complication values read from the legacy and
 * downloadable renderers. Each test clears ClockInfoManager.instance first, so the manager is
 * rebuilt against the newly installed app.
 */
package com.samsung.android.uniform.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;

import java.time.Instant;

import app.clock.widget.ClockInfoManager;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.uniform.plugins.UfClockProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import run.ClockFaceApp;
import run.PackageProperties;

/** The clock-face views' runtime receivers (DispatchReceiver kinds 10, 13 and 14), registered by the faces they show. */
@RunWith(RobolectricTestRunner.class)
public class ClockFaceReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void removingTheClockFaceAppPutsTheLockScreenBackOnItsDefaultClock() {
        Uri lockClockType = Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type");
        // Cleared before install so the singleton is created against the list the install
        // provides.
        ClockInfoManager.instance = null;
        ClockFaceApp.install(app);
        ContentValues face = new ContentValues();
        face.put("lock_clock_type", 60012);
        // Applies face 60012 through the settings provider before it is shown.
        app.getContentResolver().update(lockClockType, face, null, null);
        // The face has to be on screen before the broadcast, since the receivers come from the
        // faces shown.
        showFace(60012);

        // The package URI names the clock-face app, whose removal the receiver reacts to.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.samsung.android.app.clockface")));
        ShadowLooper.idleMainLooper();
        try (Cursor cursor = app.getContentResolver().query(lockClockType, null, null, null, null)) {
            cursor.moveToFirst();
            // The stored type, read as a string from the CONTENT_TYPE column, must equal the
            // manager's default lock-screen clock type.
            assertEquals(String.valueOf(ClockInfoManager.getInstance(app).getDefaultClockInfo(Category.LOCK_SCREEN).getClockType()),
                    cursor.getString(cursor.getColumnIndexOrThrow("CONTENT_TYPE")));
        }
    }

    @Test
    @Config(shadows = PackageProperties.class)
    public void aBatteryChangeReachesTheComplicationsOfAStudioFaceAndOfADownloadableFace() {
        ClockInfoManager.instance = null;
        ClockFaceApp.install(app);
        // Sticky, so receivers registered later get level 57 on registration; the later level 80
        // is what the assertions look for.
        app.sendStickyBroadcast(battery(57));
        ClockFaceCustomView studio = (ClockFaceCustomView) showFace(41002);
        ClockFaceCustomView downloadable = (ClockFaceCustomView) showFace(41504);

        // A plain broadcast: both faces are already showing, so their receivers hear it.
        app.sendBroadcast(battery(80));
        ShadowLooper.idleMainLooper();
        // Level 80 out of 100 reads "80%" both in the studio face's complication 13 text and in
        // the downloadable face's battery template.
        assertEquals("80%", studio.legacySurfaceView.faceState.getDataValue("COMPLICATION.13.TEXT").asString());
        assertEquals("80%", downloadable.dwfSurfaceView.renderer.faceHelper.getData("COMPLICATION.BATTERY").template.text
                .getTextAt(System.currentTimeMillis()).toString());
    }

    @Test
    @Config(shadows = PackageProperties.class)
    public void aDateChangeRefreshesTheDateComplicationOfADownloadableFace() {
        ClockInfoManager.instance = null;
        ClockFaceApp.install(app);
        ClockFaceCustomView downloadable = (ClockFaceCustomView) showFace(41504);
        // The assertNotSame below only needs this Instant to be replaced by another object, not a
        // later time.
        Instant before = downloadable.dwfSurfaceView.renderer.faceHelper.updatedAt.get("COMPLICATION.DATE");

        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        ShadowLooper.idleMainLooper();
        // Only the receiver's refresh would put a new Instant under this key.
        assertNotSame(before, downloadable.dwfSurfaceView.renderer.faceHelper.updatedAt.get("COMPLICATION.DATE"));
    }

    private static Intent battery(int level) {
        // The scale is fixed at 100, so the level reads directly as a percentage, e.g. 80 of 100.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** A clock-face app's face on the lock screen, as the clock provider plug-in gives it, in a window. */
    private View showFace(int type) {
        // Granted before every view request, since the provider's view call throws
        // SecurityException without it.
        Shadows.shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        UfClockProvider provider = new UfClockProvider();
        provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));
        // Category 2, the lock screen, as in the other provider tests.
        View view = provider.getClockView(type, 2);
        // Set as an activity's content so the view is attached to a window before the looper is
        // idled and its receivers are registered.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }
}
