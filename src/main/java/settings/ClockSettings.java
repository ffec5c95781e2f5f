package settings;

import app.database.tables.LockSettingsTable;

public abstract class ClockSettings extends AbsSettings {
    public static final SettingsCache cache;

    static {
        cache = new SettingsCache(LockSettingsTable.class);
    }

    /**
     * Reloads the whole cache, which the class initializer has already loaded once.
     */
    public static void load() {
        loadAll(ClockSettings.cache);
    }

}
