// Stand-in for the watch-face engine library this app bundles (absent here): a drawable node that shows a part
// (image, text, shape) of the face.
package com.samsung.watchface.view;

public class PartNode extends DrawableNode {
    public PartNode(Node parent) {
        super(parent);
    }
}
