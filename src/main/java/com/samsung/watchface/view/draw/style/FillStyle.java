/*
 * Style whose paint fills shapes instead of outlining them; everything else comes from the base
 * Style.
 */
package com.samsung.watchface.view.draw.style;

import android.graphics.Paint;

import com.samsung.watchface.view.draw.shape.IUpdateListener;

public class FillStyle extends Style {
    public FillStyle(IUpdateListener updateListener) {
        super(updateListener);
        paint.setStyle(Paint.Style.FILL);
    }
}
