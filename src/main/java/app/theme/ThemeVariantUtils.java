package app.theme;

import android.content.Context;
import android.provider.Settings;

import aod.common.AodCommonUtils;

/**
 * Whether a theme's "_black" resources apply: they are preferred on a white lock screen wallpaper
 * (white_lockscreen_wallpaper is 1) and suppressed in DeX, whose wallpaper has its own setting.
 */
public final class ThemeVariantUtils {
    private ThemeVariantUtils() {
    }

    public static boolean isBlackVariantPreferred(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "white_lockscreen_wallpaper", 0) == 1;
    }

    public static boolean isBlackVariantSuppressed(Context context) {
        return AodCommonUtils.isDexMode(context);
    }
}
