package run;

import android.app.Application;

/**
 * The phone's part for the wallpaper resource app (another app's), which the watch-face and live-wallpaper clocks
 * read raw resources from by name (WallpaperResourceReader): its package is installed in Robolectric's package
 * manager with the stand-in's resources (stubs/wallpaper, built into target/wallpaper-res.ap_).
 */
public final class WallpaperResources {
    public static final String PACKAGE = "com.samsung.android.wallpaper.res";

    private WallpaperResources() {
    }

    public static void install(Application app) {
        SystemUiTheme.installWithResources(app, PACKAGE, "target/wallpaper-res.ap_");
    }
}
