/*
 * Test activity that applies one setting from intent extras and finishes. Extras are checked in
 * order: "fix_aod_position", "aod_clock_type", "locale_index", "calendar_index". Only the first
 * with a value other than -1 is applied. With none, the activity stays open and shows
 * TestModeSettingFragment.
 */
package com.samsung.android.app.aod.setting;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.callbacks.BaseActivity;
import app.clock.settings.TestModeSettingFragment;

import aod.common.AodCommonUtils;
import aod.common.CoverSettingsUtils;

import velmeria.AodClockSettingData;
import velmeria.AodTestSettingData;
import velmeria.SettingData;

public class TestModeSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // -1 is the default for an absent extra, so an explicit -1 is treated the same as not
        // given.
        int intExtra = getIntent().getIntExtra("fix_aod_position", -1);
        int intExtra2 = getIntent().getIntExtra("aod_clock_type", -1);
        int intExtra3 = getIntent().getIntExtra("locale_index", -1);
        int intExtra4 = getIntent().getIntExtra("calendar_index", -1);
        if (intExtra != -1) {
            boolean z = CoverSettingsUtils.isStripeCoverSupported;
            new AodTestSettingData().positionFixMode.setValue(intExtra).saveToSecurePrefs();
            finish();
        } else if (intExtra2 != -1) {
            SettingData selectedClockType = new AodClockSettingData(this).selectedClockType;
            selectedClockType.reload();
            // Saves the clock type to secure prefs and sends the same AOD clock type change notice
            // as the AOD settings screen.
            selectedClockType.setValue(intExtra2).saveToSecurePrefs();
            AodCommonUtils.notifyAodClockTypeChanged(this);
            finish();
        } else if (intExtra3 != -1) {
            CoverSettingsUtils.setCoverLanguage(this, intExtra3);
            finish();
        } else if (intExtra4 != -1) {
            CoverSettingsUtils.setCalendarTestMode(this, intExtra4);
            finish();
        } else {
            // No test extra given: show the test mode settings screen
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // The fragment is added under the tag "TestModeSettingFragment"; this is the only
            // branch that does not finish.
            fragmentTransaction.replace(16908290, new TestModeSettingFragment(), "TestModeSettingFragment");
            fragmentTransaction.commit();
        }
    }
}
