package aod.common;

import android.os.Build;

public abstract class SdkVersion {
    /**
     * True for SDK level 30 and above, the level of Android 11.
     */
    public static final boolean isAndroid11OrLater = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;

    /** True from SDK level 34 (Android 14), where the app search provider has its new authority. */
    public static final boolean isNewOsVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
}
