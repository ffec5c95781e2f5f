package app.seekbar.config;

/**
 * Stroke sizes of the seek bar drawing, in pixels.
 */
public final class SeekBarDimens {
    public static final float PRIMARY_STROKE_WIDTH = 4.0f;
    public static final float SECONDARY_STROKE_WIDTH = 2.0f;
    public static final float CORNER_RADIUS = 2.0f;
    public static final float OFFSET = 2.0f;

    private SeekBarDimens() {
    }
}
