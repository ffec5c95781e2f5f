package hostreflect;

import app.reflection.ReflectionHelper;

/**
 * Reflector over android.appwidget.AppWidgetHost, whose listener class the widget tiles look up.
 */
public final class HostReflection extends ReflectionHelper {
    public static HostReflection instance;

    @Override
    public final String getClassName() {
        return "android.appwidget.AppWidgetHost";
    }
}
