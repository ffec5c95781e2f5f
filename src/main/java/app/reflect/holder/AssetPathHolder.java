/*
 * Supplies android.content.res.ApkAssets as the class name its ReflectionHelper base works with,
 * and holds a static slot of this type.
 */
package app.reflect.holder;

import app.reflection.ReflectionHelper;

/**
 * Reflector over android.content.res.ApkAssets (getAssetPath).
 */
public final class AssetPathHolder extends ReflectionHelper {
    public static AssetPathHolder instance;

    @Override
    public final String getClassName() {
        return "android.content.res.ApkAssets";
    }
}
