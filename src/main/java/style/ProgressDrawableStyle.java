package style;

/**
 * Sizes of the media seek bar drawable, in px. The music page sets them before each progress
 * update; they are shared by every media progress drawable.
 */
public final class ProgressDrawableStyle {
    /** Length of one wave of the playing progress line. */
    public static float maxLevel = 50.0f;
    /** Height of the wave while playing. */
    public static float thickness = 8.0f;
    public static float thumbSize = 8.0f;
    public static float thumbRadius = 4.0f;
    /** Width of the progress and track lines. */
    public static float strokeWidth = 1.0f;

    private ProgressDrawableStyle() {
    }
}
