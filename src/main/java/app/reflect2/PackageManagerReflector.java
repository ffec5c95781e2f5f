/*
 * Reflection helper for android.content.pm.PackageManager that resolves an activity for a chosen
 * user.
 */
package app.reflect2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.reflection.ReflectionHelper;

public final class PackageManagerReflector extends ReflectionHelper {
    public static PackageManagerReflector instance;

    @Override
    public final String getClassName() {
        return "android.content.pm.PackageManager";
    }

    /**
     * Calls resolveActivityAsUser(Intent, int, int) on packageManager with flags and userId in
     * that order; a null result stays null through the cast.
     */
    public final ResolveInfo resolveActivityAsUser(PackageManager packageManager, Intent intent, int flags, int userId) {
        return (ResolveInfo)invokeMethod(packageManager, "resolveActivityAsUser", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, intent, flags, userId);
    }
}
