// Stand-in for the watch-face engine library this app bundles (absent here): a visitor of the node tree; false
// stops the walk below the node visited.
package com.samsung.watchface.view;

public interface INodeVisitor {
    boolean visit(Node node);
}
