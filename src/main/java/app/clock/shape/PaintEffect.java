/*
 * Base for scene nodes that change a ShapePaint through apply.
 */
package app.clock.shape;

import watchface.ElementBase;
import scene.ImageNode;

public abstract class PaintEffect extends ImageNode {
    public PaintEffect(ElementBase element) {
        super(element);
    }

    public abstract void apply(ShapePaint paint);
}
