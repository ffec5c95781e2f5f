// Stand-in for the watch-face engine library this app bundles (absent here): a node visitor called before a node's
// children are visited and again after, with a value handed in and out.
package com.samsung.watchface.view;

public interface INodeInOutVisitor {
    void visitBeforeTraverse(Node node, Object inOut);

    Object visitAfterTraverse(Node node, Object inOut);
}
