/*
 * Exercises the clock pack's settings provider through the app's ContentResolver. One test reads
 * and updates the lock clock type; the other edits a clock face while a routine profile is active.
 * queryType reads the single row's CONTENT_TYPE column as text and parses it. profileClockType
 * queries the profile URI with the profile id as the selection string and parses the JSON in the
 * row's "profile" column. The values read back are compared with ones written through
 * LockScreenSettingData or through the provider itself.
 */
package com.samsung.android.app.clockpack.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.clock.widget.ClockInfoManager;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import profile.ProfileParser;
import velmeria.LockScreenSettingData;

@RunWith(RobolectricTestRunner.class)
public class LockContentProviderTest {

    private static final Uri LOCK_CLOCK_TYPE =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type");
    private static final Uri LOCK_PROFILE =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile");

    /**
     * Exactly one row is required. The type is stored as text, so a value that is not a number
     * makes parseInt throw. Try-with-resources closes the cursor even when an assertion fails.
     */
    private static int queryType(ContentResolver resolver) {
        try (Cursor c = resolver.query(LOCK_CLOCK_TYPE, null, null, null, null)) {
            assertNotNull(c);
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return Integer.parseInt(c.getString(c.getColumnIndexOrThrow("CONTENT_TYPE")));
        }
    }

    @Test
    public void lockClockTypeReadsTheStoredTypeAndAnUpdateIsReadBack() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        LockScreenSettingData stored = new LockScreenSettingData(RuntimeEnvironment.getApplication());
        stored.loadData();
        // The stored selection is the baseline, and the provider must report the same number.
        int current = (Integer) stored.selectedClockType.get();
        assertEquals(current, queryType(resolver));

        ClockInfoManager manager = ClockInfoManager.getInstance(RuntimeEnvironment.getApplication());
        int other = -1;
        // Takes the first lock-screen clock whose type differs from the current one and that
        // passes every exclusion in the condition. This skips the listed groups and types, and any
        // clock for which isAvailableForPackage is true. If none qualifies, other stays -1 and the
        // assertion reports it.
        for (Object o : manager.getClockInfoList(Category.LOCK_SCREEN)) {
            ClockInfo info = (ClockInfo) o;
            int type = info.getClockType();
            int group = info.getClockGroup();
            if (type != current && group != 7 && group != 10 && type != 7 && type != 50010 && type != 50013
                    && !manager.isAvailableForPackage(type)) {
                other = type;
                break;
            }
        }
        assertTrue("no other lock clock type available", other != -1);

        ContentValues values = new ContentValues();
        values.put("lock_clock_type", other);
        // The update has no selection; the next query must return the new type.
        resolver.update(LOCK_CLOCK_TYPE, values, null, null);

        assertEquals(other, queryType(resolver));
    }

    @Test
    public void aClockFaceChosenOnARoutineProfileLeavesItsStoredRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        int current = queryType(resolver);
        ContentValues routine = new ContentValues();
        // The routine profile "1" is stored with clock type current + 1, so it always differs from
        // the value the edit writes. For example, current 3 gives a stored row of 4.
        routine.put("profile", "{\"profileId\":\"1\",\"clockType\":" + (current + 1) + "}");
        resolver.insert(LOCK_PROFILE, routine);
        LockScreenSettingData stored = new LockScreenSettingData(RuntimeEnvironment.getApplication());
        stored.loadData();
        // Profile "1" is saved as the active profile before the edit arrives, with an unrelated
        // smart card profile list.
        stored.profileId.setValue("1");
        // Smart card profile 12 is not profile 1.
        stored.smartCardProfileIdList.setValue("12");
        stored.saveData();

        ContentValues values = new ContentValues();
        values.put("update_profile_clock_type", current);
        resolver.insert(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile_clockface_type_update"), values);

        // A routine profile keeps its row; the edit goes to the default profile 0.
        assertEquals(current + 1, profileClockType(resolver, "1"));
    }

    private static int profileClockType(ContentResolver resolver, String id) {
        // The id goes in as the raw selection string, not as a selection argument. moveToFirst is
        // asserted first, so a missing row fails the test here and not inside getString.
        try (Cursor c = resolver.query(LOCK_PROFILE, null, id, null, null)) {
            assertTrue(c.moveToFirst());
            return new ProfileParser().parse(c.getString(c.getColumnIndexOrThrow("profile"))).getClockType();
        }
    }
}
