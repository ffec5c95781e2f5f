package scene;

import watchface.ElementBase;

/**
 * An element drawn as an image; invalidate() marks it to be drawn again.
 */
public abstract class ImageNode extends ElementBase {
    public boolean dirty;

    public void invalidate() {
        dirty = true;
    }
}
