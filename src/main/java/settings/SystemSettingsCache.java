/*
 * Cache over the CameraCoverSettings table. getString reads from memory, and refresh reloads all
 * rows from the database.
 */
package settings;

import app.database.tables.CameraCoverSettings;

public abstract class SystemSettingsCache extends AbsSettings {
	public static final SettingsCache cache;

	static {
		cache = new SettingsCache(CameraCoverSettings.class);
	}

	public static String getString(final String s) {
		return AbsSettings.getStringInner(SystemSettingsCache.cache, s);
	}

	public static void refresh() {
		loadAll(SystemSettingsCache.cache);
	}

}
