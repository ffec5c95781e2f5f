/*
 * Reads display type and extra constants of the platform Display class by name through the
 * inherited reflection helpers. It keeps the results in public int fields, and callers share one
 * instance that is built lazily.
 */
package app.reflect;

import app.reflection.ReflectionHelper;

public final class DisplayConstants extends ReflectionHelper {
    public static DisplayConstants instance;
    public int typeUnknown;
    public int typeInternal;
    public int typeExternal;
    public int typeWifi;
    public int typeOverlay;
    public int extraBuiltInDisplay;

    /**
     * The static synchronized modifier and the inner block lock the same class object, so two
     * first callers cannot create two instances.
     */
    public static synchronized DisplayConstants getInstance() {
        DisplayConstants displayConstants;
        synchronized (DisplayConstants.class) {
            if (instance == null) {
                instance = new DisplayConstants();
            }
            displayConstants = instance;
        }
        return displayConstants;
    }

    @Override
    public final String getClassName() {
        return "android.view.Display";
    }

    @Override
    public final void initialize() {
        this.typeUnknown = getConstant("TYPE_UNKNOWN");
        this.typeInternal = getConstant("TYPE_INTERNAL");
        this.typeExternal = getConstant("TYPE_EXTERNAL");
        this.typeWifi = getConstant("TYPE_WIFI");
        this.typeOverlay = getConstant("TYPE_OVERLAY");
        getConstant("TYPE_VIRTUAL");
        this.extraBuiltInDisplay = getConstant("EXTRA_BUILT_IN_DISPLAY");
        getConstant("VIEW_COVER_DISPLAY");
    }
}
