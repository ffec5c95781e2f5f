// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a layer that holds
// other layers, and the effects (such as a mask) applied to them.
package layer;

import java.util.ArrayList;

import elements.MaskElement;

public class LayerGroup extends Layer implements MaskElement {
    public final ArrayList<LayerNode> layers = new ArrayList<>();
    /** The effects (effects.FilterEffect) drawn over the group's layers. */
    public final ArrayList<Object> effects = new ArrayList<>();
    public boolean effectsChanged;

    public void addLayer(LayerNode layer) {
        layer.parent = this;
        layers.add(layer);
    }
}
