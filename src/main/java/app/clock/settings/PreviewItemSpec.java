/*
 * Size, margin and shape of one preview item; width becomes GridSpacingDecoration's item width,
 * and only scale is mutable.
 */
package app.clock.settings;

public final class PreviewItemSpec {

    public float scale;
    public final int width;
    public final int height;
    public final int margin;
    public final PreviewShape shape;

    public PreviewItemSpec(int width, int height, int margin, PreviewShape shape) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        this.shape = shape;
    }
}
