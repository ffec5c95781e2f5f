/*
 * Exercises the settings database in two ways. An l_2 initialised with false is expected to use a
 * ContentResolverAdapter. A record it inserts should then be readable both from
 * SharedHolder.sharedManager and back through the same adapter. Inserting a lock profile through
 * the lock_settings provider should apply its clockType at once and keep the earlier settings as a
 * second, default profile. Calling the unset method should restore the earlier clock type.
 */
package app.database.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bumptech.glide.manager.l_2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The settings database, read in the app's process and through its provider, and the lock profiles it keeps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStorageTest {
    private static final Uri LOCK = Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings");

    @Test
    public void aProcessWithoutTheDatabaseWritesAndReadsThroughTheProvider() {
        l_2 remote = new l_2();
        remote.initDbAdapter(RuntimeEnvironment.getApplication(), false);
        assertTrue(remote.target instanceof ContentResolverAdapter);
        // Both reads below take the last matching row, so other rows with the same key left behind
        // do not break the check.
        remote.insertRecord(new LockSettingsTable("10001"));

        ArrayList<?> rows = SharedHolder.sharedManager.queryRecords(new LockSettingsTable(), "SETTING_KEY=?",
                new String[]{"SELECTED_CLOCK_TYPE"}, null);
        assertEquals("10001", ((LockSettingsTable) rows.get(rows.size() - 1)).getValue());
        rows = remote.queryRecords(new LockSettingsTable(), "SETTING_KEY=?", new String[]{"SELECTED_CLOCK_TYPE"}, null);
        assertEquals("10001", ((LockSettingsTable) rows.get(rows.size() - 1)).getValue());
    }

    @Test
    public void aLockProfileIsAppliedAndTheDefaultOneRestoredByCall() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String before = lockClockType(resolver);
        // Picks a clock type different from the current one so the change is observable: if the
        // current type is "10001", the profile uses "2", otherwise "10001".
        String other = before.equals("10001") ? "2" : "10001";
        ContentValues profile = new ContentValues();
        profile.put("profile", "{\"profileId\":\"5\",\"clockType\":" + other + "}");
        // With save_profile_only false, the profile is expected to be applied and not just stored,
        // which 841 checks.
        profile.put("save_profile_only", false);
        resolver.insert(Uri.withAppendedPath(LOCK, "lock_profile"), profile);
        assertEquals(other, lockClockType(resolver));
        try (Cursor profiles = resolver.query(Uri.withAppendedPath(LOCK, "lock_profile"), null, null, null, null)) {
            assertEquals("the settings before were kept as the default profile 0", 2, profiles.getCount());
        }

        resolver.call(LOCK, "lock_profile_action_unset_method", null, null);
        // The restore is checked only after draining the main looper, so work that the call posts
        // there has finished.
        ShadowLooper.idleMainLooper();
        assertEquals(before, lockClockType(resolver));
    }

    private static String lockClockType(ContentResolver resolver) {
        // The clock type is read from the first column of the first row. An empty cursor would
        // fail here rather than return a default.
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(LOCK, "lock_clock_type"), null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
