package theme;

import android.content.res.Configuration;

/**
 * Reads the night-mode bits of a configuration's uiMode.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static boolean isNightMode(int uiMode) {
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
