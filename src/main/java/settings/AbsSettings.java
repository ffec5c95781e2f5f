/*
 * Static helpers that read and write string-valued key/value settings through a SettingsCache
 * backed by the shared database manager. Reads come only from the cache. Writes go to the database
 * and keep the cache in step, restoring the old cached value when an update fails. Numbers and
 * booleans are stored as their string forms and parsed back, falling to a default on failure. All
 * cache and database work is serialized on one global LOCK.
 */
package settings;

import app.database.tables.DbTable;
import app.database.tables.KeyValueSetting;
import app.database.tables.SharedHolder;
import app.util.BuildUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import com.bumptech.glide.manager.l_2;
import com.samsung.android.util.SemLog;

import java.util.ArrayList;

public abstract class AbsSettings {
    public static final boolean DEBUG = BuildUtils.isDebugBuild;
    public static final String TAG = "AbsSettings";
    /**
     * One lock for every SettingsCache, so work on different caches also waits on each other.
     */
    public static final Object LOCK = new Object();

    public static String getStringInner(SettingsCache s, final String s2) {
        if (s == null) {
            ClockLog.logError(TAG, "getStringInner: null cache");
            return null;
        }
        synchronized (LOCK) {
            // A miss is not loaded from the database here. It returns null until loadAll or
            // refreshInner fills the key.
            if (s.containsKey(s2)) {
                if (DEBUG) {
                    ClockLog.logWithLevel(TAG, "getStringInner: from cache " + s.type.getSimpleName() + " / " + s2 + " = " + s.get(s2).getValue(), LogLevel.IMPORTANT);
                }
                return s.get(s2).getValue();
            } else {
                SemLog.w(TAG, "getStringInner: " + s2 + " = null");
                return null;
            }
        }
    }

    public static int getIntInner(SettingsCache s, final String s2, final int n) {
        final String stringInner = getStringInner(s, s2);
        if (stringInner != null) {
            try {
                // Null or non-numeric text gives the default: "12a" with default 5 gives 5. An
                // out-of-range value such as "3000000000" also fails to parse and gives the
                // default.
                return Integer.parseInt(stringInner);
            } catch (NumberFormatException ex) {
            }
        }
        return n;
    }

    public static long getLongInner(SettingsCache s, final String s2, final long n) {
        final String stringInner = getStringInner(s, s2);
        if (stringInner != null) {
            try {
                // Same fallback as getIntInner, over the long range.
                return Long.parseLong(stringInner);
            } catch (NumberFormatException ex) {
            }
        }
        return n;
    }

    public static boolean putBooleanInner(SettingsCache s, final String s2, final boolean b) {
        // Stored as the text "true" or "false".
        return putStringInner(s, s2, Boolean.toString(b));
    }

    public static boolean putFloatInner(SettingsCache s, final String s2, final float n) {
        // Uses the Float.toString form, so 1.5f is stored as "1.5".
        return putStringInner(s, s2, Float.toString(n));
    }

    public static boolean putIntInner(SettingsCache s, final String s2, final int n) {
        return putStringInner(s, s2, Integer.toString(n));
    }

    public static boolean putLongInner(SettingsCache s, final String s2, final long n) {
        return putStringInner(s, s2, Long.toString(n));
    }

