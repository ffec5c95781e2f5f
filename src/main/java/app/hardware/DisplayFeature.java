/*
 * Reflection helper bound to the display manager service; loadFields stores the string field
 * DISPLAY_CATEGORY_BUILTIN in builtinCategory.
 */
package app.hardware;

import app.reflection.ReflectionHelper;

public final class DisplayFeature extends ReflectionHelper {

    public static DisplayFeature instance;

    public String builtinCategory;

    @Override
    public final String getServiceName() { return "android.hardware.display.DisplayManager"; }

    @Override
    public final void loadFields() {
        builtinCategory = getStringField("DISPLAY_CATEGORY_BUILTIN");
    }
}
