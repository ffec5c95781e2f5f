package app.typeinfo;

import reflection.ReflectionHelper;

/**
 * Reflection target is the platform GradientDrawable class, named by its full path.
 */
public final class GradientDrawableType extends ReflectionHelper {

    public static GradientDrawableType instance;

    @Override
    public final String getClassName() {
        return "android.graphics.drawable.GradientDrawable";
    }
}
