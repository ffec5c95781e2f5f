/*
 * Exercises the shortcut settings screens against the lock_application_shortcut and
 * lockscreen_show_shortcut system settings. Each test starts from "1;a/A;1;b/B" with AsyncTask
 * work run inline. The main switch is expected to write 0 for showing shortcuts. The list screen,
 * opened for the left icon, must store the chosen app on the left, keep the right entry and
 * finish.
 */
package com.samsung.android.app.aod.common.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

import aod.settings2.AppListItem;
import aod.settings2.ShortcutSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runnable::run makes AsyncTask work finish on the calling thread, so the app lists are
        // filled before they are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Settings.System.putString(app.getContentResolver(), "lock_application_shortcut", "1;a/A;1;b/B");
    }

    @Test
    public void theMainSwitchTurnsTheShortcutsOff() {
        ShortcutSettingsMainActivity main = Robolectric.buildActivity(ShortcutSettingsMainActivity.class).setup().get();
        main.subAppbarRipple.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "lockscreen_show_shortcut", 1));
    }

    @Test
    public void choosingAnAppStoresItAsTheLeftShortcut() {
        ShortcutSettingsListActivity list = Robolectric.buildActivity(ShortcutSettingsListActivity.class,
                new Intent(app, ShortcutSettingsListActivity.class).putExtra("shortcut_left_icon", true)).setup().get();
        ShadowLooper.idleMainLooper();
        ShortcutSettingsFragment fragment = (ShortcutSettingsFragment) list.getSupportFragmentManager().findFragmentByTag("ShortcutList");
        RecyclerView.Adapter adapter = fragment.appPickerView.getAdapter();
        // The fragment's cache maps adapter positions to AppListItem. The row whose activity name
        // is "Dnd" is created, bound at its position and clicked, just as a user tap would be.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) fragment.cache).entrySet()) {
            if ("Dnd".equals(((AppListItem) entry.getValue()).activityName)) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(fragment.appPickerView, 0);
                adapter.bindViewHolder(row, (Integer) entry.getKey());
                row.itemView.performClick();
            }
        }
        // The chosen app replaces the left entry and b/B stays on the right; the stored value now
        // ends with ';'.
        assertEquals("1;NoUnlockNeeded/Dnd;1;b/B;", Settings.System.getString(app.getContentResolver(), "lock_application_shortcut"));
        assertTrue(list.isFinishing());
    }
}
