// Stand-in for the watch-face engine library this app bundles (absent here): builds a Component from a drawable node:
// its rectangle through its world matrix, clipped to the screen; null for a node off screen.
package com.samsung.watchface.information;

import android.graphics.RectF;
import android.util.Size;

import com.samsung.watchface.utils.Scale;
import com.samsung.watchface.view.DrawableNode;
import com.samsung.watchface.view.Node;

public final class ComponentFactory {
    private ComponentFactory() {
    }

    public static Component create(Node node, Size screenSize, Scale scale, ComponentMode mode) {
        if (!(node instanceof DrawableNode)) {
            return null;
        }
        DrawableNode drawable = (DrawableNode) node;
        RectF bounds = new RectF(0, 0, node.getRect().width(), node.getRect().height());
        node.getWorldMatrix().mapRect(bounds);
        if (!bounds.intersect(0, 0, screenSize.getWidth(), screenSize.getHeight())) {
            return null;
        }
        return new Component(drawable.getComponentType(), node.hashCode(), bounds, mode);
    }
}
