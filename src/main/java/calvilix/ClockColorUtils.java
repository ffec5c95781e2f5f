package calvilix;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the lock-screen notification icons are to stay hidden.
 */
public final class ClockColorUtils {
    private ClockColorUtils() {
    }

    /**
     * True when notifications are switched off for the lock screen (the secure setting the
     * settings helper reads as "show notifications on lock screen").
     */
    public static boolean shouldHideIcons(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "lock_screen_show_notifications_on_keyguard", 1) != 1;
    }
}
