/*
 * Calls the backup-scenes provider through ContentResolver.call with the methods getInfo, backup
 * and restore. Backup returns a JSON array under "scenes", where each scene has a key and either a
 * value or attributes. Restore takes the same shape and returns a "results" array. The tests read
 * backup scenes by position: 0 is the database version, 1 the clock type, 2 the clock color and 3
 * the clock font.
 */
package com.samsung.android.app.clockpack.backup;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import app.clock.widget.ClockInfoManager;

import com.samsung.android.clockpack.plugins.Category;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velmeria.LockScreenSettingData;

/** The backup app's calls on the declared backup-scenes provider. */
@RunWith(RobolectricTestRunner.class)
public class ClockPackBackupRestoreProviderTest {
    /**
     * A URI with only the authority; the provider acts on the method name passed to call.
     */
    private static final Uri URI = Uri.parse("content://com.samsung.android.app.clockpack.backup");

    @Test
    public void backupGivesTheStoredValuesAndRestoreWritesThemBack() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // getInfo lists six keys.
        assertEquals(6, resolver.call(URI, "getInfo", null, null).getStringArrayList("keys").size());
        JSONObject version = scenes(resolver).getJSONObject(0);
        assertEquals("/AOD/DBVersion", version.getString("key"));
        assertEquals("14", version.getString("value"));

        Bundle restore = new Bundle();
        // Three scenes: a font scene with attributes, a touch-hold scene flagged as default, and
        // an unknown key. Two results mean the unknown key gets no entry, and the default-flagged
        // scene is reported as RESULT_SKIP.
        restore.putString("scenes", "[{\"key\":\"/AOD/ClockFont\",\"attributes\":{\"lockClockFontType\":\"2\"}},"
                + "{\"key\":\"/AOD/TouchHoldToEdit\",\"value\":\"1\",\"default\":true},{\"key\":\"/AOD/Unknown\"}]");
        JSONArray results = new JSONArray(resolver.call(URI, "restore", null, restore).getString("results"));
        assertEquals(2, results.length());
        assertEquals("RESULT_OK", results.getJSONObject(0).getString("result"));
        assertEquals("RESULT_SKIP", results.getJSONObject(1).getString("result"));
        // Scene 3 is the font, now carrying the restored font type.
        assertEquals("2", scenes(resolver).getJSONObject(3).getJSONObject("attributes").getString("lockClockFontType"));
    }

    @Test
    public void aClockTypeThisBuildLacksRestoresTheDefaultClock() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The default comes from the clock list: the stored type may be another test's, as the app's database outlives it.
        String defaultType = String.valueOf(ClockInfoManager.getInstance(RuntimeEnvironment.getApplication())
                .getDefaultClockInfo(Category.LOCK_SCREEN).getClockType());
        Bundle restore = new Bundle();
        // 999999 is not in the lock-screen clock list, so the restore stores the default type
        // instead.
        restore.putString("scenes", "[{\"key\":\"/AOD/ClockType\",\"attributes\":{\"lock\":\"999999\"}}]");
        resolver.call(URI, "restore", null, restore);
        assertEquals(defaultType, scenes(resolver).getJSONObject(1).getJSONObject("attributes").getString("lock"));
    }

    @Test
    public void aClockColorRestoresByItsNameAndAnUnknownNameByTheDefault() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A known name, "Light blue", is stored as given; "Mauve" is also reported RESULT_OK but
        // stored as "White".
        assertEquals("RESULT_OK", restoreColor(resolver, "Light blue").getJSONObject(0).getString("result"));
        assertEquals("Light blue", scenes(resolver).getJSONObject(2).getJSONObject("attributes").getString("lockColor"));
        assertEquals("RESULT_OK", restoreColor(resolver, "Mauve").getJSONObject(0).getString("result"));
        assertEquals("White", scenes(resolver).getJSONObject(2).getJSONObject("attributes").getString("lockColor"));
    }

    @Test
    public void aRestoredPaletteColorTurnsTheAdaptiveColorOff() throws Exception {
        LockScreenSettingData settings = new LockScreenSettingData(RuntimeEnvironment.getApplication());
        // The adaptive color is set to 1 in secure prefs first, and reload() re-reads it after the
        // restore has changed it.
        settings.lockAdaptiveColor.setValue(1).saveToSecurePrefs();
        restoreColor(RuntimeEnvironment.getApplication().getContentResolver(), "Light blue");
        settings.lockAdaptiveColor.reload();
        assertEquals(0, settings.lockAdaptiveColor.getValue());
    }

    private static JSONArray restoreColor(ContentResolver resolver, String name) throws Exception {
        Bundle restore = new Bundle();
        // Builds one ClockColor scene with the given name and customLockColor "-1", calls restore,
        // and returns the parsed results.
        restore.putString("scenes", "[{\"key\":\"/AOD/ClockColor\",\"attributes\":{\"lockColor\":\"" + name + "\",\"customLockColor\":\"-1\"}}]");
        return new JSONArray(resolver.call(URI, "restore", null, restore).getString("results"));
    }

    private static JSONArray scenes(ContentResolver resolver) throws Exception {
        return new JSONArray(resolver.call(URI, "backup", null, null).getString("scenes"));
    }
}
