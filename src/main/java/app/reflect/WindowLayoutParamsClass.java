/*
 * Works on WindowManager.LayoutParams by reflection: initialize reads window type and flag
 * constants by name into int fields, and two setters write fixed values into fields of a caller's
 * params object. One shared instance is built lazily under the class lock.
 */
package app.reflect;

import android.view.WindowManager;

import app.reflection.ReflectionHelper;

public final class WindowLayoutParamsClass extends ReflectionHelper {
    public static WindowLayoutParamsClass instance;
    public int extensionFlagDozeMode;
    public int typeNotificationShadeWidget;
    public int typeSviewCoverDialog;
    public int typeNightClockOverlay;

    public static synchronized WindowLayoutParamsClass getInstance() {
        WindowLayoutParamsClass windowLayoutParamsClass;
        synchronized (WindowLayoutParamsClass.class) {
            if (instance == null) {
                instance = new WindowLayoutParamsClass();
            }
            windowLayoutParamsClass = instance;
        }
        return windowLayoutParamsClass;
    }

    /**
     * Writes the literal 16 to privateFlags as given, without combining it with the object's
     * current value in this method.
     */
    public final void setPrivateFlags(WindowManager.LayoutParams layoutParams) {
        setValue(layoutParams, 16, "privateFlags");
    }

    /**
     * Writes the fixed long value 10000 to userActivityTimeout on the given params.
     */
    public final void setUserActivityTimeout(WindowManager.LayoutParams layoutParams) {
        setValue(layoutParams, 10000L, "userActivityTimeout");
    }

    @Override
    public final String getClassName() {
        return "android.view.WindowManager$LayoutParams";
    }

    @Override
    public final void initialize() {
        // Each call passes a number along with the constant's name, and only the value getConstant
        // returns is stored.
        this.typeSviewCoverDialog = getConstant(2099, "SEM_TYPE_SVIEW_COVER_DIALOG");
        this.typeNightClockOverlay = getConstant(2227, "TYPE_NIGHT_CLOCK_OVERLAY");
        this.typeNotificationShadeWidget = getConstant(2415, "TYPE_NOTIFICATION_SHADE_WIDGET");
        getConstant(2021, "TYPE_BOOT_PROGRESS");
        getConstant(2026, "TYPE_DISPLAY_OVERLAY");
        this.extensionFlagDozeMode = getConstant(0x40000, "EXTENSION_FLAG_DOZE_MODE");
        getConstant(4, "INPUT_FEATURE_DISABLE_USER_ACTIVITY");
    }
}
