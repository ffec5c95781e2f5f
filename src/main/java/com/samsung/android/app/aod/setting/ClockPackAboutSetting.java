/*
 * About screen for the lock screen clock pack. It requests two window features, sets its layout,
 * lets AboutSettingBase initialise, then sets the title.
 */
package com.samsung.android.app.aod.setting;

import android.os.Bundle;

import aod.settings2.AboutSettingBase;

import com.samsung.android.app.clockpack.R;

public class ClockPackAboutSetting extends AboutSettingBase {

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before content is set, which is why these calls come
        // before setContentView.
        requestWindowFeature(8);
        requestWindowFeature(9);
        setContentView(R.layout.settings_clock_pack_about_setting_layout);
        super.onCreate(bundle);
        setTitle(R.string.settings_lock_screen);
    }
}
