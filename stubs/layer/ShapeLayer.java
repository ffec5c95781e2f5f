// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the layer a shape
// (app.clock.shape.BaseShape) is drawn in.
package layer;

import element.DrawableElement;

public class ShapeLayer extends DrawableElement {
}
