/*
 * Parses the preferred-apps provider root that AppsContract extends with segments.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredAppsContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.preferredapps");
}
