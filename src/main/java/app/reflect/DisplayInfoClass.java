package app.reflect;

import app.reflection.ReflectionHelper;

public final class DisplayInfoClass extends ReflectionHelper {
    public static DisplayInfoClass instance;

    /**
     * The DisplayInfo class itself, null when this device lacks it.
     */
    public Class<?> displayInfoType;

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static synchronized DisplayInfoClass getInstance() {
        DisplayInfoClass displayInfoClass;
        synchronized (DisplayInfoClass.class) {
            if (instance == null) {
                instance = new DisplayInfoClass();
            }
            displayInfoClass = instance;
        }
        return displayInfoClass;
    }

    @Override
    public final String getClassName() {
        // Must be the fully qualified class name.
        return "android.view.DisplayInfo";
    }

    @Override
    public final void initialize() {
        displayInfoType = getTargetClass();
    }

    /**
     * A new DisplayInfo through the constructor with those parameter types (null for none).
     */
    public final Object newDisplayInfo(Class[] types) {
        return newInstance(types);
    }
}
