/*
 * Names the platform View class for reflection; ViewRootImplClass lazily creates its shared
 * instance.
 */
package app.reflect;

import app.reflection.ReflectionHelper;

public final class ViewClass extends ReflectionHelper {
    public static ViewClass instance;

    @Override
    public final String getClassName() {
        return "android.view.View";
    }
}
