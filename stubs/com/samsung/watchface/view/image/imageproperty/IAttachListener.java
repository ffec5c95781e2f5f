// Stand-in for the watch-face engine library this app bundles (absent here): told when an animated image is attached.
package com.samsung.watchface.view.image.imageproperty;

public interface IAttachListener {
    void onAttached();
}
