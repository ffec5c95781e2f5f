/*
 * Relays each update notification to the PartDrawNode given at construction by calling
 * requestToUpdate. All three branches make that same call, so every action value behaves alike.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.view.draw.PartDrawNode;
import com.samsung.watchface.view.draw.shape.IUpdateListener;

/**
 * Requests an update of the wrapped node.
 */
public final class UpdateRequestListener implements IUpdateListener {
    public final int action;
    /**
     * Set once in the constructor. This node receives every update request that the listener
     * forwards.
     */
    public final PartDrawNode node;

    public UpdateRequestListener(PartDrawNode partDrawNode, int action) {
        this.action = action;
        this.node = partDrawNode;
    }

    public final void onUpdate() {
        switch (this.action) {
            case 0:
                this.node.requestToUpdate();
                return;
            case 1:
                this.node.requestToUpdate();
                return;
            default:
                this.node.requestToUpdate();
                return;
        }
    }
}
