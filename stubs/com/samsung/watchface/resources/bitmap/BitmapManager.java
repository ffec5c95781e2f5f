// Stand-in for the watch-face engine library this app bundles (absent here): its bitmap helpers, as far as the
// app calls them.
package com.samsung.watchface.resources.bitmap;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

public final class BitmapManager {

    /** Opens a face's image file by name. */
    public interface ImageSourceCreator {
        ImageDecoder.Source getSource(String filename);
    }

    private BitmapManager() {
    }

    /** Leaves the decoder as it is: the image is decoded at its own size with the platform's defaults. */
    public static void handleHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
    }

    /** The bytes the bitmap's pixels take. */
    public static int getBitmapWeight(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
