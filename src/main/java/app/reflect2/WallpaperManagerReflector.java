/*
 * Singleton helper for android.app.WallpaperManager that holds wallpaper type and display-flag
 * constants and makes two per-manager calls. loadConstants reads the type constants again with
 * their initial values 0, 1 and 2 as fallbacks. It reads the display flags with 4 and 16 as
 * fallbacks and copies each into a lock-screen alias field. clearWallpaper and getWallpaperColors
 * pass their int arguments straight to the reflected methods on the given manager.
 */
package app.reflect2;

import android.app.WallpaperManager;

import app.reflection.ReflectionHelper;

public final class WallpaperManagerReflector extends ReflectionHelper {
    public static WallpaperManagerReflector instance;

    public int typeCustom = 0;
    public int typePreload = 1;
    public int typeTheme = 2;
    /**
     * No initializer, so this and displaySubFlag read 0 until loadConstants runs.
     */
    public int displayPhoneFlag;
    public int displaySubFlag;
    // The display flags under the names of the lock screens they pick.
    public int lockFlagMain;
    public int lockFlagSub;
    // Values of the "lockscreen_wallpaper_transparent" system setting: off, on, and the value
    // read when it was never set (off).
    public final int transparencyDisabled = 0;
    public final int transparencyEnabled = 1;
    public final int transparencyDefault = 0;

    @Override
    public final String getClassName() {
        return "android.app.WallpaperManager";
    }

    @Override
    public final void loadConstants() {
        // Each fallback equals the field's initializer, so a lookup that falls back leaves the
        // type value unchanged.
        typeCustom = getStaticIntOrDefault(0, "SWP_TYPE_CUSTOM");
        typePreload = getStaticIntOrDefault(1, "SWP_TYPE_PRELOAD");
        typeTheme = getStaticIntOrDefault(2, "SWP_TYPE_THEME");
        lockFlagMain = displayPhoneFlag = getStaticIntOrDefault(4, "FLAG_DISPLAY_PHONE");
        lockFlagSub = displaySubFlag = getStaticIntOrDefault(16, "FLAG_DISPLAY_SUB");
    }

    /**
     * Calls clearWallpaper(int, int) with which and then userId; wallpaperManager comes last here
     * but is the call target.
     */
    public final void clearWallpaper(int which, int userId, WallpaperManager wallpaperManager) {
        invokeMethod(wallpaperManager, "clearWallpaper", new Class[] { Integer.TYPE, Integer.TYPE }, which, userId);
    }

    /**
     * Returns the singleton typed as its ReflectionHelper base, creating it on first use.
     */
    public static ReflectionHelper getReflectionHelper() {
        return getInstance();
    }

    public static synchronized WallpaperManagerReflector getInstance() {
        if (instance == null) {
            instance = new WallpaperManagerReflector();
        }
        return instance;
    }

    /**
     * Calls semGetWallpaperColors(int) with id and returns the result untyped.
     */
    public final Object getWallpaperColors(int id, WallpaperManager wallpaperManager) {
        return invokeMethod(wallpaperManager, "semGetWallpaperColors", new Class[]{Integer.TYPE}, id);
    }
}
