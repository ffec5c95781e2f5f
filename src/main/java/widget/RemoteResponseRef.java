/*
 * Lazily created shared reflection helper bound to the framework RemoteViews RemoteResponse class.
 * invokeGetLaunchOptions calls getLaunchOptions(View) on the given object through the inherited
 * invokeMethod and returns the raw result.
 */
package widget;

import android.view.View;

public final class RemoteResponseRef extends app.reflection.ReflectionHelper {
    public static RemoteResponseRef instance;

    public static synchronized RemoteResponseRef getInstance() {
        if (instance == null) {
            instance = new RemoteResponseRef();
        }
        return instance;
    }

    public final Object invokeGetLaunchOptions(View view, Object o) {
        return invokeMethod(o, "getLaunchOptions", new Class[] {View.class}, view);
    }

    @Override
    public final String getClassName() {
        return "android.widget.RemoteViews$RemoteResponse";
    }
}
