package app.aod;

/**
 * Size helpers for scaled AOD images.
 */
public final class AodHelper {
    private AodHelper() {
    }

    /** The height in whole pixels, rounded to the nearest; NaN has no height and throws. */
    public static int computeHeight(float height) {
        if (Float.isNaN(height)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(height);
    }
}
