// Stand-in for the header-reading types of glide's WebP integration (com.bumptech.glide.integration.webp),
// which no registry here serves: the image kinds a WebP header declares and a reader of its bytes.
package com.bumptech.glide.integration.webp;

import java.io.IOException;
import java.io.InputStream;

public final class WebpHeaderParser {
    private WebpHeaderParser() {
    }

    /** What a stream's RIFF header says it holds. */
    public enum WebpImageType {
        WEBP_SIMPLE,
        WEBP_LOSSLESS,
        WEBP_LOSSLESS_WITH_ALPHA,
        WEBP_EXTENDED,
        WEBP_EXTENDED_WITH_ALPHA,
        WEBP_EXTENDED_ANIMATED,
        NONE_WEBP
    }

    /** Reads a header big-endian, byte by byte. */
    public interface Reader {
        int getUInt16() throws IOException;

        long skip(long total) throws IOException;

        int getByte() throws IOException;
    }

    /** A Reader over a stream; a read past the end gives -1. */
    public static final class StreamReader implements Reader {
        private final InputStream is;

        public StreamReader(InputStream is) {
            this.is = is;
        }

        @Override
        public int getUInt16() throws IOException {
            return (is.read() << 8 & 0xFF00) | (is.read() & 0xFF);
        }

        @Override
        public long skip(long total) throws IOException {
            if (total < 0) {
                return 0;
            }
            long toSkip = total;
            while (toSkip > 0) {
                long skipped = is.skip(toSkip);
                if (skipped > 0) {
                    toSkip -= skipped;
                } else if (is.read() == -1) {
                    break;
                } else {
                    toSkip--;
                }
            }
            return total - toSkip;
        }

        @Override
        public int getByte() throws IOException {
            return is.read();
        }
    }
}
