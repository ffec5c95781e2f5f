// Stand-in for the watch-face engine library this app bundles (absent here): told the new screen-reader text of a
// node when the data in it changed.
package com.samsung.watchface.view;

public interface IScreenReaderUpdatedListener {
    void onScreenReaderTextUpdated(DrawableNode node, String text);
}
