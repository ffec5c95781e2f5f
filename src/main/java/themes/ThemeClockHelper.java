package themes;

/**
 * Theme clocks are the clock types a theme package supplies: 50008 to 50013 (cover, lock and
 * AOD theme clocks, each with its alternative and dual forms).
 */
public final class ThemeClockHelper {

    private ThemeClockHelper() {
    }

    public static boolean isThemeClock(int clockType) {
        return clockType >= 50008 && clockType <= 50013;
    }
}
