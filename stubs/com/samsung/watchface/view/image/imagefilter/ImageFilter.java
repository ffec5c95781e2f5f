// Stand-in for the watch-face engine library this app bundles (absent here): a colour filter on an image part,
// given as a colour matrix that is applied after the part's own.
package com.samsung.watchface.view.image.imagefilter;

import android.graphics.ColorMatrix;

public class ImageFilter {
    private final ColorMatrix matrix;

    public ImageFilter(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    public void applyColorMatrix(ColorMatrix target) {
        target.postConcat(matrix);
    }
}
