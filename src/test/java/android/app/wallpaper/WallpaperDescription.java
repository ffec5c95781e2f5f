package android.app.wallpaper;

/**
 * Stand-in for the platform class android.app.wallpaper.WallpaperDescription (Android 16), for the host only:
 * Robolectric 4.18.1's ShadowWallpaperManager names it in its members, and the SDK 35 android-all jar lacks it,
 * so without it no WallpaperManager can be had under Robolectric. The app does not use it.
 */
public final class WallpaperDescription {
}
