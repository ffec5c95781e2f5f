/*
 * Holds one band's position within a shared bitmap and pixel buffer, plus the statistics its task
 * writes. maxValue starts at 0 and minValue at 255, so any pixel replaces them.
 */
package aod.common;

import android.graphics.Bitmap;

public final class ImageChunk {
    public final int width;
    public final int startRow;
    public final int height;
    public boolean enhance = false;
    public long weightedSum = 0;
    public int maxValue = 0;
    public int minValue = 0xFF;
    public Bitmap bitmap;
    public int[] pixels;

    public ImageChunk(Bitmap bitmap, int width, int height, int startRow) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.startRow = startRow;
    }

}
