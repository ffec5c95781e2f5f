/*
 * Animated WebP drawable that reuses GifDrawable's loading, timing and seeking, and replaces only
 * the decoder with Glide's WebP decoder built from the same bytes.
 */
package image;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.integration.webp.WebpImage;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.nio.ByteBuffer;

public final class WebpDrawable extends GifDrawable {
    public WebpDrawable(final String path, int width, int height, scene.SceneContext options) {
        super(path, width, height, options);
    }

    @Override
    public final GifDecoder createDecoder(byte[] data) {
        // The image is parsed from data, and the whole array is also wrapped as the frame source.
        // Sample size 1 keeps full resolution.
        return new WebpDecoder(
                new GifBitmapProvider(
                        com.bumptech.glide.Glide.get(options.context).getBitmapPool(),
                        com.bumptech.glide.Glide.get(options.context).getArrayPool()),
                WebpImage.create(data),
                ByteBuffer.wrap(data, 0, data.length),
                1
        );
    }
}
