// Stand-in for the vendor fields of android.content.res.Configuration that stock Android lacks
// (configuration.semX becomes SemConfiguration.semX(configuration)). A stock phone has one display, the main
// one (device type 0), and no desktop mode (0).
package sem;

import android.content.res.Configuration;

public final class SemConfiguration {
    private SemConfiguration() {
    }

    public static int semDisplayDeviceType(Configuration configuration) {
        return 0;
    }

    public static int semDesktopModeEnabled(Configuration configuration) {
        return 0;
    }
}
