package geometry;

/** A point of the crop image view in drawable pixels, at a display scale. */
public final class DisplayScale {
    public final float x;
    public final float y;
    public final int scale;

    public DisplayScale(float x, float y, int scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }
}
