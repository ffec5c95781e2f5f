// Stand-in for the watch-face engine library this app bundles (absent here): the nodes drawn as a mask over the
// others (render mode MASK).
package com.samsung.watchface.view;

import java.util.ArrayList;
import java.util.List;

public class MaskDrawableHandler {
    private final List<DrawableNode> maskNodes = new ArrayList<>();

    public List<DrawableNode> getMaskNodes() {
        return maskNodes;
    }

    public static void attachToNode(MaskDrawableHandler handler, DrawableNode node) {
        if (!handler.maskNodes.contains(node)) {
            handler.maskNodes.add(node);
        }
    }

    /** Collects each drawable mask node met; the walk goes on. */
    public static boolean visitMaskNode(MaskDrawableHandler handler, Node node) {
        if (node.isDrawable() && node.renderMode.contains(Node.RenderMode.MASK)) {
            attachToNode(handler, (DrawableNode) node);
        }
        return true;
    }
}
