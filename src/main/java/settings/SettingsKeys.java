/*
 * Holds a cache loaded from SubLauncherSettingsTable and a CategoryUtils built with (6, 0), both
 * created once at class initialization.
 */
package settings;

import app.database.tables.SubLauncherSettingsTable;
import locks.CategoryUtils;

public abstract class SettingsKeys {
	public static final SettingsCache cache;
	public static final CategoryUtils lock;

	static {
		lock = new CategoryUtils(6, 0);
		cache = new SettingsCache(SubLauncherSettingsTable.class);
	}

}
