/*
 * Supplies android.content.res.Resources as the class name its ReflectionHelper base works with,
 * and holds a static slot of this type.
 */
package app.reflect.holder;

import app.reflection.ReflectionHelper;

/**
 * Reflector over android.content.res.Resources (getImpl).
 */
public final class ResourcesImplHolder extends ReflectionHelper {
    public static ResourcesImplHolder instance;

    @Override
    public final String getClassName() {
        return "android.content.res.Resources";
    }
}
