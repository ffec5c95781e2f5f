package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Rewinders of the image readers in androidx.activity.result.c_2. A stream source is wrapped in
 * a buffered stream kept in data and marked, so the reader can reset it to byte 0; a file source
 * keeps its descriptor in data, and rewindAndGet() seeks it back to offset 0.
 */
public final class ImageRewinder {
    // Glide reads at most this many bytes of a stream before it must be rewound.
    private static final int MARK_READ_LIMIT = 5 * 1024 * 1024;

    public final Object data;

    public ImageRewinder(InputStream source, ArrayPool pool) {
        RecyclableBufferedInputStream stream = new RecyclableBufferedInputStream(source, pool);
        stream.mark(MARK_READ_LIMIT);
        this.data = stream;
    }

    public ImageRewinder(ParcelFileDescriptor pfd) {
        this.data = pfd;
    }

    public ParcelFileDescriptor rewindAndGet() throws IOException {
        ParcelFileDescriptor pfd = (ParcelFileDescriptor) data;
        try {
            Os.lseek(pfd.getFileDescriptor(), 0, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e);
        }
        return pfd;
    }
}
