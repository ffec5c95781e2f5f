package viewpager;

/**
 * How a scalable clock is shrunk for a scale mode: the scale factor (ratio), and the bottom
 * margin and minimum height the scaled clock keeps.
 */
public final class ScaleParam {
    public final float scale;
    public final float ratio;
    public final int bottomMargin;
    public final int minimumHeight;

    public ScaleParam(float ratio) {
        this(0, ratio, 0);
    }

    public ScaleParam(int bottomMargin, float scale, int minimumHeight) {
        this.bottomMargin = bottomMargin;
        this.scale = scale;
        this.ratio = scale;
        this.minimumHeight = minimumHeight;
    }

    @Override
    public String toString() {
        return "ScaleParam{scale=" + scale + ", bottomMargin=" + bottomMargin + ", minimumHeight=" + minimumHeight + "}";
    }
}
