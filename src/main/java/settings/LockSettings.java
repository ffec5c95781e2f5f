/*
 * Holds a settings cache over the ComplicationWidgetSettings table and a CategoryUtils built with
 * (3, 0). release only calls that object's unlock.
 */
package settings;

import app.database.tables.ComplicationWidgetSettings;
import locks.CategoryUtils;

public abstract class LockSettings extends AbsSettings {
    public static final SettingsCache cache;
    public static final CategoryUtils lock;

    static {
        lock = new CategoryUtils(3, 0);
        cache = new SettingsCache(ComplicationWidgetSettings.class);
    }

    /**
     * Reloads the cache from the store (see CategoryUtils.unlock).
     */
    public static final void release() {
        lock.unlock();
    }
}
