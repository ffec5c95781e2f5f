// Stand-in for the watch-face engine library this app bundles (absent here): told when a text renderer's layout
// changed and the text must be drawn again.
package com.samsung.watchface.view.text.textrenderer;

public interface ITextRendererUpdateListener {
    void onRendererUpdated(TextRenderer renderer);
}
