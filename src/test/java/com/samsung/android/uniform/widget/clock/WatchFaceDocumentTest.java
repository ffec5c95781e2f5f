package com.samsung.android.uniform.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.clock.widget.ClockFaceInfoManager;
import app.clock.widget.ClockInfoManager;
import app.watchface.WatchFaceView;

import com.samsung.android.app.clockface.service.ClockFaceService;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.sdk.clockface.rule.HoneyFaceRule;
import com.samsung.android.uniform.widget.clock.honeyface.dwf.WatchFaceSurfaceView;
import com.samsung.android.uniform.widget.clock.honeyface.legacy.WatchfaceSurfaceView;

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

/** Clock faces that show a watch-face document: the studio face view and the downloadable-face renderer. */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceDocumentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClockInfoManager.instance = null;
        ClockFaceInfoManager.instance = null;
        ClockFaceApp.install(app);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void aHoneyFaceShowsItsWatchFaceWithTheChosenStyleAndSystemComplications() {
        ClockFaceCustomView view = (ClockFaceCustomView) View.inflate(app, R.layout.clock_view_face_custom, null);
        // The type the clock view reads from its layout attributes.
        view.clockType = 41002;
        view.setCategory(Category.AOD);
        view.setFaceClockType(41002);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        ShadowLooper.idleMainLooper();
        WatchfaceSurfaceView surface = view.legacySurfaceView;
        assertNotNull(surface.viewer);
        // The clock-face app asks face 41002 in style 1 of the document's "style" list.
        assertEquals("bold", surface.complicationHolder.getOption("style").getId());
        // Slots are numbered from 11 in document order: time, date, battery.
        assertEquals("57%", surface.faceState.getDataValue("COMPLICATION.13.TEXT").asString());
        assertTrue(surface.faceState.getDataValue("COMPLICATION.11.TEXT").asString().matches("\\d{1,2}:\\d{2}.*"));
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),
                surface.faceState.getDataValue("COMPLICATION.12.TEXT").asString());
    }

    /** What the clock face view does for a downloadable face: a renderer loads the face package into the surface. */
    private WatchFaceSurfaceView loadDownloadableFace(Category category, String style) throws Exception {
        WatchFaceSurfaceView surface = View.inflate(app, R.layout.layout_clock_face_custom_item_honeyface_surface, null)
                .findViewById(R.id.item_honeyface_surface_dwf);
        surface.category = category;
        surface.suspend = false;
        String face = ClockFaceService.WATCH_FACE;
        surface.renderer = new WatchFaceView(app, surface, style);
        surface.renderer.load(app.createPackageContext(face, Context.CONTEXT_RESTRICTED), face, surface.renderSurface,
                false, new HoneyFaceRule(face, 1, "honeyface", style), category, null);
        ShadowLooper.idleMainLooper();
        return surface;
    }

    @Test
    public void aDownloadableFaceTakesItsStyleAndItsBatteryComplication() throws Exception {
        WatchFaceView renderer = loadDownloadableFace(Category.AOD, "style=2").renderer;
        assertEquals("outline", ((providers.ConfigurationProviderImpl) renderer.viewer.configurationProvider)
                .getOption("style").getId());
        assertEquals("57%", renderer.faceHelper.getData("COMPLICATION.BATTERY").template.text
                .getTextAt(System.currentTimeMillis()).toString());
    }

    private static void tap(WatchFaceSurfaceView surface, float x, float y) {
        long now = SystemClock.uptimeMillis();
        surface.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnTheDateOpensTheCalendarExceptWhileAmbient() throws Exception {
        WatchFaceSurfaceView surface = loadDownloadableFace(Category.SUB_UI, "");
        surface.setAmbient(true);
        tap(surface, 180, 170);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        surface.setAmbient(false);
        tap(surface, 180, 170);
        assertEquals("android.intent.category.APP_CALENDAR",
                Shadows.shadowOf(app).getNextStartedActivity().getCategories().iterator().next());
    }
}