    public static boolean putStringInner(SettingsCache s, final String s2, final String value) {
        if (s == null) {
            ClockLog.logError(TAG, "putStringInner: null cache");
            return false;
        }
        synchronized (LOCK) {
            final l_2 sharedManager = SharedHolder.sharedManager;
            final KeyValueSetting item;
            // createItem is null only when the type cannot be instantiated. In that case nothing
            // is written and false is returned.
            if ((item = SettingsCache.createItem(s)) == null) {
                return false;
            }
            // A missing key is first looked up in the database, without initialization mode. A row
            // that exists there is then updated rather than inserted again.
            if (!s.containsKey(s2)) {
                refreshInner(s, s2, false);
                ClockLog.logWithLevel(TAG, "putStringInner: refreshInner(not containskey) / key = " + s2, LogLevel.IMPORTANT);
            }
            if (s.containsKey(s2)) {
                final KeyValueSetting keyValueSetting = s.get(s2);
                final String value2 = keyValueSetting.getValue();
                // The cached object is changed before the database write so updateRecord sees the
                // new value. On failure, the old value is put back so the cache matches the store.
                keyValueSetting.valueField.value = value;
                if (!sharedManager.updateRecord(keyValueSetting)) {
                    ClockLog.logError(TAG, "putStringInner: couldn't update :" + s2);
                    keyValueSetting.valueField.value = value2;
                    return false;
                }
                ClockLog.logWithLevel(TAG, "putStringInner: updated " + s.type.getSimpleName() + " / " + s2 + "=" + value, LogLevel.IMPORTANT);
            } else {
                // Neither the cache nor the database has the key, so a new row is built from the
                // fresh item.
                item.keyField.value = s2;
                item.valueField.value = value;
                // -1 signals a failed insert, and the cache is left unchanged.
                final long recordToDb = sharedManager.insertRecord(item);
                if (-1L == recordToDb) {
                    ClockLog.logError(TAG, "putStringInner: couldn't inserted : " + s.type.getSimpleName() + " / " + s2 + "=" + value);
                    return false;
                }
                // Reads the row back by key so the cache holds the stored row, not the unsaved
                // item.
                final ArrayList<DbTable> queryRecords = sharedManager.queryRecords(item, item.keyField.name + "=?", new String[]{s2}, null);
                if (queryRecords == null) {
                    ClockLog.logError(TAG, "putStringInner: couldn't inserted :" + s.type.getSimpleName() + " / " + s2 + "=" + value);
                    return false;
                }
                s.put(s2, (KeyValueSetting) queryRecords.get(0));
                ClockLog.logWithLevel(TAG, "putStringInner: inserted " + s.type.getSimpleName() + " / " + s2 + "=" + value, LogLevel.IMPORTANT);
            }
            return true;
        }
    }

    /**
     * Same write as putStringInner; this layer sends no change broadcast in either case.
     */
    public static boolean putStringWithoutBroadcast(SettingsCache s, final String s2, final String value) {
        return putStringInner(s, s2, value);
    }

    public static void loadAll(SettingsCache s) {
        if (s == null) {
            return;
        }
        synchronized (LOCK) {
            // Clears first, so keys removed from the store also vanish from the cache. A null
            // query result leaves the cache empty.
            s.clear();
            ArrayList<DbTable> records = SharedHolder.sharedManager.queryRecords(SettingsCache.createItem(s), null, null, null);
            if (records != null) {
                for (DbTable dbTable : records) {
                    KeyValueSetting settingsDBItem;
                    // Keyed by each row's own key. If two rows share a key, the later one wins.
                    s.put((settingsDBItem = (KeyValueSetting) dbTable).getKey(), settingsDBItem);
                }
            }
        }
    }

    public static void refreshInner(SettingsCache s, final String s2, final boolean b) {
        if (s == null) {
            ClockLog.logError(TAG, "refreshInner: null cache");
            return;
        }
        synchronized (LOCK) {
            final l_2 sharedManager = SharedHolder.sharedManager;
            final KeyValueSetting item;
            if ((item = SettingsCache.createItem(s)) == null) {
                return;
            }
            // Queries by the key column, with the key as the bound argument.
            final ArrayList<DbTable> queryRecords = sharedManager.queryRecords(item, item.keyField.name + "=?", new String[]{s2}, null);
            if (queryRecords == null) {
                final StringBuilder append = new StringBuilder().append("refreshInner: ").append(s2).append(" = null, isInitializing: ");
                String s3;
                if (b) {
                    s3 = "true";
                } else {
                    s3 = "false";
                }
                SemLog.w(TAG, append.append(s3).toString());
                // Only in initialization mode is a missing key dropped from the cache. Otherwise
                // any cached entry is kept as it was.
                if (b) {
                    s.remove(s2);
                }
            } else {
                for (DbTable dbTable : queryRecords) {
                    final KeyValueSetting set = (KeyValueSetting) dbTable;
                    ClockLog.logError(TAG, "refreshInner: refreshedSettingsDBItem key " + set.getKey() + " val = " + set.getValue());
                }
                // The first matching row replaces the cached entry for the key.
                s.put(s2, (KeyValueSetting) queryRecords.get(0));
            }
        }
    }
}
