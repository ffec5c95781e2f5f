// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a drawn element, which is
// marked dirty when it must be drawn again.
package elements;

import android.graphics.Canvas;

import java.util.ArrayList;

import layer.LayerNode;
import layer.RenderMode;

public class ArcCenterSource extends LayerNode {
    public boolean dirty;
    public final ArrayList<ArcCenterSource> children = new ArrayList<>();

    /** Marks this element and the drawn elements above it dirty, so the next frame draws them again. */
    public void refresh() {
        dirty = true;
        for (LayerNode node = parent; node != null; node = node.parent) {
            if (node instanceof ArcCenterSource) {
                ((ArcCenterSource) node).dirty = true;
            }
        }
    }

    /** Draws this element for the mode; false when the element is not drawn in that mode. */
    public boolean drawTo(Canvas canvas, RenderMode mode) {
        dirty = false;
        return getRenderModes().contains(mode);
    }

    /** Offers this element and its children to the filter in the given order. */
    public void dispatch(ElementFilter filter, DrawCallback callback) {
        boolean taken = callback.order == 1 || filter.matches(this);
        if (callback.order != 0 && taken) {
            for (ArcCenterSource child : new ArrayList<>(children)) {
                child.dispatch(filter, new DrawCallback(2));
            }
        }
    }
}
