/*
 * Entry activity that routes to a clock style settings screen and then finishes itself. It checks
 * whether lock settings are unavailable and whether AOD is blocked, and passes the incoming action
 * on as "clockface_action". Clock pack builds go straight to lock screen styles. Other builds get
 * a category chooser, the lock screen screen or the AOD screen, depending on which of the two is
 * usable.
 */
package com.samsung.android.app.aod.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.ClockLog;
import app.util.LogLevel;

import aod.common.AodCommonSettingsUtils;

import app.common.util.CommonUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.feature.FeatureFlags;

public class ClockPackChooserActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean z2 = AodCommonSettingsUtils.isLockSettingUnavailable(this);
        boolean isAodBlocked = AodCommonSettingsUtils.isAodBlocked(this);
        ClockLog.log("ClockPackChooserActivity", "isDisableLockScreen = " + z2 + " isDisableAOD  = " + isAodBlocked, LogLevel.IMPORTANT);
        String str = "";
        // When there is no intent, str stays ""; an intent without an action makes str null, which
        // is passed on as the extra. Receivers test it with TextUtils.isEmpty.
        Intent intent = getIntent();
        if (intent != null) {
            str = intent.getAction();
        }
        ClockLog.log("ClockPackChooserActivity", "intentAction = " + str, LogLevel.IMPORTANT);
        Intent intent2;
        try {
            boolean z3 = FeatureFlags.IS_CLOCK_PACK;
            ClockLog.log("ClockPackChooserActivity", "Rune.IS_CLOCK_PACK  = " + z3, LogLevel.IMPORTANT);
            if (z3) {
                ClockLog.log("ClockPackChooserActivity", "CLOCK_PACK_MODE", LogLevel.IMPORTANT);
                Intent intent3 = new Intent(this, LockScreenClockStyleSettingActivity.class);
                intent3.putExtra("Category", Category.LOCK_SCREEN);
                intent3.putExtra("clockface_action", str);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent3.setFlags(268468224);
                startActivity(intent3);
                // Returning here skips the finish at the end, so finish runs once.
                this.finish();
                return;
            }
            // Lock usable and AOD usable opens the chooser. AOD blocked but lock usable opens lock
            // screen styles. Lock unusable but AOD usable opens AOD styles. Both unusable only
            // logs.
            if (!z2 && !isAodBlocked) {
                String str2 = "com.samsung.android.app.clockpack.intent.action.CATEGORY_CHOOSE";
                Intent intent4 = new Intent(str2);
                intent4.putExtra("clockface_action", str);
                // This extra makes the target screen log the entered-from-category event on
                // resume.
                intent4.putExtra("clockstyle_entry_from_category", "true");
                String string = getString(R.string.settings_custom_clock_style);
                intent2 = Intent.createChooser(intent4, string);
                // The chooser starts only if some activity resolves it; otherwise nothing starts
                // and this activity still finishes.
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | FLAG_ACTIVITY_CLEAR_TASK
                    intent2.setFlags(276856832);
                    startActivity(intent2);
                }
            } else if (isAodBlocked && !z2) {
                Intent intent5 = new Intent(this, LockScreenClockStyleSettingActivity.class);
                intent5.putExtra("Category", Category.LOCK_SCREEN);
                intent5.putExtra("clockface_action", str);
                intent5.setFlags(268468224);
                startActivity(intent5);
            } else if (!z2 || isAodBlocked) {
                ClockLog.log("ClockPackChooserActivity", "nothing to do", LogLevel.IMPORTANT);
            } else {
                Intent intent6 = new Intent(this, AODClockStyleSettingActivity.class);
                intent6.putExtra("Category", Category.AOD);
                intent6.putExtra("clockface_action", str);
                intent6.setFlags(268468224);
                startActivity(intent6);
            }
        } catch (Exception e) {
            // Exceptions from building or starting intents are only logged, and the finish below
            // still runs.
            ClockLog.log("ClockPackChooserActivity", CommonUtils.concatException("startActivity exception =  ", e), LogLevel.IMPORTANT);
        }
        finish();
    }
}
