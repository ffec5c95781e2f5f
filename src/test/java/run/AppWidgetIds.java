package run;

import android.appwidget.AppWidgetHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;

/**
 * The phone's app-widget service gives each allocated widget an id of its own; Robolectric's host hands out one
 * fixed id. The lock screen's complication tiles bind one widget each.
 */
@Implements(AppWidgetHost.class)
public class AppWidgetIds extends ShadowAppWidgetHost {
    private static int lastId;

    @Implementation
    @Override
    protected int allocateAppWidgetId() {
        return ++lastId;
    }
}
