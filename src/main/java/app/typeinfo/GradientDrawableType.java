/*
 * Reflection helper bound to the platform GradientDrawable class, with a static slot sInstance for
 * a shared instance.
 */
package app.typeinfo;

import app.reflection.ReflectionHelper;

public final class GradientDrawableType extends ReflectionHelper {

    public static GradientDrawableType sInstance;

    @Override
    public final String getClassName() {
        return "android.graphics.drawable.GradientDrawable";
    }
}
