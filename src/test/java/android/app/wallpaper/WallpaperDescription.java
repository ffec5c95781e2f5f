package android.app.wallpaper;

/**
 * Not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and SDK 35 lacks it, so the shadow (and any getSystemService(WALLPAPER_SERVICE))
 * fails to load without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
