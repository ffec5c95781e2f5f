/*
 * Lazy synchronized singleton over the Settings.System class, whose methods it reaches through
 * reflection. getString calls getStringForUser for an explicit user, and putString calls
 * putStringForUser with the fixed user argument -2. The parameter type arrays must match the
 * platform signatures exactly, including the primitive int.class, or the method lookup fails. init
 * pairs each key field name with a literal key string. Only the battery percentage key is kept.
 */
package app.settings;

import android.content.ContentResolver;

import app.reflection.ReflectionHelper;

public final class SystemSettings extends ReflectionHelper {
    public static SystemSettings instance;

    public String batteryPercentage;

    public static synchronized SystemSettings getInstance() {
        if (instance == null) {
            instance = new SystemSettings();
        }

        return instance;
    }

    public final String getString(ContentResolver resolver, String key, int user) {
        // The reflected result is converted to a String by the base class, not cast directly.
        return ReflectionHelper.asString(invokeMethod("getStringForUser",
                new Class[]{ContentResolver.class, String.class, int.class}, resolver, key, user));
    }

    public final void putString(ContentResolver resolver, String key, String value) {
        invokeMethod("putStringForUser", new Class[]{ContentResolver.class, String.class, String.class, int.class},
                resolver, key, value, -2);
    }

    @Override
    public final String getSettingsClass() {
        return "android.provider.Settings$System";
    }

    @Override
    public final void init() {
        lookupKeyOr("ACTION_MEMO_ON_OFF_SCREEN", "action_memo_on_off_screen");
        lookupKeyOr("SCREEN_OFF_MEMO", "screen_off_memo");
        lookupKeyOr("SIMPLE_STATUS_BAR", "simple_status_bar");
        lookupKeyOr("SEM_TORCH_LIGHT", "sem_torch_light");

        batteryPercentage = lookupKeyOr("SEM_DISPLAY_BATTERY_PERCENTAGE", "display_battery_percentage");
    }
}
