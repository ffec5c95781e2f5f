/*
 * Holds one typed setting entry and moves its value between an in-memory field and one of several
 * stores, chosen by an integer provider type. Stores include the app's own settings caches, two
 * lock-style stores, the platform Global/System/Secure settings tables and bitmap files. The
 * constructor checks the type, stores the default and registers the entry with its owner.
 * getValue() loads through loadData(), which dispatches on providerType to a load method that
 * reads with the current value as the fallback and writes the result back through setValue(). The
 * saveTo methods read through getValue() and write to the store their name picks, not the one
 * providerType picks.
 */
package velmeria;

import util.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import aod.common.CalviLixLogger;

import app.common.util.CommonUtils;

import app.database.tables.FlagHolder;

import app.util.ClockLog;
import app.util.LogLevel;


import helper.AodHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import settings.AbsSettings;
import settings.ClockSettings;
import settings.LockSettings;
import settings.SettingsKeys;
import settings.SystemSettings;
import settings.SystemSettingsCache;
import settings.TimeSettings;

/**
 * Supported types are Integer, Long, Float, String, the primitive boolean class and, for provider
 * type 5 only, Bitmap; every load and save method branches on these with isAssignableFrom and does
 * nothing for any other type.
 */
public final class SettingData {
    /**
     * True for Integer, Long, boolean and Float. Such entries must have a non-null default and
     * setValue rejects null for them; String and Bitmap entries may hold null.
     */
    public final boolean primitive;
    public String key;
    /**
     * Current value, also used as the fallback default when a load finds nothing in the store.
     */
    public Object value;
    /**
     * Status keys used by publishValue; when empty, nothing is published for that key.
     */
    public String syncKey;
    public String syncAltKey;
    /**
     * Selects the store in loadData: 0 to 9 map to the load methods there, -1 is rejected by the
     * constructor, and any other number loads nothing.
     */
    public final int providerType;
    public Class type;
    public final AbstractSettingData owner;
    /**
     * Set by setValue and cleared at the end of loadData. getValue reloads only while it is false,
     * and the refresh calls in the load methods receive its negation.
     */
    public boolean loaded;

    /**
     * Converts the current value to text and sends it to the status logger under syncKey, and also
     * under syncAltKey when that is set. Integer 7 becomes "7" and Float 1.5f becomes "1.5";
     * String values are sent as they are. The call reads through getValue, so it may first load
     * from the store.
     */
    public final void publishValue(boolean memAvailaleForManyEntries) {
        if (memAvailaleForManyEntries && !TextUtils.isEmpty(this.syncKey)) {
            Object current = getValue();
            String stringValue = null;
            if (Integer.class.isAssignableFrom(this.type)) {
                stringValue = Integer.toString(((Integer) current).intValue());
            } else if (Long.class.isAssignableFrom(this.type)) {
                stringValue = Long.toString(((Long) current).longValue());
            } else if (String.class.isAssignableFrom(this.type)) {
                stringValue = (String) current;
            } else if (Float.class.isAssignableFrom(this.type)) {
                stringValue = Float.toString(((Float) current).floatValue());
            }
            CalviLixLogger statusLogger = CalviLixLogger.INSTANCE;
            statusLogger.updateStatusData(this.syncKey, stringValue);
            if (!TextUtils.isEmpty(this.syncAltKey)) {
                statusLogger.updateStatusData(this.syncAltKey, stringValue);
            }
        }
    }

    public SettingData(AbstractSettingData owner, int providerType, Class cls, String str) {
        this(owner, providerType, cls, str, null);
    }

