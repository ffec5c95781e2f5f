/*
 * Reflection helper that only names android.appwidget.AppWidgetManager as its target class, with a
 * static instance field.
 */
package app.reflect2;

import app.reflection.ReflectionHelper;

public final class AppWidgetManagerReflector extends ReflectionHelper {
    public static AppWidgetManagerReflector instance;

    @Override
    public final String getClassName() {
        return "android.appwidget.AppWidgetManager";
    }
}
