/*
 * A lazily created singleton: getClassName names the platform DateFormat class, and is24HourFormat
 * calls a method of that name with (Context, int) parameters through the inherited invokeMethod,
 * converting the returned object with toBoolean.
 */
package app.timeformat;

import android.content.Context;

import app.reflection.ReflectionHelper;

public final class TimeFormatHelper extends ReflectionHelper {
    public static TimeFormatHelper instance;

    @Override
    public final String getClassName() {
        return "android.text.format.DateFormat";
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized TimeFormatHelper getInstance() {
        if (instance == null) {
            instance = new TimeFormatHelper();
        }
        return instance;
    }

    public final boolean is24HourFormat(Context context, int format) {
        Object is24Hours = invokeMethod("is24HourFormat", new Class[]{Context.class, int.class}, context, format);
        return ReflectionHelper.toBoolean(is24Hours);
    }
}
