/*
 * Reflection helper for the platform Icon class, reached as a lazily created singleton.
 */
package app.typeinfo;

import app.reflection.ReflectionHelper;

public final class IconType extends ReflectionHelper {

    public static IconType instance;

    public int typeResource;

    @Override
    public final String getClassName() {
        return "android.graphics.drawable.Icon";
    }

    @Override
    public final void initConstants() {
        this.typeResource = getStaticInt("TYPE_RESOURCE");
        getStaticInt("TYPE_URI");
        getStaticInt("TYPE_BITMAP");
    }

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized IconType getInstance() {
        if (instance == null) {
            instance = new IconType();
        }
        return instance;
    }
}
