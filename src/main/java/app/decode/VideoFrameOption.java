package app.decode;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

/**
 * Which frame of a video to show, in microseconds; -1 (the default) lets the decoder pick.
 */
public final class VideoFrameOption {
    public static final Option<Long> FRAME = VideoDecoder.TARGET_FRAME;

    private VideoFrameOption() {
    }
}
