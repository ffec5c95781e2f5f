/*
 * Reads one Android Settings value from the Global, Secure or System table, as Int or String, by
 * finding the table class and its getter through reflection. The constructor checks the
 * descriptors and resolves the content Uri. getIntValue loads lazily through the helper's
 * ContentResolver. loadValue builds the getter name from dataType and the optional ForUser suffix,
 * caches the answer in intValue or stringValue and sets loaded.
 */
package aod.settings;

import android.content.ContentResolver;
import android.net.Uri;

import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SettingsEntry {

    public final int getIntValue() {
        int i;
        // loaded becomes true only after a read without exceptions, so a failed load is retried on
        // the next call; without a resolver the field is returned as is, 0 if never loaded.
        if(! loaded) {
            ContentResolver resolver = settingsHelper.contentResolver;
            if (resolver != null) {
                loadValue(resolver);
            }
        }
        i = intValue;
        return i;
    }

    public final Uri getUriFor(String key) {
        Uri uri = this.uri;
        // The constructor stores this method's first result in uri, so later calls return it
        // directly; only a null left by a failed lookup makes them repeat the reflection, and that
        // repeat is not stored.
        if (uri == null) {
            try {
                Class<?> settingsClass = Class.forName("android.provider.Settings$" + settingsType);
                Method method = settingsClass.getDeclaredMethod("getUriFor", String.class);
                // getUriFor is static, so the receiver given to invoke is ignored; type Secure
                // with key k runs Settings.Secure.getUriFor(k).
                uri = (Uri) method.invoke(settingsClass, key);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                ClockLog.logErrorWithException("VelmeRiaHelper", "Exception occurred", e);
                uri = null;
            }
        }
        return uri;
    }

    public final void loadValue(ContentResolver resolver) {
        StringBuilder sb;
        String key = settingKey;
        String type = settingsType;
        String dataType = this.dataType;
        Integer defaultValue = this.defaultValue;
        try {
            Class<?> settingsClass = Class.forName("android.provider.Settings$" + type);
            boolean isUser = userSuffix.equals("ForUser");
            // Taken for Int with a non-null default, calling the getter that accepts a fallback:
            // user scope with default 5 becomes getIntForUser(resolver, key, 5, -2).
            if (defaultValue != null && !"String".equals(dataType)) {
                Object value;
                String methodName = "get" + dataType + (isUser ? "ForUser" : "");
                Class<?> return_type = dataType.equals("Int") ? Integer.TYPE : String.class;

                Class<?>[] paramTypes = isUser
                        ? new Class<?>[]{ContentResolver.class, String.class, return_type, Integer.TYPE}
                        : new Class<?>[]{ContentResolver.class, String.class, return_type};
                Method method = settingsClass.getDeclaredMethod(methodName, paramTypes);
                if ("Int".equals(dataType)) {
                    Object[] params = (isUser) ? new Object[] {resolver, key, defaultValue, -2} : new Object[] {resolver, key, defaultValue};
                    value = method.invoke(settingsClass, params);
                    intValue = (Integer) value;
                }
            } else {
                // Used for String, and for Int without a default: getString(resolver, key) or
                // getIntForUser(resolver, key, -2). The Int getters without a default throw when
                // the setting is absent; invoke wraps that in InvocationTargetException, which is
                // logged below and leaves loaded false.
                Object value;
                String methodName = "get" + dataType + (isUser ? "ForUser" : "");
                Class<?>[] paramTypes = (isUser 
                                            ? new Class<?>[] {ContentResolver.class, String.class, Integer.TYPE} 
                                            : new Class<?>[] {ContentResolver.class, String.class});
                Method method = settingsClass.getDeclaredMethod(methodName, paramTypes);
                if ("Int".equals(dataType)) {
                    Object[] params = (isUser) ? new Object[] {resolver, key, -2} : new Object[] {resolver, key};
                    value = method.invoke(settingsClass, params);
                    intValue = (Integer) value;
                }else if ("String".equals(dataType)) {
                    Object[] params = (isUser) ? new Object[] {resolver, key, -2} : new Object[] {resolver, key};
                    value = method.invoke(settingsClass, params);
                    stringValue = (String) value;
                }
            }
            loaded = true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            ClockLog.logErrorWithException("VelmeRiaHelper", "Exception occurred", e);
        }
        // The debug line runs after failed reads too, when it shows the previously cached values.
        if (SettingsHelper.DEBUG) {
            StringBuilder sbu = new StringBuilder();
            sb = sbu.append("mKey=");
            sbu = sb.append(key);
            sb = sbu.append(", mIntValue=");
            sbu = sb.append(intValue);
            sb = sbu.append(", mStringValue=");
            sbu = sb.append(stringValue);
            String message = sbu.toString();
            ClockLog.i("VelmeRiaHelper", message, LogLevel.IMPORTANT);
        }
    }

    /**
     * The constructor clears this, and only loadValue sets it true, after a successful read.
     */
    public boolean loaded;

    public int intValue;

    public String stringValue;

    public final String settingsType;

    public final String settingKey;

    public final String dataType;

    public final String userSuffix;

    public final Integer defaultValue;

    public Uri uri;

    public final SettingsHelper settingsHelper;
    public SettingsEntry(SettingsHelper helper, String settingsType, String settingKey, String dataType, Integer defaultValue, boolean isUser) {
        super();
        loaded = false;
        stringValue = "";
        settingsHelper = helper;
        uri = null;
        this.settingsType = settingsType;
        this.settingKey = settingKey;
        this.dataType = dataType;
        this.defaultValue = defaultValue;
        userSuffix = (isUser) ? "ForUser" : "";
        // These checks run before getUriFor, so an invalid type or empty key throws before any
        // reflective lookup and no entry is built.
        if (!"Global".equals(settingsType) && !"Secure".equals(settingsType) && !"System".equals(settingsType)) {
            throw new IllegalArgumentException("Invalid setting type");
        }

        String message;
        if (settingKey == null || settingKey.isEmpty()) {
            message = "Invalid setting key";
            throw new IllegalArgumentException(message);
        }

        if (!"Int".equals(dataType) && !"String".equals(dataType)) {
            message = "Invalid data type";
            throw new IllegalArgumentException(message);
        }
        uri = getUriFor(settingKey);
    }
}
