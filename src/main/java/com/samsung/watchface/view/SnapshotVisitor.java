/*
 * Wraps Scene's static above and below snapshot steps as an INodeVisitor, so one object carries
 * the canvas, the boundary component and the shared flags through a traversal. The constructor
 * fixes which step runs, and each visit forwards to the matching static method in Scene.
 */
package com.samsung.watchface.view;

import android.graphics.Canvas;

import com.samsung.watchface.information.Component;
import com.samsung.watchface.information.ComponentMode;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SnapshotVisitor implements INodeVisitor {

    // 0 draws the nodes above the component, 1 the nodes below it
    public final int snapshotKind;

    public final Scene scene;
    public final Component component;
    /**
     * Shared with Scene; the visit step sets it once the boundary component is met.
     */
    public final AtomicBoolean foundStart;
    public final ComponentMode componentMode;
    /**
     * Set when any node is drawn; Scene reads it to choose between returning the bitmap and
     * returning null.
     */
    public final AtomicBoolean drawn;
    public final Canvas canvas;

    /**
     * Chosen when the flag comes before the component, as in Scene.getSnapshotAbove.
     */
    public SnapshotVisitor(Scene scene, AtomicBoolean foundStart, Component component, ComponentMode componentMode, AtomicBoolean drawn, Canvas canvas) {
        this.snapshotKind = 0;
        this.scene = scene;
        this.foundStart = foundStart;
        this.component = component;
        this.componentMode = componentMode;
        this.drawn = drawn;
        this.canvas = canvas;
    }

    /**
     * Chosen when the component comes first, as in Scene.getSnapshotBelow. Swapping those two
     * arguments switches the mode without any compile error.
     */
    public SnapshotVisitor(Scene scene, Component component, AtomicBoolean foundStart, ComponentMode componentMode, AtomicBoolean drawn, Canvas canvas) {
        this.snapshotKind = 1;
        this.scene = scene;
        this.component = component;
        this.foundStart = foundStart;
        this.componentMode = componentMode;
        this.drawn = drawn;
        this.canvas = canvas;
    }

    @Override
    public final boolean visit(Node node) {
        switch (this.snapshotKind) {
            case 0:
                return Scene.visitAboveSnapshot(this.canvas, this.component, this.componentMode, node, this.scene, this.foundStart, this.drawn);
            // Any kind other than 0 takes the below path.
            default:
                return Scene.visitBelowSnapshot(this.canvas, this.component, this.componentMode, node, this.scene, this.foundStart, this.drawn);
        }
    }
}
