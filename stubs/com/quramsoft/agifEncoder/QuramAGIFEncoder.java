// Stand-in for the vendor's animated GIF encoder library (com.quramsoft.agifEncoder), which is not
// served: writes a GIF89a file frame by frame with a fixed 6x7x6 colour cube and LZW compression.
package com.quramsoft.agifEncoder;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class QuramAGIFEncoder {
    private OutputStream out;
    private int globalWidth;
    private int globalHeight;
    private int width;
    private int height;
    private int x;
    private int y;
    private int repeat = -1;
    private int delay;
    private int dispose;
    private int transparent = -1;
    private int dither;
    private int writeFunc;
    private boolean headerWritten;

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setTransparent(int color) {
        this.transparent = color;
    }

    /** How the file is written; this encoder always writes through a buffered file stream. */
    public void setWriteFunc(int writeFunc) {
        this.writeFunc = writeFunc;
    }

    /** Non-zero spreads each pixel's rounding onto a 2x2 ordered pattern. */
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

    /** The delay of the next frames, in milliseconds. */
    public void setDelay(int delayMs) {
        this.delay = delayMs;
    }

    public void setDispose(int dispose) {
        this.dispose = dispose;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean start(String path) {
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
            headerWritten = false;
            return true;
        } catch (IOException e) {
            out = null;
            return false;
        }
    }

    public boolean addFrame(Bitmap bitmap) {
        if (out == null || bitmap == null) {
            return false;
        }
        try {
            int w = width > 0 ? width : bitmap.getWidth();
            int h = height > 0 ? height : bitmap.getHeight();
            Bitmap frame = bitmap.getWidth() == w && bitmap.getHeight() == h ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (!headerWritten) {
                writeHeader(globalWidth > 0 ? globalWidth : w, globalHeight > 0 ? globalHeight : h);
                headerWritten = true;
            }
            int[] pixels = new int[w * h];
            frame.getPixels(pixels, 0, w, 0, 0, w, h);
            byte[] indexed = new byte[w * h];
            int transparentIndex = transparent != -1 ? 255 : -1;
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                if (transparentIndex >= 0 && (p >>> 24) < 128) {
                    indexed[i] = (byte) transparentIndex;
                    continue;
                }
                int bias = dither != 0 ? (((i % w) & 1) * 2 + ((i / w) & 1)) * 8 - 12 : 0;
                indexed[i] = (byte) colourIndex(((p >> 16) & 0xff) + bias, ((p >> 8) & 0xff) + bias, (p & 0xff) + bias);
            }
            // Graphic control extension: disposal, transparency and delay in hundredths of a second.
            out.write(new byte[]{0x21, (byte) 0xf9, 4});
            out.write(((dispose & 7) << 2) | (transparentIndex >= 0 ? 1 : 0));
            writeShort(Math.round(delay / 10.0f));
            out.write(transparentIndex >= 0 ? transparentIndex : 0);
            out.write(0);
            // Image descriptor, no local colour table.
            out.write(0x2c);
            writeShort(x);
            writeShort(y);
            writeShort(w);
            writeShort(h);
            out.write(0);
            writeImageData(indexed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            if (!headerWritten) {
                writeHeader(Math.max(globalWidth, 1), Math.max(globalHeight, 1));
            }
            out.write(0x3b);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
        }
    }

    private static int colourIndex(int r, int g, int b) {
        int ri = Math.max(0, Math.min(5, (r * 5 + 127) / 255));
        int gi = Math.max(0, Math.min(6, (g * 6 + 127) / 255));
        int bi = Math.max(0, Math.min(5, (b * 5 + 127) / 255));
        return (ri * 7 + gi) * 6 + bi;
    }

    private void writeHeader(int w, int h) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(w);
        writeShort(h);
        // A global colour table of 256 entries.
        out.write(0xf7);
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            if (i < 252) {
                out.write((i / 42) * 255 / 5);
                out.write(((i / 6) % 7) * 255 / 6);
                out.write((i % 6) * 255 / 5);
            } else {
                out.write(0);
                out.write(0);
                out.write(0);
            }
        }
        if (repeat >= 0) {
            // Netscape looping extension; 0 loops forever.
            out.write(new byte[]{0x21, (byte) 0xff, 11});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{3, 1});
            writeShort(repeat);
            out.write(0);
        }
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /** LZW with 8-bit minimum code size, packed into sub-blocks of at most 255 bytes. */
    private void writeImageData(byte[] indexed) throws IOException {
        final int clear = 256;
        final int end = 257;
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        int[] acc = {0, 0};
        int codeSize = 9;
        int next = 258;
        HashMap<Integer, Integer> table = new HashMap<>();
        writeCode(packed, acc, clear, codeSize);
        int prefix = indexed.length > 0 ? indexed[0] & 0xff : -1;
        for (int i = 1; i < indexed.length; i++) {
            int c = indexed[i] & 0xff;
            int key = (prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(packed, acc, prefix, codeSize);
            if (next < 4096) {
                table.put(key, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                writeCode(packed, acc, clear, codeSize);
                table.clear();
                next = 258;
                codeSize = 9;
            }
            prefix = c;
        }
        if (prefix >= 0) {
            writeCode(packed, acc, prefix, codeSize);
        }
        writeCode(packed, acc, end, codeSize);
        if (acc[1] > 0) {
            packed.write(acc[0] & 0xff);
        }
        out.write(8);
        byte[] data = packed.toByteArray();
        for (int off = 0; off < data.length; off += 255) {
            int len = Math.min(255, data.length - off);
            out.write(len);
            out.write(data, off, len);
        }
        out.write(0);
    }

    private static void writeCode(ByteArrayOutputStream packed, int[] acc, int code, int size) {
        acc[0] |= code << acc[1];
        acc[1] += size;
        while (acc[1] >= 8) {
            packed.write(acc[0] & 0xff);
            acc[0] >>>= 8;
            acc[1] -= 8;
        }
    }
}
