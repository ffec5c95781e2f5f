/*
 * Holds settings query URIs, each one segment appended to the preferred-settings root, with
 * BaseColumns names for the rows. The by-setting-id, all-conditions, time-range and tpo-context
 * variants sit beside the plain settings URI at the same path depth.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class SettingsContract implements BaseColumns {
    public static final Uri settingsUri = Uri.withAppendedPath(PreferredSettingsContract.contentUri, "settings");
    public static final Uri settingsBySettingIdUri = Uri.withAppendedPath(PreferredSettingsContract.contentUri, "settings_by_setting_id");
    public static final Uri allConditionsUri = Uri.withAppendedPath(PreferredSettingsContract.contentUri, "settings_all_conditions");
    public static final Uri timeRangeUri = Uri.withAppendedPath(PreferredSettingsContract.contentUri, "settings_time_range");
    public static final Uri tpoContextUri = Uri.withAppendedPath(PreferredSettingsContract.contentUri, "settings_tpo_context");
}
