package clock.view;

/**
 * Small helpers of the clock screens: joining log and setting strings, and the linear scale of a
 * sliding card.
 */
public final class ClockUtils {

    private ClockUtils() {
    }

    /**
     * Appends both strings to the builder and returns its text.
     */
    public static String appendStrings(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Appends the number and the suffix to the builder and returns its text.
     */
    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Returns base + fraction × range × factor: with base 1 and range (minScale − 1), a fraction
     * from 0 to 1 moves the result from 1 to minScale.
     */
    public static float scaleAndOffset(float base, float fraction, float range, float factor) {
        return base + fraction * range * factor;
    }
}
