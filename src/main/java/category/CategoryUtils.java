package category;

import android.content.Context;
import android.os.UserManager;

import aod.common.AodCommonSettingsUtils;

/**
 * The AOD tile's state: active while the AOD mode setting is on and AOD is not restricted for
 * the user. refreshTile works it out again after a theme, power-saving, display or restriction
 * change; updateCategory after the AOD mode setting changes.
 */
public final class CategoryUtils {
    public static volatile boolean tileActive;

    private CategoryUtils() {
    }

    public static void refreshTile(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        boolean restricted = userManager != null && userManager.hasUserRestriction("no_ambient_display");
        tileActive = !restricted && AodCommonSettingsUtils.getObmeFen(context) == 1;
    }

    public static void updateCategory(Context context) {
        refreshTile(context);
    }
}
