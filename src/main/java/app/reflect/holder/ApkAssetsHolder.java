/*
 * Supplies android.content.res.AssetManager as the class name its ReflectionHelper base works
 * with, and holds a static slot of this type.
 */
package app.reflect.holder;

import app.reflection.ReflectionHelper;

/**
 * Reflector over android.content.res.AssetManager (getApkAssets).
 */
public final class ApkAssetsHolder extends ReflectionHelper {
    public static ApkAssetsHolder instance;

    @Override
    public final String getClassName() {
        return "android.content.res.AssetManager";
    }
}
