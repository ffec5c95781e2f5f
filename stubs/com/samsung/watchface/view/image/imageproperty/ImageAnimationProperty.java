// Stand-in for the watch-face engine library this app bundles (absent here): an animated image property, as far as the app
// calls it.
package com.samsung.watchface.view.image.imageproperty;

public class ImageAnimationProperty extends ImageProperty {
}
