// Stand-in for the watch-face engine library this app bundles (absent here): told when a part is shown or hidden.
package com.samsung.watchface.view.image.imageproperty;

public interface IPartVisibilityListener {
    void onPartVisibilityChanged(boolean visible);
}
