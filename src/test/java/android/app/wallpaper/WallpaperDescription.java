package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its fields and methods, and SDK 35's
 * android-all lacks it, so every WallpaperManager call failed with NoClassDefFoundError. Only the name is needed.
 */
public final class WallpaperDescription {
}
