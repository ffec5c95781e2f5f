/*
 * Animated GIF drawable built on Glide's frame decoder. loadFrames reads the whole stream at path
 * into memory, hands the bytes to createDecoder, sums the frame delays into totalDuration and
 * decodes the first frame into currentFrame. After that, nextFrame steps the decoder and wraps
 * each bitmap in a BitmapDrawable, and reset and seekTo use it to change the shown frame. Frame
 * size and count come straight from the decoder, and subclasses can swap the decoder by overriding
 * createDecoder.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Animated drawable that decodes frames one at a time. decoder stays null until loadFrames runs,
 * and currentFrame too unless a thumbnail was set, so drawing, bounds and alpha calls need init()
 * or a thumbnail first.
 */
public class GifDrawable extends BaseImageDrawable {

    public GifDecoder decoder;

    public float totalDuration;

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        currentFrame.setBounds(left, top, right, bottom);
    }

    @Override
    public final void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);

        currentFrame.setBounds(bounds);
    }


    public GifDrawable(final String path, int width, int height, scene.SceneContext options) {
        super(path, width, height, options);
    }

    @Override
    public final int getFrameHeight() {
        return decoder.getHeight();
    }

    @Override
    public final int getFrameWidth() {
        return decoder.getWidth();
    }

    @Override
    public final float getDuration() {
        return totalDuration;
    }

    @Override
    public final int getFrameCount() {
        return decoder.getFrameCount();
    }


    @Override
    public final void draw(@NonNull Canvas canvas) {
        currentFrame.draw(canvas);
    }

    @Override
    public final void loadFrames() {
        InputStream in = null;
        byte[] data = null;

        // Load gif data as byte array
        try {
            in = loader.openStream(path);

            // Copies the stream in 16 KB chunks until read returns -1. A 40000-byte file takes
            // reads of 16384, 16384 and 7232 bytes, and a zero-length read adds nothing.
            final int bufferSize = 16384;
            int n = 0;
            byte[] buffer = new byte[bufferSize];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while (n != -1) {
                n = in.read(buffer, 0, bufferSize);
                if (n > 0) {
                    output.write(buffer, 0, n);
                }
            }
            output.flush();

            data = output.toByteArray();

            in.close();
            output.close();
        } catch (IOException e) {
            Log.e("d", "Failed to open " + path);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        decoder = createDecoder(data);

        int i = 0;
        while (i < decoder.getFrameCount()) {
            // getDelay is in milliseconds, so three frames of 100, 100 and 50 ms give a
            // totalDuration of 250.
            totalDuration += decoder.getDelay(i);
            i++;
        }

        // nextFrame advances before it decodes, so the first frame is shown. The bounds use the
        // target size, not the decoded frame size.
        currentFrame = nextFrame();
        currentFrame.setBounds(new Rect(0, 0, width, height));
    }

    @Override
    public final void release() {
        // Drops only the decoder. currentFrame keeps drawing its last bitmap, but frame queries,
        // reset and seekTo need loadFrames again.
        decoder = null;
    }

    @Override
    public final int getAlpha() {
        return currentFrame.getAlpha();
    }

    @Override
    public final int getOpacity() {
        return currentFrame.getOpacity();
    }


    @Override
    public final void setAlpha(int alpha) {
        currentFrame.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        currentFrame.setColorFilter(colorFilter);
    }

    @Override
    public final void reset() {
        // Rewinds the decoder so that the following nextFrame, which advances first, shows the
        // opening frame again.
        decoder.resetFrameIndex();

        currentFrame = nextFrame();
    }

    @Override
    public final void seekTo(float pos) {
        // Advances only until the decoder index reaches pos times the last index: with 11 frames
        // and pos 0.5 it stops at index 5. If the index is already past that target nothing moves,
        // so seeking backwards needs reset first.
        while (decoder.getCurrentFrameIndex() < (decoder.getFrameCount() - 1) * pos) {
            currentFrame = nextFrame();
        }
    }

    public final BitmapDrawable nextFrame() {
        decoder.advance();

        final Bitmap bitmap = decoder.getNextFrame();
        return new BitmapDrawable(options.context.getResources(), bitmap);
    }

    public GifDecoder createDecoder(byte[] data) {
        StandardGifDecoder decoder =
            new StandardGifDecoder(
                new GifBitmapProvider(
                    com.bumptech.glide.Glide.get(options.context).getBitmapPool(),
                    com.bumptech.glide.Glide.get(options.context).getArrayPool()));

        // parse
        GifHeaderParser parser = new GifHeaderParser();
        parser.setData(data);
        GifHeader header = parser.parseHeader();
        parser.clear();

        // Status 0 is the decoder's OK status. Any other value means the header could not be
        // parsed, and loading fails with this exception.
        int i_status = header.getStatus();

        if (i_status != 0) {
            throw new RuntimeException("Illegal status: " + i_status);
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        synchronized (decoder) {
            // Sample size 1 decodes frames at full resolution.
            decoder.setData(header, buffer, 1);
        }

        // ARGB_8888 keeps an alpha channel, so transparent pixels survive decoding.
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);

        return decoder;
    }
}
