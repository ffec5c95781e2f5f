package app.messages;

/**
 * How far a touch area reaches past each edge of its view, in pixels.
 */
public final class RectInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private RectInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static RectInsets create(int left, int top, int right, int bottom) {
        return new RectInsets(left, top, right, bottom);
    }
}
