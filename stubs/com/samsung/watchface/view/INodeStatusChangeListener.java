// Stand-in for the watch-face engine library this app bundles (absent here): told when a node is enabled or
// disabled.
package com.samsung.watchface.view;

public interface INodeStatusChangeListener {
    void onNodeStatusChanged(boolean enabled);
}
