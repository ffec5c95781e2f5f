// Stand-in for the watch-face engine library this app bundles (absent here): the visitor that draws the node tree on a
// canvas (kind 1); other kinds only walk it.
package com.samsung.watchface.information;

import android.graphics.Canvas;

import com.samsung.watchface.view.INodeVisitor;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.Scene;

public final class ClockStyleGridSpec implements INodeVisitor {
    public final int kind;
    public final Canvas canvas;

    public ClockStyleGridSpec(int kind, Canvas canvas) {
        this.kind = kind;
        this.canvas = canvas;
    }

    @Override
    public boolean visit(Node node) {
        return kind != 1 || Scene.drawNode(canvas, node);
    }
}
