/*
 * ImageDecoder header callback that sets how the decoded bitmap is allocated, using a mode fixed
 * at construction.
 */
package app.util;

import android.graphics.ImageDecoder;

import com.samsung.watchface.resources.bitmap.BitmapManager;

/**
 * Mode 0 forces software allocation; any other mode delegates to
 * {@link BitmapManager}.
 */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener
{
    public final int mode;

    public HeaderDecodedListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info,
                                      ImageDecoder.Source source) {
        // Label order does not matter here: the default case breaks, and case 0 comes last, so it
        // needs no break.
        switch (mode) {
            default: BitmapManager.handleHeaderDecoded(decoder, info, source);           break;
            case 0 : decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }
    }
}