    /**
     * Checks run in this order: type not null, key not empty, type supported, provider 5 only with
     * Bitmap, default present for primitive types, provider not -1. Any failure throws
     * IllegalArgumentException before the entry is added to its owner.
     */
    public SettingData(AbstractSettingData owner, int providerType, Class cls, String str, Object obj) {
        this.value = null;
        this.type = null;
        this.loaded = false;
        this.owner = owner;
        if (cls == null) {
            throw new IllegalArgumentException("null type");
        } else if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("null key");
        } else if (5 == providerType || boolean.class.isAssignableFrom(cls) || Integer.class.isAssignableFrom(cls) || Long.class.isAssignableFrom(cls) || Float.class.isAssignableFrom(cls) || String.class.isAssignableFrom(cls)) {
            // provider type 5 holds bitmaps only
            if (5 == providerType && !Bitmap.class.isAssignableFrom(cls)) {
                throw new IllegalArgumentException("unsupported type " + cls);
            }
            // Because boolean.class is the primitive class, a boolean entry must be declared with
            // boolean.class, not Boolean.class, to pass the type checks here and match the boolean
            // branches in the load and save methods.
            this.primitive = Integer.class.isAssignableFrom(cls) || Long.class.isAssignableFrom(cls) || boolean.class.isAssignableFrom(cls) || Float.class.isAssignableFrom(cls);
            if (!this.primitive || obj != null) {
                this.type = cls;
                this.key = str;
                // setValue marks the entry as loaded, so the flag is reset below to make the first
                // getValue read from the store.
                setValue(obj);
                if (providerType == -1) {
                    throw new IllegalArgumentException("unknown provider type");
                }
                this.providerType = providerType;
                this.loaded = false;
                // Registration happens last, so an entry that fails any check is never added to
                // the owner's entries.
                this.owner.entries.add(this);
                return;
            }
            throw new IllegalArgumentException("primitive type " + cls + " needs default value.");
        } else {
            throw new IllegalArgumentException("unsupported type " + cls);
        }
    }

    /**
     * Returns the value set since the last load without touching the store; otherwise it loads
     * first, using the owner's context. A failed load keeps the previous value, because loadData
     * logs the error.
     */
    public final Object getValue() {
        if (!this.loaded) {
            loadData(this.owner.context, false);
        }
        return this.value;
    }

    /**
     * Context is needed only for provider types 2 to 5, which go through a ContentResolver or a
     * file path; the other types read from static caches. Each branch catches every exception and
     * logs it, so a failing store leaves value unchanged instead of failing the caller.
     * forceRefresh matters only to the cache and lock-store types (0, 1, 6 to 9).
     */
    public final void loadData(Context context, boolean forceRefresh) {
        int provider = this.providerType;
        if ((2 == provider || 3 == provider || 4 == provider || 5 == provider) && context == null) {
            throw new IllegalArgumentException("null context");
        }
        switch (this.providerType) {
            case 0:
                try {
                    loadFromPrefs(forceRefresh);
                } catch (Exception e) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e.getMessage());
                }
                break;
            case 1:
                try {
                    loadFromAppPrefs(forceRefresh);
                } catch (Exception e2) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e2.getMessage());
                }
                break;
            case 2:
                try {
                    loadGlobalSetting(context);
                } catch (Exception e3) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e3.getMessage());
                }
                break;
            case 3:
                try {
                    loadSystemSetting(context);
                } catch (Exception e4) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e4.getMessage());
                }
                break;
            case 4:
                try {
                    loadSecureSetting(context);
                } catch (Exception e5) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e5.getMessage());
                }
                break;
            case 5:
                try {
                    loadBitmap(context);
                } catch (Exception e6) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e6.getMessage());
                }
                break;
            case 6:
                try {
                    loadFromCache(forceRefresh);
                } catch (Exception e7) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e7.getMessage());
                }
                break;
            case 7:
                try {
                    loadFromSecurePrefs(forceRefresh);
                } catch (Exception e8) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e8.getMessage());
                }
                break;
            case 8:
                try {
                    loadFromRemote(forceRefresh);
                } catch (Exception e9) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e9.getMessage());
                }
                break;
            case 9:
                try {
                    loadFromDatabase(forceRefresh);
                } catch (Exception e10) {
                    ClockLog.logError("AbsSettingData", "loadData: failed : " + e10.getMessage());
                }
                break;
            default:
                break;
        }
        // cleared after every load, so the next getValue() reads the source again
        this.loaded = false;
    }

    /**
     * Reads from the SystemSettings cache with the current value as the default. Integer and Long
     * use the typed getters; Float and boolean parse the stored string. With a current Float 1.0f,
     * a stored "2.5" gives 2.5f and "abc" keeps 1.0f. Boolean.parseBoolean is true only for "true"
     * in any letter case, so a stored "yes" gives false.
     */
    public final void loadFromPrefs(boolean force) {
        Object result;
        Object obj = this.value;
        if (force) {
            // With force set, the cache is asked to refresh this key first; the second argument is
            // true when the entry is not currently marked as loaded.
            AbsSettings.refreshInner(SystemSettings.cache, this.key, !this.loaded);
        }
        if (Integer.class.isAssignableFrom(this.type)) {
            result = AbsSettings.getIntInner(SystemSettings.cache, this.key, ((Integer) obj).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            result = AbsSettings.getLongInner(SystemSettings.cache, this.key, ((Long) obj).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            // A missing String keeps the current value, which may be the null default from the
            // constructor.
            String stringValue = SystemSettings.getString(this.key);
            if (stringValue != null) {
                obj = stringValue;
            }
            setValue(obj);
            return;
        } else if (Float.class.isAssignableFrom(this.type)) {
            float f = ((Float) obj).floatValue();
            String stringValue2 = SystemSettings.getString(this.key);
            if (stringValue2 != null) {
                try {
                    f = Float.parseFloat(stringValue2);
                } catch (NumberFormatException e) {
                }
            }
            result = Float.valueOf(f);
        } else if (!boolean.class.isAssignableFrom(this.type)) {
            // Types outside the supported set leave value untouched and skip setValue, so the
            // loaded flag is not set here.
            return;
        } else {
            boolean flag = ((Boolean) obj).booleanValue();
            String stringValue3 = SystemSettings.getString(this.key);
            if (stringValue3 != null) {
                try {
                    flag = Boolean.parseBoolean(stringValue3);
                } catch (NumberFormatException e) {
                }
            }
            result = Boolean.valueOf(flag);
        }
        setValue(result);
    }

    /**
     * Same read rules as loadFromPrefs, applied to the SystemSettingsCache cache: current value as
     * default, parsed text for Float and boolean, no change when the type is not handled.
     */
    public final void loadFromSecurePrefs(boolean force) {
        Object result;
        Object obj = this.value;
        if (force) {
            AbsSettings.refreshInner(SystemSettingsCache.cache, this.key, !this.loaded);
        }
        if (Integer.class.isAssignableFrom(this.type)) {
            result = AbsSettings.getIntInner(SystemSettingsCache.cache, this.key, ((Integer) obj).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            result = AbsSettings.getLongInner(SystemSettingsCache.cache, this.key, ((Long) obj).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            String stringValue = SystemSettingsCache.getString(this.key);
            if (stringValue != null) {
                obj = stringValue;
            }
            setValue(obj);
            return;
        } else if (Float.class.isAssignableFrom(this.type)) {
            float f = ((Float) obj).floatValue();
            String stringValue2 = SystemSettingsCache.getString(this.key);
            if (stringValue2 != null) {
                try {
                    f = Float.parseFloat(stringValue2);
                } catch (NumberFormatException e) {
                }
            }
            result = Float.valueOf(f);
        } else if (!boolean.class.isAssignableFrom(this.type)) {
            return;
        } else {
            boolean flag = ((Boolean) obj).booleanValue();
            String stringValue3 = SystemSettingsCache.getString(this.key);
            if (stringValue3 != null) {
                try {
                    flag = Boolean.parseBoolean(stringValue3);
                } catch (NumberFormatException e) {
                }
            }
            result = Boolean.valueOf(flag);
        }
        setValue(result);
    }

    /**
     * Same read rules as loadFromPrefs, applied to the TimeSettings cache.
     */
    public final void loadFromCache(boolean force) {
        Object result;
        Object obj = this.value;
        if (force) {
            AbsSettings.refreshInner(TimeSettings.cache, this.key, !this.loaded);
        }
        if (Integer.class.isAssignableFrom(this.type)) {
            result = AbsSettings.getIntInner(TimeSettings.cache, this.key, ((Integer) obj).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            result = AbsSettings.getLongInner(TimeSettings.cache, this.key, ((Long) obj).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            String stringValue = TimeSettings.getString(this.key);
            if (stringValue != null) {
                obj = stringValue;
            }
            setValue(obj);
            return;
        } else if (Float.class.isAssignableFrom(this.type)) {
            float f = ((Float) obj).floatValue();
            String stringValue2 = TimeSettings.getString(this.key);
            if (stringValue2 != null) {
                try {
                    f = Float.parseFloat(stringValue2);
                } catch (NumberFormatException e) {
                }
            }
            result = Float.valueOf(f);
        } else if (!boolean.class.isAssignableFrom(this.type)) {
            return;
        } else {
            boolean flag = ((Boolean) obj).booleanValue();
            String stringValue3 = TimeSettings.getString(this.key);
            if (stringValue3 != null) {
                try {
                    flag = Boolean.parseBoolean(stringValue3);
                } catch (NumberFormatException e) {
                }
            }
            result = Boolean.valueOf(flag);
        }
        setValue(result);
    }

    /**
     * Same read rules as loadFromPrefs, applied to the ClockSettings cache; text values come from
     * AbsSettings.getStringInner here rather than from a static getString on the settings class.
     */
    public final void loadFromAppPrefs(boolean force) {
        Object result;
        Object obj = this.value;
        if (force) {
            AbsSettings.refreshInner(ClockSettings.cache, this.key, !this.loaded);
        }
        if (Integer.class.isAssignableFrom(this.type)) {
            result = AbsSettings.getIntInner(ClockSettings.cache, this.key, ((Integer) obj).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            result = AbsSettings.getLongInner(ClockSettings.cache, this.key, ((Long) obj).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            String stringInner = AbsSettings.getStringInner(ClockSettings.cache, this.key);
            if (stringInner != null) {
                obj = stringInner;
            }
            setValue(obj);
            return;
        } else if (Float.class.isAssignableFrom(this.type)) {
            float f = ((Float) obj).floatValue();
            String stringInner2 = AbsSettings.getStringInner(ClockSettings.cache, this.key);
            if (stringInner2 != null) {
                try {
                    f = Float.parseFloat(stringInner2);
                } catch (NumberFormatException e) {
                }
            }
            result = Float.valueOf(f);
        } else if (!boolean.class.isAssignableFrom(this.type)) {
            return;
        } else {
            boolean flag = ((Boolean) obj).booleanValue();
            String stringInner3 = AbsSettings.getStringInner(ClockSettings.cache, this.key);
            if (stringInner3 != null) {
                try {
                    flag = Boolean.parseBoolean(stringInner3);
                } catch (NumberFormatException e) {
                }
            }
            result = Boolean.valueOf(flag);
        }
        setValue(result);
    }

    /**
     * Reads from the LockSettings store with the current value as the default. Unlike the cache
     * methods, Float and boolean use typed getters instead of parsing text. The argument order
     * differs between getters: int and long take the default first, float and boolean take the key
     * first.
     */
    public final void loadFromDatabase(boolean force) {
        Object result;
        Object obj = this.value;
        if (force) {
            LockSettings.lock.refresh(this.key, this.loaded ? false : true);
        }
        if (Integer.class.isAssignableFrom(this.type)) {
            // Example: a current value of 3 and no stored entry for the key would give getInt(3,
            // key), so the fallback 3 is what gets stored back into value.
            result = LockSettings.lock.getInt(((Integer) obj).intValue(), this.key);
        } else if (Long.class.isAssignableFrom(this.type)) {
            result = LockSettings.lock.getLong(((Long) obj).longValue(), this.key);
        } else if (String.class.isAssignableFrom(this.type)) {
            String string = LockSettings.lock.getString(this.key);
            if (string != null) {
                obj = string;
            }
            setValue(obj);
            return;
        } else if (Float.class.isAssignableFrom(this.type)) {
            result = LockSettings.lock.getFloat(this.key, ((Float) obj).floatValue());
        } else if (!boolean.class.isAssignableFrom(this.type)) {
            return;
        } else {
            result = LockSettings.lock.getBoolean(this.key, ((Boolean) obj).booleanValue());
        }
        setValue(result);
    }

    /**
     * Same read rules as loadFromDatabase, applied to the SettingsKeys store, including the
     * default-first order for int and long.
     */
    public final void loadFromRemote(boolean force) {
        Object result;
        Object obj = this.value;
        if (force) {
            SettingsKeys.lock.refresh(this.key, this.loaded ? false : true);
        }
        if (Integer.class.isAssignableFrom(this.type)) {
            result = SettingsKeys.lock.getInt(((Integer) obj).intValue(), this.key);
        } else if (Long.class.isAssignableFrom(this.type)) {
            result = SettingsKeys.lock.getLong(((Long) obj).longValue(), this.key);
        } else if (String.class.isAssignableFrom(this.type)) {
            String string = SettingsKeys.lock.getString(this.key);
            if (string != null) {
                obj = string;
            }
            setValue(obj);
            return;
        } else if (Float.class.isAssignableFrom(this.type)) {
            result = SettingsKeys.lock.getFloat(this.key, ((Float) obj).floatValue());
        } else if (!boolean.class.isAssignableFrom(this.type)) {
            return;
        } else {
            result = SettingsKeys.lock.getBoolean(this.key, ((Boolean) obj).booleanValue());
        }
        setValue(result);
    }

    /**
     * Reads the platform Global settings table. Its typed getters return the given default when
     * the name is missing or its value cannot be parsed. Only Integer, Long, String and Float are
     * handled; a boolean entry keeps its current value.
     */
    public final void loadGlobalSetting(Context context) {
        Object obj;
        Object current = this.value;
        if (Integer.class.isAssignableFrom(this.type)) {
            obj = Integer.valueOf(Settings.Global.getInt(context.getContentResolver(), this.key, ((Integer) current).intValue()));
        } else if (Long.class.isAssignableFrom(this.type)) {
            obj = Long.valueOf(Settings.Global.getLong(context.getContentResolver(), this.key, ((Long) current).longValue()));
        } else {
            if (String.class.isAssignableFrom(this.type)) {
                String string = Settings.Global.getString(context.getContentResolver(), this.key);
                if (string != null) {
                    current = string;
                }
                setValue(current);
                return;
            } else if (!Float.class.isAssignableFrom(this.type)) {
                return;
            } else {
                obj = Float.valueOf(Settings.Global.getFloat(context.getContentResolver(), this.key, ((Float) current).floatValue()));
            }
        }
        setValue(obj);
    }

    /**
     * Same rules as loadGlobalSetting, applied to the platform System settings table.
     */
    public final void loadSystemSetting(Context context) {
        Object obj;
        Object current = this.value;
        if (Integer.class.isAssignableFrom(this.type)) {
            obj = Integer.valueOf(Settings.System.getInt(context.getContentResolver(), this.key, ((Integer) current).intValue()));
        } else if (Long.class.isAssignableFrom(this.type)) {
            obj = Long.valueOf(Settings.System.getLong(context.getContentResolver(), this.key, ((Long) current).longValue()));
        } else {
            if (String.class.isAssignableFrom(this.type)) {
                String string = Settings.System.getString(context.getContentResolver(), this.key);
                if (string != null) {
                    current = string;
                }
                setValue(current);
                return;
            } else if (!Float.class.isAssignableFrom(this.type)) {
                return;
            } else {
                obj = Float.valueOf(Settings.System.getFloat(context.getContentResolver(), this.key, ((Float) current).floatValue()));
            }
        }
        setValue(obj);
    }

    /**
     * Same rules as loadGlobalSetting, applied to the platform Secure settings table.
     */
    public final void loadSecureSetting(Context context) {
        Object obj;
        Object current = this.value;
        if (Integer.class.isAssignableFrom(this.type)) {
            obj = Integer.valueOf(Settings.Secure.getInt(context.getContentResolver(), this.key, ((Integer) current).intValue()));
        } else if (Long.class.isAssignableFrom(this.type)) {
            obj = Long.valueOf(Settings.Secure.getLong(context.getContentResolver(), this.key, ((Long) current).longValue()));
        } else {
            if (String.class.isAssignableFrom(this.type)) {
                String string = Settings.Secure.getString(context.getContentResolver(), this.key);
                if (string != null) {
                    current = string;
                }
                setValue(current);
                return;
            } else if (!Float.class.isAssignableFrom(this.type)) {
                return;
            } else {
                obj = Float.valueOf(Settings.Secure.getFloat(context.getContentResolver(), this.key, ((Float) current).floatValue()));
            }
        }
        setValue(obj);
    }

    /**
     * Forces a load from the entry's store, passing forceRefresh so the cache and lock stores
     * refresh the key before reading.
     */
    public final void reload() {
        loadData(this.owner.context, true);
    }

    /**
     * Writes the value to the SystemSettings cache whatever providerType is and returns that
     * store's result. Unsupported types write nothing and return false. getValue runs first, so
     * with no value set since the last load, the value is reloaded from providerType's store
     * before it is written.
     */
    public final boolean saveToPrefs() {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putIntInner(SystemSettings.cache, str, ((Integer) current).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putLongInner(SystemSettings.cache, str, ((Long) current).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putStringInner(SystemSettings.cache, str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putFloatInner(SystemSettings.cache, str, ((Float) current).floatValue());
        } else if (boolean.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putBooleanInner(SystemSettings.cache, str, ((Boolean) current).booleanValue());
        }
        return saved;
    }

    /**
     * Same write rules as saveToPrefs, targeting the SystemSettingsCache cache.
     */
    public final boolean saveToSecurePrefs() {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putIntInner(SystemSettingsCache.cache, str, ((Integer) current).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putLongInner(SystemSettingsCache.cache, str, ((Long) current).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putStringInner(SystemSettingsCache.cache, str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putFloatInner(SystemSettingsCache.cache, str, ((Float) current).floatValue());
        } else if (boolean.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putBooleanInner(SystemSettingsCache.cache, str, ((Boolean) current).booleanValue());
        }
        return saved;
    }

    /**
     * Writes to the LockSettings store. Int and long setters take the value first; the other
     * setters take the key first.
     */
    public final boolean saveToDatabase() {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = LockSettings.lock.putInt(((Integer) current).intValue(), str);
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = LockSettings.lock.putLong(((Long) current).longValue(), str);
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = LockSettings.lock.putString(str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = LockSettings.lock.putFloat(str, ((Float) current).floatValue());
        } else if (boolean.class.isAssignableFrom(this.type)) {
            saved = LockSettings.lock.putBoolean(str, ((Boolean) current).booleanValue());
        }
        return saved;
    }

    /**
     * Same write rules as saveToPrefs, targeting the TimeSettings cache.
     */
    public final boolean saveToCache() {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putIntInner(TimeSettings.cache, str, ((Integer) current).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putLongInner(TimeSettings.cache, str, ((Long) current).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putStringInner(TimeSettings.cache, str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putFloatInner(TimeSettings.cache, str, ((Float) current).floatValue());
        } else if (boolean.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putBooleanInner(TimeSettings.cache, str, ((Boolean) current).booleanValue());
        }
        return saved;
    }

    /**
     * Same write rules as saveToPrefs, targeting the ClockSettings cache.
     */
    public final boolean saveToAppPrefs() {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putIntInner(ClockSettings.cache, str, ((Integer) current).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putLongInner(ClockSettings.cache, str, ((Long) current).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putStringInner(ClockSettings.cache, str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putFloatInner(ClockSettings.cache, str, ((Float) current).floatValue());
        } else if (boolean.class.isAssignableFrom(this.type)) {
            saved = AbsSettings.putBooleanInner(ClockSettings.cache, str, ((Boolean) current).booleanValue());
        }
        return saved;
    }

    /**
     * Same write rules as saveToDatabase, targeting the SettingsKeys store.
     */
    public final boolean saveToRemote() {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = SettingsKeys.lock.putInt(((Integer) current).intValue(), str);
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = SettingsKeys.lock.putLong(((Long) current).longValue(), str);
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = SettingsKeys.lock.putString(str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = SettingsKeys.lock.putFloat(str, ((Float) current).floatValue());
        } else if (boolean.class.isAssignableFrom(this.type)) {
            saved = SettingsKeys.lock.putBoolean(str, ((Boolean) current).booleanValue());
        }
        return saved;
    }

    /**
     * Writes to the platform Global table and returns the boolean result of the platform put call.
     * Boolean and Bitmap entries are not written and give false.
     */
    public final boolean saveGlobalSetting(Context context) {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = Settings.Global.putInt(context.getContentResolver(), str, ((Integer) current).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = Settings.Global.putLong(context.getContentResolver(), str, ((Long) current).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = Settings.Global.putString(context.getContentResolver(), str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = Settings.Global.putFloat(context.getContentResolver(), str, ((Float) current).floatValue());
        }
        return saved;
    }

    /**
     * Same write rules as saveGlobalSetting, targeting the platform System table.
     */
    public final boolean saveSystemSetting(Context context) {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = Settings.System.putInt(context.getContentResolver(), str, ((Integer) current).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = Settings.System.putLong(context.getContentResolver(), str, ((Long) current).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = Settings.System.putString(context.getContentResolver(), str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = Settings.System.putFloat(context.getContentResolver(), str, ((Float) current).floatValue());
        }
        return saved;
    }

    /**
     * Same write rules as saveGlobalSetting, targeting the platform Secure table.
     */
    public final boolean saveSecureSetting(Context context) {
        String str = this.key;
        Object current = getValue();
        boolean saved = false;
        if (Integer.class.isAssignableFrom(this.type)) {
            saved = Settings.Secure.putInt(context.getContentResolver(), str, ((Integer) current).intValue());
        } else if (Long.class.isAssignableFrom(this.type)) {
            saved = Settings.Secure.putLong(context.getContentResolver(), str, ((Long) current).longValue());
        } else if (String.class.isAssignableFrom(this.type)) {
            saved = Settings.Secure.putString(context.getContentResolver(), str, (String) current);
        } else if (Float.class.isAssignableFrom(this.type)) {
            saved = Settings.Secure.putFloat(context.getContentResolver(), str, ((Float) current).floatValue());
        }
        return saved;
    }

    /**
     * Decodes the file that AodHelper maps to this key and stores the Bitmap, or null when the
     * file is missing, cannot be read or cannot be decoded; BitmapFactory.decodeStream returns
     * null for undecodable data. FlagHolder.enabled chooses between reading through a content Uri
     * and opening the file directly. Entries whose type is not Bitmap are left unchanged.
     */
    public final void loadBitmap(Context context) {
        if (Bitmap.class.isAssignableFrom(this.type)) {
            FlagHolder flagHolder = FlagHolder.instance;
            String str = this.key;
            boolean useFileProvider = flagHolder.enabled;
            Bitmap bitmap = null;
            if (useFileProvider) {
                File file = new File(AodHelper.getFilePath(context, str));
                // The file is served by the settings app's FileProvider, which maps it to a
                // content Uri under the configured root that contains it.
                Uri uri = FileProvider.getUriForFile(context, "com.samsung.android.app.aodservice.fileprovider", file);
                // FileProvider.getUriForFile sits outside this try and throws
                // IllegalArgumentException for a file outside the provider's roots; that exception
                // reaches loadData's catch, so value is not changed in that case.
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                    Bitmap decoded;
                    try {
                        decoded = BitmapFactory.decodeStream(openInputStream, null, null);
                    } finally {
                        // openInputStream can return null, so the stream is closed only when
                        // present; the finally block closes the stream even when decoding throws.
                        if (openInputStream != null) {
                            openInputStream.close();
                        }
                    }
                    // Elapsed time is measured from before the stream is opened, so it covers
                    // opening, decoding and closing.
                    ClockLog.logWithLevel("FileUtils", "getBitmap elapsed :" + (System.currentTimeMillis() - currentTimeMillis), LogLevel.IMPORTANT);
                    bitmap = decoded;
                } catch (FileNotFoundException e) {
                    ClockLog.logError("getBitmap : FileNotFoundException", e.getMessage());
                } catch (IOException e2) {
                    ClockLog.logError("getBitmap : IOException", e2.getMessage());
                }
            } else {
                try {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    FileInputStream fileInputStream = new FileInputStream(new File(AodHelper.getFilePath(context, str)));
                    Bitmap decoded;
                    try {
                        decoded = BitmapFactory.decodeStream(fileInputStream, null, null);
                    } finally {
                        fileInputStream.close();
                    }
                    ClockLog.logWithLevel("FileUtils", "getBitmap elapsed :" + (System.currentTimeMillis() - currentTimeMillis2), LogLevel.IMPORTANT);
                    bitmap = decoded;
                } catch (FileNotFoundException e3) {
                    ClockLog.logError("getBitmap : FileNotFoundException", e3.getMessage());
                } catch (IOException e4) {
                    ClockLog.logError("getBitmap : IOException", e4.getMessage());
                }
            }
            // A failed read still stores null here, which replaces any earlier bitmap; Bitmap is
            // not a primitive type, so setValue accepts null.
            setValue(bitmap);
        }
    }

    @Override
    public final String toString() {
        String prefix = CommonUtils.appendAndBuild(new StringBuilder("["), this.key, " / ");
        Object current = getValue();
        return current != null ? StringUtils.newBuilder(prefix).append(current.toString()).toString() : StringUtils.concat(prefix, "null");
    }

    public final Object get() {
        return getValue();
    }

    public final AbstractSettingData set(Object newValue) {
        return setValue(newValue);
    }

    public final AbstractSettingData update(Object newValue) {
        return setValue(newValue);
    }

    /**
     * The int is boxed to Integer and stored without checking it against the declared type; a
     * later load or save casts value to the declared type.
     */
    public final AbstractSettingData setEnabled(int newValue) {
        return setValue(newValue);
    }

    public final void refresh() {
        reload();
    }

    /**
     * Returns the owner so calls can be chained. Setting loaded makes the next getValue return
     * this value without reading the store, until a load runs and clears the flag again.
     */
    public final AbstractSettingData setValue(Object newValue) {
        if (this.primitive && newValue == null) {
            throw new IllegalArgumentException("primitive type can not be null : " + this.key);
        }
        this.loaded = true;
        this.value = newValue;
        return this.owner;
    }
}
