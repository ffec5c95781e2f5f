package graphics;

/** ARGB colour arithmetic. */
public final class ColorBlender {
    private ColorBlender() {
    }

    /** from moved ratio (0..1) of the way to to, channel by channel, alpha included. */
    public static int blend(int from, float ratio, int to) {
        float inverse = 1.0F - ratio;
        int a = Math.round(((from >>> 24) & 0xFF) * inverse + ((to >>> 24) & 0xFF) * ratio);
        int r = Math.round(((from >> 16) & 0xFF) * inverse + ((to >> 16) & 0xFF) * ratio);
        int g = Math.round(((from >> 8) & 0xFF) * inverse + ((to >> 8) & 0xFF) * ratio);
        int b = Math.round((from & 0xFF) * inverse + (to & 0xFF) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** color with its alpha replaced by alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
