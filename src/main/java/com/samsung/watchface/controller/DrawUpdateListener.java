/*
 * Implements the shape update listener by calling requestToUpdate on the held PartDrawNode, so any
 * caller of onUpdate triggers an update request on that node.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.view.DrawableNode;
import com.samsung.watchface.view.draw.PartDrawNode;
import com.samsung.watchface.view.draw.shape.IUpdateListener;

public final class DrawUpdateListener implements IUpdateListener {
    public final int index;
    public final PartDrawNode node;

    public DrawUpdateListener(PartDrawNode partDrawNode, int index) {
        this.index = index;
        this.node = partDrawNode;
    }

    @Override
    public final void onUpdate() {
        int i = this.index;
        // The node is held here as its DrawableNode supertype, and all three index cases call
        // requestToUpdate in the same way.
        DrawableNode drawableNode = this.node;
        switch (i) {
            case 0:
                drawableNode.requestToUpdate();
                return;
            case 1:
                drawableNode.requestToUpdate();
                return;
            default:
                drawableNode.requestToUpdate();
                return;
        }
    }
}
