// Stand-in for the watch-face engine library this app bundles (absent here): a visitor of the node tree that gets
// each node with its parent's world matrix.
package com.samsung.watchface.view;

import android.graphics.Matrix;

public interface INodeVisitorWithMatrix {
    void visit(Node node, Matrix matrix);
}
