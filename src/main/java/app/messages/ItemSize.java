package app.messages;

/**
 * Size of one item of a list or pager, in pixels.
 */
public final class ItemSize {
    public final int width;
    public final int height;

    public ItemSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
