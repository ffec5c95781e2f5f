/*
 * Reflection helper that only names android.app.admin.DevicePolicyManager as its target class,
 * with a static instance field.
 */
package app.reflect2;

import app.reflection.ReflectionHelper;

public final class DevicePolicyManagerReflector extends ReflectionHelper {
    public static DevicePolicyManagerReflector instance;

    @Override
    public final String getClassName() {
        return "android.app.admin.DevicePolicyManager";
    }
}
