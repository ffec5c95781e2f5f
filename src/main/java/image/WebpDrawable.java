package image;

import com.bumptech.glide.integration.webp.WebpImage;

import decoding.FrameDecoder;
import app.bridavel.BridaVelController;
import webp.WebpFrameDecoder;

import java.nio.ByteBuffer;

public final class WebpDrawable extends GifDrawable {
    public WebpDrawable(final String path, int width, int height, scene.SceneContext options) {
        super(path, width, height, options);
    }

    /**
     * Only the decoder differs; loading, timing and seeking come from GifDrawable. Needs non-null
     * data, since data.length is read without a check.
     */
    @Override
    public final FrameDecoder createDecoder(byte[] data) {
        return new WebpFrameDecoder(
                new BridaVelController(
                        com.bumptech.glide.Glide.get(options.context).getBitmapPool(),
                        0,
                        com.bumptech.glide.Glide.get(options.context).getArrayPool()),
                WebpImage.create(data),
                ByteBuffer.wrap(data, 0, data.length),
                1
        );
    }
}
