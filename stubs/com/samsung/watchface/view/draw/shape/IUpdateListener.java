// Stand-in for the watch-face engine library this app bundles (absent here): told when a shape or style changed and
// its node must be drawn again.
package com.samsung.watchface.view.draw.shape;

public interface IUpdateListener {
    void onUpdate();
}
