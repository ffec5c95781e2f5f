/*
 * Robolectric tests of clock-face app faces that carry a watch-face document, drawn either by a
 * legacy surface view or by a renderer-backed surface. setUp clears both info manager singletons,
 * installs the clock-face app and posts a sticky battery broadcast at 57 of 100. showFace builds
 * the face for a type and category through the provider plug-in, then shows it in an activity once
 * the main looper has run. The tests read the chosen style and complication values, hand a
 * rule-less answer to the request listener, and tap the renderer surface in and out of ambient
 * mode. The class runs with the PackageProperties shadow.
 */
package com.samsung.android.uniform.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.clock.widget.ClockFaceInfoManager;
import app.clock.widget.ClockInfoManager;
import app.watchface.WatchFaceView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.uniform.plugins.UfClockProvider;
import com.samsung.android.uniform.widget.clock.honeyface.dwf.WatchFaceSurfaceView;
import com.samsung.android.uniform.widget.clock.honeyface.legacy.WatchfaceSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import run.ClockFaceApp;
import run.PackageProperties;

/** Clock faces that show a watch-face document: a studio face (legacy surface) and a downloadable face (renderer). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PackageProperties.class)
public class WatchFaceDocumentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so no manager cached by an earlier test carries over.
        ClockInfoManager.instance = null;
        ClockFaceInfoManager.instance = null;
        // Installed before any face is requested, so the provider finds the app's service.
        ClockFaceApp.install(app);
        // Level 57 over scale 100 is the "57%" the battery complications must show.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** A face of the clock-face app as a clock loader gets it from the clock provider plug-in (category 2 the lock
     * screen, 16 the sub screen), in a window. */
    private ClockFaceCustomView showFace(int type, int category) {
        Shadows.shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        UfClockProvider provider = new UfClockProvider();
        provider.onCreate(app, new ClockManager.PluginContextWrapper(app, app.getClassLoader()));
        // The cast fails if the type builds a view other than ClockFaceCustomView.
        ClockFaceCustomView view = (ClockFaceCustomView) provider.getClockView(type, category);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // Running queued main-thread work applies the app's answer and sets up the surfaces before
        // the caller reads them.
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void aStudioFaceShowsItsWatchFaceWithTheChosenStyleAndSystemComplications() {
        WatchfaceSurfaceView surface = showFace(41002, 2).legacySurfaceView;
        // A viewer is present only once the face's document has been loaded.
        assertNotNull(surface.viewer);
        // The clock-face app asks face 41002 in style 1 of the document's "style" list.
        assertEquals("bold", surface.complicationHolder.getOption("style").getId());
        // Slots are numbered from 11 in document order: time, date, battery.
        assertEquals("57%", surface.faceState.getDataValue("COMPLICATION.13.TEXT").asString());
        // One or two hour digits, a colon and two minute digits, then anything, so both "9:05 AM"
        // and "21:05" match.
        assertTrue(surface.faceState.getDataValue("COMPLICATION.11.TEXT").asString().matches("\\d{1,2}:\\d{2}.*"));
        // %02d pads the day, so the 5th of the month is expected as "05".
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),
                surface.faceState.getDataValue("COMPLICATION.12.TEXT").asString());
    }

    @Test
    public void aDownloadableFaceTakesItsStyleAndItsBatteryComplication() {
        // Face 41504 shows the package in the watch-face format, in style 2.
        WatchFaceView renderer = showFace(41504, 2).dwfSurfaceView.renderer;
        // The configuration provider is cast to its implementation class to read the selected
        // option.
        assertEquals("outline", ((providers.ConfigurationProviderImpl) renderer.viewer.configurationProvider)
                .getOption("style").getId());
        // The complication's text is asked for at the present instant.
        assertEquals("57%", renderer.faceHelper.getData("COMPLICATION.BATTERY").template.text
                .getTextAt(System.currentTimeMillis()).toString());
    }

    @Test
    public void aFaceAnsweredNextWithoutRulesShowsTheAnswersViews() {
        // The face is shown first so that its request listener exists.
        ClockFaceCustomView view = showFace(41002, 2);
        // The clock-face app's next answer is plain views: its attributes hold no rule set.
        RemoteViews views = new RemoteViews(app.getPackageName(), R.layout.clockface_app_face);
        views.setTextViewText(R.id.clockface_app_hour, "10");
        Bundle answer = new Bundle();
        // An empty attributes bundle carries no rule set, so the views should be shown as sent.
        answer.putParcelable("remoteViews", views);
        answer.putParcelable("attributes", new Bundle());
        // Called directly, as the service's answer would be, without going through a binder.
        view.clockFaceRequestListener.onInfoReceived(answer);
        assertEquals("10", ((TextView) view.remoteViewRootView.findViewById(R.id.clockface_app_hour)).getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    private static void tap(WatchFaceSurfaceView surface, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and instant make a tap of zero duration.
        surface.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnTheDateOpensTheCalendarExceptWhileAmbient() {
        WatchFaceSurfaceView surface = showFace(41502, 16).dwfSurfaceView; // the sub screen, where taps reach the face
        // The same point is tapped in both modes, so only the ambient state differs.
        surface.setAmbient(true);
        tap(surface, 180, 170);
        // getNextStartedActivity removes the intent it returns; null means nothing was started
        // while ambient.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        surface.setAmbient(false);
        tap(surface, 180, 170);
        // Checks the first category of the intent the non-ambient tap started.
        assertEquals("android.intent.category.APP_CALENDAR",
                Shadows.shadowOf(app).getNextStartedActivity().getCategories().iterator().next());
    }
}
