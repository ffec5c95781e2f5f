/*
 * Reflection helper for the platform Typeface class, shared through a synchronized, lazily created
 * singleton.
 */
package app.typeinfo;

import android.graphics.Typeface;

import app.reflection.ReflectionHelper;

public final class TypefaceType extends ReflectionHelper {

    public static TypefaceType instance;

    /**
     * Invokes the method named isLikeDefault with the typeface as argument and converts the result
     * with toBoolean.
     */
    public final boolean isDefaultTypeface(Typeface typeface) {
        return toBoolean(invoke("isLikeDefault", typeface));
    }

    @Override
    public final String getClassName() {
        return "android.graphics.Typeface";
    }

    public static synchronized TypefaceType getInstance() {
        if (instance == null) {
            instance = new TypefaceType();
        }
        return instance;
    }
}
