/*
 * Shared reflection helper bound by name to the framework RemoteViews class, created lazily by the
 * synchronized getInstance.
 */
package widget;

import android.app.PendingIntent;
import android.util.Pair;
import android.view.View;

public final class RemoteViewsRef extends app.reflection.ReflectionHelper {
    public static RemoteViewsRef instance;

    public static synchronized RemoteViewsRef getInstance() {
        if (instance == null) {
            instance = new RemoteViewsRef();
        }
        return instance;
    }

    /**
     * Asks invokeMethod for startPendingIntent with View, PendingIntent and Pair parameter types,
     * then turns the returned object into a boolean with toBoolean.
     */
    public final boolean invokeStartPendingIntent(View view, PendingIntent pi, Pair p) {
        return app.reflection.ReflectionHelper.toBoolean(invokeMethod(instance, "startPendingIntent", new Class[] {View.class, PendingIntent.class, Pair.class}, view, pi, p));
    }

    @Override
    public final String getClassName() {
        return "android.widget.RemoteViews";
    }
}
