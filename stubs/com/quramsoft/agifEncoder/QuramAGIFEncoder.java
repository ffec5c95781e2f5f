// Stand-in for the vendor animated-GIF encoder library (absent here): a plain GIF89a writer. Each
// frame gets its own 256-colour table (3 bits red, 3 green, 2 blue), optionally with ordered
// dithering, and is LZW-compressed into the file opened by start.
package com.quramsoft.agifEncoder;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class QuramAGIFEncoder {
    private static final int[] BAYER = {0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5};

    private OutputStream out;
    private int repeat = -1;
    private int transparent = -1;
    private int writeFunc;
    private int dither;
    private int globalWidth;
    private int globalHeight;
    private int width;
    private int height;
    private int x;
    private int y;
    private int delayMs;
    private int dispose;
    private boolean wroteLoop;

    /** Loop count: 0 plays forever, a negative value writes no loop block (one pass). */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /** An RGB colour drawn as transparent; -1 for none. */
    public void setTransparent(int color) {
        this.transparent = color;
    }

    public void setWriteFunc(int writeFunc) {
        this.writeFunc = writeFunc;
    }

    /** Non-zero turns on ordered dithering of the colours. */
    public void setDither(int dither) {
        this.dither = dither;
    }

    public void setGlobalSize(int width, int height) {
        this.globalWidth = width;
        this.globalHeight = height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Display time of the next frames in milliseconds. */
    public void setDelay(int delayMs) {
        this.delayMs = delayMs;
    }

    public void setDispose(int dispose) {
        this.dispose = dispose;
    }

    /** Opens the file and writes the GIF header; false when it cannot be written. */
    public boolean start(String path) {
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
            int w = globalWidth > 0 ? globalWidth : width;
            int h = globalHeight > 0 ? globalHeight : height;
            writeAscii("GIF89a");
            writeShort(w);
            writeShort(h);
            // No global colour table, 8 bits of colour resolution.
            out.write(0x70);
            out.write(0);
            out.write(0);
            wroteLoop = false;
            return true;
        } catch (IOException e) {
            out = null;
            return false;
        }
    }

    /** Adds one frame, scaled to the frame size; false before start or when writing fails. */
    public boolean addFrame(Bitmap bitmap) {
        if (out == null || bitmap == null) {
            return false;
        }
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        Bitmap frame = (bitmap.getWidth() == w && bitmap.getHeight() == h) ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] argb = new int[w * h];
        frame.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] indexed = new byte[w * h];
        int transparentIndex = transparent == -1 ? -1 : colorIndex(transparent, 0);
        for (int i = 0; i < argb.length; i++) {
            int offset = dither != 0 ? BAYER[((i / w) & 3) * 4 + ((i % w) & 3)] * 2 - 16 : 0;
            indexed[i] = (byte) colorIndex(argb[i], offset);
        }
        try {
            if (!wroteLoop && repeat >= 0) {
                out.write(0x21);
                out.write(0xff);
                out.write(11);
                writeAscii("NETSCAPE2.0");
                out.write(3);
                out.write(1);
                writeShort(repeat);
                out.write(0);
            }
            wroteLoop = true;
            // Graphic control: disposal, transparency and delay in hundredths of a second.
            out.write(0x21);
            out.write(0xf9);
            out.write(4);
            out.write(((dispose & 7) << 2) | (transparentIndex >= 0 ? 1 : 0));
            writeShort(Math.round(delayMs / 10.0f));
            out.write(transparentIndex >= 0 ? transparentIndex : 0);
            out.write(0);
            // Image descriptor with a 256-entry local colour table.
            out.write(0x2c);
            writeShort(x);
            writeShort(y);
            writeShort(w);
            writeShort(h);
            out.write(0x87);
            for (int i = 0; i < 256; i++) {
                out.write(((i >> 5) & 7) * 255 / 7);
                out.write(((i >> 2) & 7) * 255 / 7);
                out.write((i & 3) * 255 / 3);
            }
            out.write(8);
            writeBlocks(lzw(indexed));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer and closes the file; false when nothing was started or closing fails. */
    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            out.write(0x3b);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
        }
    }

    private static int colorIndex(int argb, int offset) {
        int r = clamp(((argb >> 16) & 0xff) + offset);
        int g = clamp(((argb >> 8) & 0xff) + offset);
        int b = clamp((argb & 0xff) + offset);
        return ((r >> 5) << 5) | ((g >> 5) << 2) | (b >> 6);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * GIF LZW with 8-bit symbols: clear code 256, end code 257, codes of 9 to 12 bits. The code
     * size grows after the code that fills its range is written, as decoders expect.
     */
    private static byte[] lzw(byte[] data) {
        Lzw lzw = new Lzw();
        lzw.output(256);
        if (data.length > 0) {
            int prefix = data[0] & 0xff;
            for (int i = 1; i < data.length; i++) {
                int symbol = data[i] & 0xff;
                int key = (prefix << 8) | symbol;
                Integer code = lzw.table.get(key);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                lzw.output(prefix);
                prefix = symbol;
                if (lzw.next < 4096) {
                    lzw.table.put(key, lzw.next++);
                } else {
                    // A full table starts over after a clear code.
                    lzw.table.clear();
                    lzw.next = 258;
                    lzw.clearPending = true;
                    lzw.output(256);
                }
            }
            lzw.output(prefix);
        }
        lzw.output(257);
        if (lzw.bits > 0) {
            lzw.bytes.write(lzw.accumulator & 0xff);
        }
        return lzw.bytes.toByteArray();
    }

    private static final class Lzw {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final HashMap<Integer, Integer> table = new HashMap<>();
        int next = 258;
        int codeSize = 9;
        boolean clearPending;
        int accumulator;
        int bits;

        void output(int code) {
            accumulator |= code << bits;
            bits += codeSize;
            while (bits >= 8) {
                bytes.write(accumulator & 0xff);
                accumulator >>>= 8;
                bits -= 8;
            }
            int maxCode = codeSize == 12 ? 4096 : (1 << codeSize) - 1;
            if (clearPending) {
                codeSize = 9;
                clearPending = false;
            } else if (next > maxCode) {
                codeSize++;
            }
        }
    }

    private void writeBlocks(byte[] data) throws IOException {
        for (int i = 0; i < data.length; i += 255) {
            int n = Math.min(255, data.length - i);
            out.write(n);
            out.write(data, i, n);
        }
        out.write(0);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeAscii(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            out.write(text.charAt(i));
        }
    }
}
