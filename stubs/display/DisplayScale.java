// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the scale a face is
// drawn at on the current canvas.
package display;

public final class DisplayScale {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public DisplayScale() {
    }

    /** The same scale on both axes. */
    public DisplayScale(int scale) {
        scaleX = scale;
        scaleY = scale;
    }
}
