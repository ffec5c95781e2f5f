/*
 * Callback for forEach over image filters, in which each filter folds its color change into one
 * shared ColorMatrix. Kind 0 routes to the PartImageNode helper and any other kind to the
 * PartVectorImageNode one. Both helpers just call the filter's applyColorMatrix on that matrix.
 */
package com.samsung.watchface.view.image;

import android.graphics.ColorMatrix;

import com.samsung.watchface.view.image.imagefilter.ImageFilter;

import java.util.function.Consumer;

public final class FilterMatrixConsumer implements Consumer {
    public final int kind;
    public final ColorMatrix matrix;

    public FilterMatrixConsumer(ColorMatrix colorMatrix, int kind) {
        this.kind = kind;
        this.matrix = colorMatrix;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ColorMatrix colorMatrix = this.matrix;
        switch (this.kind) {
            case 0:
                PartImageNode.applyFilterMatrix(colorMatrix, (ImageFilter) obj);
                return;
            default:
                PartVectorImageNode.applyFilterMatrix(colorMatrix, (ImageFilter) obj);
                return;
        }
    }
}
