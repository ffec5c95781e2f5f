package app.widget;

/** The corner radius, in pixels, that a list draws its items' corners with. */
public abstract class BaseRoundedCorner {
    public int radius;

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
