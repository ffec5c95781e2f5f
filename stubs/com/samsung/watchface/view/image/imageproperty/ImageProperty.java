// Stand-in for the watch-face engine library this app bundles (absent here): an image property, as far as the app
// calls it.
package com.samsung.watchface.view.image.imageproperty;

public class ImageProperty {
}
