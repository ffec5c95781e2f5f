// Stand-in for the watch-face engine library this app bundles (absent here): text a font client drew into a
// bitmap, with where the bitmap goes relative to the requested origin.
package com.samsung.watchface.font;

import android.graphics.Bitmap;

public class RenderTextResult {
    public final Bitmap bitmap;
    public final float xOffset;
    public final float yOffset;

    public RenderTextResult(Bitmap bitmap, float xOffset, float yOffset) {
        this.bitmap = bitmap;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
