package app.reflect2;

import android.app.WallpaperManager;

import app.reflection.ReflectionHelper;

public final class WallpaperManagerReflector extends ReflectionHelper {
    public static WallpaperManagerReflector instance;

    /**
     * These initial values match the fallbacks in loadConstants, but the display flags stay 0
     * until it runs.
     */
    public int typeCustom = 0;
    public int typePreload = 1;
    public int typeTheme = 2;
    public int displayPhoneFlag;
    public int displaySubFlag;

    @Override
    public final String getClassName() {
        return "android.app.WallpaperManager";
    }

    @Override
    public final void loadConstants() {
        typeCustom = getStaticIntOrDefault(0, "SWP_TYPE_CUSTOM");
        typePreload = getStaticIntOrDefault(1, "SWP_TYPE_PRELOAD");
        typeTheme = getStaticIntOrDefault(2, "SWP_TYPE_THEME");
        displayPhoneFlag = getStaticIntOrDefault(4, "FLAG_DISPLAY_PHONE");
        displaySubFlag = getStaticIntOrDefault(16, "FLAG_DISPLAY_SUB");
    }

    public final void clearWallpaper(int which, int userId, WallpaperManager wallpaperManager) {
        invokeMethod(wallpaperManager, "clearWallpaper", new Class[] { Integer.TYPE, Integer.TYPE }, which, userId);
    }

    public static synchronized WallpaperManagerReflector getInstance() {
        if (instance == null) {
            instance = new WallpaperManagerReflector();
        }
        return instance;
    }

    /**
     * Returns the untyped result of semGetWallpaperColors(id); callers must cast it.
     */
    public final Object getWallpaperColors(int id, WallpaperManager wallpaperManager) {
        return invokeMethod(wallpaperManager, "semGetWallpaperColors", new Class[]{Integer.TYPE}, id);
    }
}
