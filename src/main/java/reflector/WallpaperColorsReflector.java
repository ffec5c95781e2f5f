package reflector;

import app.reflection.ReflectionHelper;

/** Reaches the members of android.app.WallpaperColors that the public API does not expose. */
public final class WallpaperColorsReflector extends ReflectionHelper {
    public static WallpaperColorsReflector instance;

    public static synchronized WallpaperColorsReflector getInstance() {
        if (instance == null) {
            instance = new WallpaperColorsReflector();
        }
        return instance;
    }

    @Override
    public final String getClassName() {
        return "android.app.WallpaperColors";
    }
}
