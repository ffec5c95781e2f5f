/*
 * Static wrappers that switch the status and navigation bars between light and dark appearance
 * through WindowInsetsController, each changing only its own appearance bit, plus one that stops a
 * window from fitting any system insets.
 */
package app.preview;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;

import android.view.WindowInsetsController;
import android.view.WindowManager;

public abstract class SystemBarsHelper {
    /**
     * The mask limits the change to the light-navigation-bars bit, leaving the
     * status-bar appearance as it is.
     */
    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(APPEARANCE_LIGHT_NAVIGATION_BARS, APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    /**
     * A type mask of 0 makes the window fit no inset types, so its content can extend under the
     * system bars.
     */
    public static void clearFitInsetsTypes(WindowManager.LayoutParams layoutParams) {
        layoutParams.setFitInsetsTypes(0);
    }

    /**
     * Clears only the light-navigation bit, so the navigation bars return to their default,
     * non-light appearance.
     */
    public static void setDarkNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // Passing 0 with the same mask clears only that bit.
        windowInsetsController.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setDarkStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, APPEARANCE_LIGHT_STATUS_BARS);
    }
}
