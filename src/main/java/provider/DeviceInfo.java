package provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * Facts about the package that hosts the clock-settings provider, for the database manager.
 */
public final class DeviceInfo {

    public static final String PROVIDER_AUTHORITY = "com.samsung.android.app.clockpack.provider";
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The version code of the package that hosts the clock-settings provider, or 0 when no
     * package provides it.
     */
    public int getProviderVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo providerInfo = packageManager.resolveContentProvider(PROVIDER_AUTHORITY, 0);
        if (providerInfo == null) {
            return 0;
        }
        try {
            return (int) packageManager.getPackageInfo(providerInfo.packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
