/*
 * Tests the test-mode settings screen. One test passes an aod_clock_type extra, which the activity
 * stores before finishing. The other two set the system setting aod_test_mode_only to 1 before
 * launch and then work the fragment found by the tag "TestModeSettingFragment".
 */
package com.samsung.android.app.aod.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aod.common.CoverSettingsUtils;
import app.clock.settings.TestModeSettingFragment;
import app.util.ClockPackUtils;
import velmeria.AodClockSettingData;

@RunWith(RobolectricTestRunner.class)
public class TestModeSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anExtraIsAppliedAndTheScreenCloses() {
        // The extra value 5 is expected as the always-on selected clock type, and the screen
        // closes without showing the fragment's controls.
        TestModeSettingActivity activity = Robolectric.buildActivity(TestModeSettingActivity.class,
                new Intent(app, TestModeSettingActivity.class).putExtra("aod_clock_type", 5)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(5, (int) (Integer) new AodClockSettingData(app).selectedClockType.getValue());
    }

    @Test
    public void aSwitchOfTheFragmentIsStored() {
        // Written before the activity is built, so the value is in place when the screen starts.
        Settings.System.putInt(app.getContentResolver(), "aod_test_mode_only", 1);
        TestModeSettingActivity activity = Robolectric.buildActivity(TestModeSettingActivity.class).setup().get();
        TestModeSettingFragment fragment = (TestModeSettingFragment)
                activity.getSupportFragmentManager().findFragmentByTag("TestModeSettingFragment");
        SwitchPreferenceCompat lunar = fragment.lunarSwitch;
        // Checked afterwards means the switch started off; the click must both check it and store
        // the lunar test-mode flag that ClockPackUtils reads.
        lunar.performClick();
        assertTrue(lunar.isChecked());
        assertTrue(ClockPackUtils.isAodLunarTestMode(app));
    }

    @Test
    public void aClearedMovingRangeKeepsTheStoredWidth() {
        Settings.System.putInt(app.getContentResolver(), "aod_test_mode_only", 1);
        TestModeSettingActivity activity = Robolectric.buildActivity(TestModeSettingActivity.class).setup().get();
        TestModeSettingFragment fragment = (TestModeSettingFragment)
                activity.getSupportFragmentManager().findFragmentByTag("TestModeSettingFragment");
        // callChangeListener returns true when the listener accepts the value; "120" is stored,
        // and "" is also accepted but leaves the stored width at 120.
        assertTrue(fragment.movingRangeWidthEdit.callChangeListener("120"));
        assertTrue(fragment.movingRangeWidthEdit.callChangeListener(""));
        assertEquals(120, CoverSettingsUtils.getMovingRangeWidth(app));
    }
}
