package category;

import android.content.Context;
import android.os.PowerManager;
import android.os.UserManager;
import android.provider.Settings;

/**
 * State of the AOD quick-settings tile, worked out from the AOD mode setting, device
 * provisioning, the no_ambient_display restriction and power saving.
 */
public final class CategoryUtils {
    public static final int STATE_UNAVAILABLE = 0;
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_ACTIVE = 2;

    public static volatile boolean sAodModeOn;
    public static volatile int sTileState = STATE_UNAVAILABLE;

    private CategoryUtils() {
    }

    public static void initialize(Context context) {
        updateCategory(context);
    }

    /** Re-reads the AOD mode and refreshes the tile. */
    public static void updateCategory(Context context) {
        sAodModeOn = Settings.System.getInt(context.getContentResolver(), "aod_mode", 0) == 1;
        refreshTile(context);
    }

    /** Recomputes the tile state from the last AOD mode and the device's current restrictions. */
    public static void refreshTile(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        boolean provisioned = Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) == 1;
        boolean restricted = userManager != null && userManager.hasUserRestriction("no_ambient_display");
        boolean powerSave = powerManager != null && powerManager.isPowerSaveMode();
        if (!provisioned || restricted || powerSave) {
            sTileState = STATE_UNAVAILABLE;
        } else {
            sTileState = sAodModeOn ? STATE_ACTIVE : STATE_INACTIVE;
        }
    }
}
