// Stand-in for the nexus rendering library (bundled with the vendor's clock faces, absent here): the
// size a layer draws in.
package render;

public class LayerParams {
    public int width;
    public int height;

    public LayerParams(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
