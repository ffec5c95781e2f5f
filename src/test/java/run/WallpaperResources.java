package run;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The phone's part for the wallpaper resource app (another app's), which the watch-face and live-wallpaper clocks
 * read raw resources from by name (WallpaperResourceReader): its package is installed in Robolectric's package
 * manager with the stand-in's resources (stubs/wallpaper, built into target/wallpaper-res.ap_).
 */
public final class WallpaperResources {
    public static final String PACKAGE = "com.samsung.android.wallpaper.res";

    private WallpaperResources() {
    }

    @SuppressWarnings("deprecation")
    public static void install(Application app) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = PACKAGE;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = PACKAGE;
        Shadows.shadowOf(app.getPackageManager()).installPackage(pkg);
        AssetManager assets = new AssetManager();
        assets.addAssetPath(new java.io.File("target/wallpaper-res.ap_").getAbsolutePath());
        ShadowPackageManager.resources.put(PACKAGE, new Resources(assets, app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()));
    }
}
