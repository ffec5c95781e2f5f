package locks;

import settings.AbsSettings;
import settings.LockSettings;
import settings.SettingsCache;
import settings.SettingsKeys;

/**
 * Typed access to one settings cache, chosen by kind: 3 is LockSettings (complication widget
 * table), 6 is SettingsKeys (sub launcher table). The cache is looked up on each call, so it may
 * be created after this object.
 */
public final class CategoryUtils {

    public final int kind;
    public final int flags;

    public CategoryUtils(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    public final SettingsCache cache() {
        return kind == 6 ? SettingsKeys.cache : LockSettings.cache;
    }

    /**
     * Loading the owning class loads its cache; nothing more is needed.
     */
    public final void ensureInitialized() {
        cache();
    }

    /**
     * Reloads every key of the cache from the store.
     */
    public final void reload() {
        AbsSettings.loadAll(cache());
    }

    public final void unlock() {
        reload();
    }

    public final void refresh(String key, boolean isInitializing) {
        AbsSettings.refreshInner(cache(), key, isInitializing);
    }

    public final String getString(String key) {
        return AbsSettings.getStringInner(cache(), key);
    }

    public final int getInt(int defaultValue, String key) {
        return AbsSettings.getIntInner(cache(), key, defaultValue);
    }

    public final long getLong(long defaultValue, String key) {
        return AbsSettings.getLongInner(cache(), key, defaultValue);
    }

    public final float getFloat(String key, float defaultValue) {
        String value = getString(key);
        if (value != null) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public final boolean putString(String key, String value) {
        return AbsSettings.putStringInner(cache(), key, value);
    }

    public final boolean putInt(int value, String key) {
        return AbsSettings.putIntInner(cache(), key, value);
    }

    public final boolean putLong(long value, String key) {
        return AbsSettings.putLongInner(cache(), key, value);
    }

    public final boolean putFloat(String key, float value) {
        return AbsSettings.putFloatInner(cache(), key, value);
    }

    public final boolean putBoolean(String key, boolean value) {
        return AbsSettings.putBooleanInner(cache(), key, value);
    }
}
