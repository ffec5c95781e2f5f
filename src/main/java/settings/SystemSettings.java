/*
 * Cache over the AodClockSetting table. getString reads one key from memory, and refresh reloads
 * every row from the database.
 */
package settings;

import app.database.tables.AodClockSetting;

public abstract class SystemSettings extends AbsSettings {
    public static final SettingsCache cache;

    static {
        cache = new SettingsCache(AodClockSetting.class);
    }

    public static String getString(final String s) {
        return AbsSettings.getStringInner(SystemSettings.cache, s);
    }

    public static void refresh() {
        AbsSettings.loadAll(SystemSettings.cache);
    }
}
