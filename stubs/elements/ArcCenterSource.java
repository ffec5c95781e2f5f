// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a drawn element, which is
// marked dirty when it must be drawn again.
package elements;

import layer.LayerNode;

public class ArcCenterSource extends LayerNode {
    public boolean dirty;

    /** Marks this element and the drawn elements above it dirty, so the next frame draws them again. */
    public void refresh() {
        dirty = true;
        for (LayerNode node = parent; node != null; node = node.parent) {
            if (node instanceof ArcCenterSource) {
                ((ArcCenterSource) node).dirty = true;
            }
        }
    }

    /**
     * Draws this element into canvas when it renders in mode, and returns whether it does. The
     * stand-in element has no content of its own to draw.
     */
    public boolean drawTo(android.graphics.Canvas canvas, layer.RenderMode mode) {
        return getRenderModes().contains(mode);
    }
}
