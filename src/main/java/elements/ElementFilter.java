package elements;

import layer.LayerNode;

/**
 * Decides, for each element of a layer tree, whether it is taken (for example drawn into a mask).
 */
public interface ElementFilter {
    boolean matches(LayerNode element);
}
