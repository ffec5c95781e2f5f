/*
 * Lazily created singleton that calls the internal contrast color utility's isGrayscaleIcon
 * through reflection on an object the caller supplies.
 */
package reflection;

import android.graphics.drawable.Drawable;

import app.reflection.ReflectionHelper;

public final class ContrastColorUtils extends ReflectionHelper {
    public static ContrastColorUtils instance;

    /**
     * Being synchronized, concurrent first calls share the one instance this creates.
     */
    public static synchronized ContrastColorUtils getInstance() {
        if (instance == null) {
            instance = new ContrastColorUtils();
        }
        return instance;
    }

    /**
     * The Drawable.class parameter type selects the isGrayscaleIcon(Drawable) overload.
     */
    public boolean isGrayscaleIcon(Object clazz, Drawable drawable) {
        Boolean val = (Boolean) invokeMethod(clazz, "isGrayscaleIcon", new Class[]{Drawable.class}, drawable);
        // A null result counts as false rather than being unboxed, which would throw
        // NullPointerException.
        return val != null && val;
    }

    @Override
    public String getClassName() {
        return "com.android.internal.util.ContrastColorUtil";
    }
}
