/*
 * Cache over the SubScreenTableSettings table. getString reads from memory, and refresh reloads
 * all rows from the database.
 */
package settings;

import app.database.tables.SubScreenTableSettings;

public abstract class TimeSettings extends AbsSettings {
	public static final SettingsCache cache;

	static {
		cache = new SettingsCache(SubScreenTableSettings.class);
	}

	public static String getString(final String s) {
		return AbsSettings.getStringInner(TimeSettings.cache, s);
	}

	public static void refresh() {
		loadAll(TimeSettings.cache);
	}
}
