package run;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.provider.Settings;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The phone's part for an applied theme (the theme app is another app's): the theme centre names the theme
 * package in the System setting the clocks read, and the system UI's resources, overlaid by the theme, give the
 * theme clock's colours and digit images. Here the system UI package is installed in Robolectric's package
 * manager with the stand-in theme's resources (stubs/theme, built into target/systemui-theme.ap_).
 */
public final class SystemUiTheme {
    public static final String PACKAGE = "com.android.systemui";

    private SystemUiTheme() {
    }

    public static void apply(Application app, String themePackage) {
        Settings.System.putString(app.getContentResolver(), "current_sec_active_themepackage", themePackage);
        installWithResources(app, PACKAGE, "target/systemui-theme.ap_");
    }

    /** Installs another app's package whose resources are those of the resource table built at that path. */
    @SuppressWarnings("deprecation")
    static void installWithResources(Application app, String packageName, String resourceTable) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(pkg);
        AssetManager assets = new AssetManager();
        assets.addAssetPath(new java.io.File(resourceTable).getAbsolutePath());
        ShadowPackageManager.resources.put(packageName, new Resources(assets, app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()));
    }
}
