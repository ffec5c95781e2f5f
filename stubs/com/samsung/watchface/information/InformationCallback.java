// Stand-in for the watch-face engine library this app bundles (absent here): the per-element callback of
// a scene walk. Kind 2 draws an element onto the canvas it was given; the stand-in elements hold no
// pixels of their own, so drawing clears their pending redraw.
package com.samsung.watchface.information;

import app.dispatch.NodeCallback;

import scene.ArcCenterSource;
import scene.ImageNode;

import watchface.ElementBase;

public final class InformationCallback implements NodeCallback {
    public final int kind;
    public final Object target;

    public InformationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onNode(ElementBase element) {
        if (kind == 2) {
            if (element instanceof ImageNode) {
                ((ImageNode) element).dirty = false;
            } else if (element instanceof ArcCenterSource) {
                ((ArcCenterSource) element).dirty = false;
            }
        }
        return true;
    }
}
