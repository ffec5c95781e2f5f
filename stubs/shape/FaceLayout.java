// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the size and outline
// of a face as its document gives them.
package shape;

public final class FaceLayout {
    public enum Shape {
        CIRCLE,
        RECTANGLE,
        NONE
    }

    public final float width;
    public final float height;
    public Shape shape = Shape.CIRCLE;
    public float cornerRadiusX;
    public float cornerRadiusY;

    public FaceLayout(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
