/*
 * HashMap from setting key to row object for one table type. The constructor loads every row of
 * that type through AbsSettings.loadAll.
 */
package settings;

import app.database.tables.KeyValueSetting;

import java.util.HashMap;

public final class SettingsCache extends HashMap<String, KeyValueSetting> {
	public final Class<? extends KeyValueSetting> type;

	public SettingsCache(final Class<? extends KeyValueSetting> type) {
		this.type = type;
		// Loading here means a static cache is filled as soon as its holder class initializes.
		AbsSettings.loadAll(this);
	}

	public static KeyValueSetting createItem(SettingsCache settingsCache) {
		KeyValueSetting item;
		try {
			// Builds a blank row by reflection. A type that cannot be instantiated yields null,
			// which callers treat as a failure.
			item = settingsCache.type.newInstance();
		} catch (IllegalAccessException | InstantiationException e) {
			e.printStackTrace();
			item=null;
		}
		return item;
	}
}
