// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a part of a
// face that draws something under its element; it keeps its target and whether it must be drawn again.
package scene;

import drawing.DrawTarget;
import watchface.ElementBase;

public abstract class ImageNode extends ElementBase {
    public final ElementBase element;
    public DrawTarget target;
    public boolean dirty = true;

    public ImageNode(ElementBase element) {
        this.element = element;
        this.parent = element;
    }

    /** Marks the part to be drawn again. */
    public void invalidate() {
        dirty = true;
    }

    @Override
    public String describe() {
        return getClass().getSimpleName();
    }
}
