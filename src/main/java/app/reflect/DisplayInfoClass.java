package app.reflect;

import app.reflection.ReflectionHelper;

public final class DisplayInfoClass extends ReflectionHelper {
    public static DisplayInfoClass instance;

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
}
