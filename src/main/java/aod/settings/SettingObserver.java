/*
 * Watches one system setting and, on each reported change, re-reads it as an on/off flag through
 * the SettingsHelper. The result is stored in the helper's enabledStates map under prefKey, not
 * under the setting key. prefKey is then passed to the helper's listener if one is set.
 */
package aod.settings;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

public final class SettingObserver extends ContentObserver {

    public final String key;
    public final String prefKey;
    public final SettingsHelper settingsHelper;
    public final boolean defaultEnabled;

    public SettingObserver(SettingsHelper helper, Handler handler, String settingKey, boolean defaultEnabled, String prefKey) {
        super(handler);
        settingsHelper = helper;
        key = settingKey;
        this.defaultEnabled = defaultEnabled;
        this.prefKey = prefKey;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        String tag = "VelmeRiaHelper";
        SettingsHelper settingsHelper = this.settingsHelper;
        String key = this.key;
        // isEnabled takes an int default, so the flag becomes 1 or 0; defaultEnabled false passes
        // 0.
        int defaultValue = defaultEnabled ? 1 : 0;
        boolean enabled  = settingsHelper.isEnabled(defaultValue, key);
        ClockLog.i(tag, "onChanged() uri = " + uri + ", enabled = " + enabled, LogLevel.IMPORTANT);
        settingsHelper.enabledStates.put(prefKey, enabled);
        if (settingsHelper.settingChangedListener != null) {
            settingsHelper.settingChangedListener.accept(prefKey);
        }
    }
}
