package helper;

import android.content.ContentValues;

/**
 * Typed reads of the values passed to the settings provider, each with a fallback for a missing
 * or unreadable value.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static int getIntOr(ContentValues values, String key, int defaultValue) {
        Integer value = values.getAsInteger(key);
        return value != null ? value : defaultValue;
    }

    public static String getStringOr(ContentValues values, String key, String defaultValue) {
        String value = values.getAsString(key);
        return value != null ? value : defaultValue;
    }

    public static String getStringOrEmpty(ContentValues values, String key) {
        return getStringOr(values, key, "");
    }

    public static boolean getAsBooleanOr(ContentValues values, String key, boolean defaultValue) {
        Boolean value = values.getAsBoolean(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The "enable" value of a page switch; 0 when absent.
     */
    public static int getEnable(ContentValues values) {
        return getIntOr(values, "enable", 0);
    }
}
