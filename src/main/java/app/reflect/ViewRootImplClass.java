/*
 * Reaches a view's window layout parameters by reflection: it calls the view's getViewRootImpl,
 * then reads the mWindowAttributes field of the object that call returns.
 */
package app.reflect;

import android.view.View;
import android.view.WindowManager;

import app.reflection.ReflectionHelper;

public final class ViewRootImplClass extends ReflectionHelper {
    public static ViewRootImplClass instance;

    @Override
    public final String getClassName() {
        return "android.view.ViewRootImpl";
    }

    public final WindowManager.LayoutParams getWindowLayoutParams(View view) {
        ReflectionHelper viewInstance;
        synchronized (ViewClass.class) {
            if (ViewClass.instance == null) {
                ViewClass.instance = new ViewClass();
            }
            viewInstance = ViewClass.instance;
        }
        // A null root or a field of another type fails the instanceof check, so callers get null
        // instead of a cast error.
        Object field = getField("mWindowAttributes", viewInstance.invokeMethod("getViewRootImpl", view));
        if (field instanceof WindowManager.LayoutParams) {
            return (WindowManager.LayoutParams) field;
        }
        return null;
    }
}
