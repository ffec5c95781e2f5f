/*
 * Lazily created, synchronized singleton helper that only names the nested class
 * android.app.SemWallpaperColors$Item, where the $ separator is the binary-name form of a nested
 * class.
 */
package app.reflect2;

import app.reflection.ReflectionHelper;

public final class SemWallpaperColorsItemReflector extends ReflectionHelper {
    public static SemWallpaperColorsItemReflector instance;

    @Override
    public final String getClassName() {
        return "android.app.SemWallpaperColors$Item";
    }

    public static synchronized SemWallpaperColorsItemReflector getInstance() {
        if (instance == null) {
            instance = new SemWallpaperColorsItemReflector();
        }
        return instance;
    }
}
