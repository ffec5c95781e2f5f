package app.scpm;

import android.content.Context;

import velmeria.ScpmSettingData;

/**
 * The server-managed policy lists of this app, kept in its SCPM setting data (for example the
 * comma-separated list of widget providers that may not be shown).
 */
public final class ScpmManager {
    public final ScpmSettingData settings;

    public ScpmManager(Context context) {
        this.settings = new ScpmSettingData(context);
    }
}
