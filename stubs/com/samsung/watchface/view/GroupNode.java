// Stand-in for the watch-face engine library this app bundles (absent here): a node that only holds children.
package com.samsung.watchface.view;

public class GroupNode extends Node {
    public GroupNode(Node parent) {
        super(parent);
    }

    /** Visits child; the walk goes on below it while it is enabled. */
    public static boolean visitChild(GroupNode group, Node child) {
        return child.isEnabled();
    }
}
