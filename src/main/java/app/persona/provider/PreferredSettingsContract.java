/*
 * Parses the preferred-settings root that SettingsContract extends with segments.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredSettingsContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.preferredsettings");
}
