/*
 * Uses ClockFaceApp.install to put the clock-face app into the Robolectric process. The tests then
 * check which clocks ClockInfoManager and ClockFaceConfigManager derive from that app's list, and
 * that applying a face through this app's provider reaches the clock-face app's provider as a
 * vote. Setup clears both singletons first, so a manager built in one test is not reused with
 * another test's application.
 */
package com.samsung.android.sdk.clockface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.clock.widget.ClockFaceInfoManager;
import app.clock.widget.ClockInfoManager;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import run.ClockFaceApp;

/** The clock faces the separate clock-face app lists, as this app finds and applies them. */
@RunWith(RobolectricTestRunner.class)
public class ClockFaceAppTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both managers are process-wide; each test starts from its own application.
        ClockInfoManager.instance = null;
        ClockFaceInfoManager.instance = null;
    }

    @Test
    public void theFacesTheClockFaceAppListsBecomeClocks() {
        // Must run before getInstance, so the manager is built while the clock-face app's list is
        // present.
        ClockFaceApp.install(app);
        ClockInfoManager manager = ClockInfoManager.getInstance(app);
        // Type 60012 from the list resolves to a clock that uses the generic face layout and keeps
        // its face type.
        ClockInfo face = manager.getClockInfo(60012, Category.LOCK_SCREEN);
        assertEquals(R.layout.clock_view_face, face.getLayoutId());
        assertEquals(60012, face.getFaceClockType());
        // faceAdditionalAlign 1 adds the right-aligned face 69012 with the same settings.
        assertEquals(69012, manager.getClockInfo(69012, Category.AOD).getFaceClockType());
        // Face 3 is listed for the lock screen only.
        assertEquals(60003, manager.getClockInfo(60003, Category.LOCK_SCREEN).getFaceClockType());
        // Face 60003 has no AOD entry, so the lookup throws instead of falling back.
        assertThrows(IllegalArgumentException.class, () -> manager.getClockInfo(60003, Category.AOD));
    }

    @Test
    public void withoutTheClockFaceAppThereIsNoFace() {
        // Without install there is no list to draw from, so the type that resolves in the first
        // test is rejected here.
        assertThrows(IllegalArgumentException.class,
                () -> ClockInfoManager.getInstance(app).getClockInfo(60012, Category.LOCK_SCREEN));
    }

    @Test
    public void facesOutsideTheMetaDataFallBackOnlyInTheHoneyFaceRange() {
        ClockFaceApp.install(app);
        ClockFaceConfigManager configs = new ClockFaceConfigManager(app);
        // 41005 still yields a config with its own type, while 42000 and 60099 give null; the
        // range check decides which types may fall back.
        ClockFaceConfig honeyFace = configs.getClockFaceConfig(41005, 2);
        assertNotNull(honeyFace);
        assertEquals(41005, honeyFace.getClockFaceType());
        assertNull(configs.getClockFaceConfig(42000, 2));
        assertNull(configs.getClockFaceConfig(60099, 2));
    }

    @Test
    public void applyingAFaceVotesItUpInTheClockFaceApp() {
        ClockFaceApp.install(app);
        ContentValues values = new ContentValues();
        values.put("lock_clock_type", 60012);
        // Writing the lock clock type through this app's settings provider is what applies the
        // face.
        app.getContentResolver().update(
                Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type"), values, null, null);
        try (Cursor c = app.getContentResolver().query(
                Uri.parse("content://com.samsung.android.app.clockface.provider/clock_face/clock_face_list"), null, null, null, null)) {
            // The clock-face app's list holds one row: the applied type 60012 in column 0 and 1 in
            // column 1 after a single apply.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(60012, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
    }
}
