package app.preview;

import android.view.WindowInsetsController;
import android.view.WindowManager;

public abstract class SystemBarsHelper {
    /**
     * 16 is APPEARANCE_LIGHT_NAVIGATION_BARS. The mask limits the change to that bit, leaving the
     * status-bar appearance as it is.
     */
    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void clearFitInsetsTypes(WindowManager.LayoutParams layoutParams) {
        // No inset types are fitted, so the window lays out behind the system bars.
        layoutParams.setFitInsetsTypes(0);
    }

    public static void setDarkNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // 8 is APPEARANCE_LIGHT_STATUS_BARS. Passing 0 with the same mask clears only that bit.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void setDarkStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
