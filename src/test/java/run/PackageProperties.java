package run;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's package manager answers getProperty from the <property> tags of an installed package's manifest;
 * Robolectric's always throws. ClockFaceApp gives the downloadable watch-face package its format version here.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PackageProperties extends ShadowApplicationPackageManager {
    private static final Map<String, PackageManager.Property> properties = new HashMap<>();

    public static void put(String packageName, String name, int value) {
        properties.put(packageName + "/" + name, new PackageManager.Property(name, value, false, packageName, null));
    }

    @Implementation
    @Override
    protected Object getProperty(String name, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager.Property property = properties.get(packageName + "/" + name);
        if (property == null) {
            throw new PackageManager.NameNotFoundException(packageName + " has no property " + name);
        }
        return property;
    }

    @Resetter
    public static void clearProperties() {
        properties.clear();
    }
}
