package app.text.effect;

/**
 * One outline effect of a theme clock font (stroke or glow): its width, colour and opacity from
 * 0 to 1.
 */
public final class StrokeParams {
    public float width;
    public int color;
    public float opacity;
}
