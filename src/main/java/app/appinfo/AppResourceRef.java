package app.appinfo;

import app.reflection.ReflectionHelper;

/**
 * Reaches the hidden checks of an ApplicationInfo (isSystemApp, isSignedWithPlatformKey) by
 * reflection; a check the platform lacks answers null.
 */
public final class AppResourceRef extends ReflectionHelper {
    @Override
    public String getClassName() {
        return "android.content.pm.ApplicationInfo";
    }
}
