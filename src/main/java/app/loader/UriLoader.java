/*
 * Serves local media Uris in three modes chosen by kind. Mode 0 opens the Uri as a stream through
 * the content resolver, mode 1 builds image thumbnails and mode 2 builds video thumbnails. handles
 * accepts media Uris and tells images from videos by whether a path segment equals video.
 * buildLoadData returns null whenever the requested size or frame option rules out a thumbnail,
 * which declines the model.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import app.decode.VideoFrameOption;
import app.key.Value;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import app.thumbnail.ImageThumbnailOpener;
import app.thumbnail.ThumbnailFetcher;
import app.thumbnail.VideoThumbnailOpener;

public final class UriLoader implements ModelLoader {
    public final int kind;

    public final Context context;

    /**
     * Kinds 1 and 2 keep the application context instead of the context passed in.
     */
    public UriLoader(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.context = context;
                break;
            case 1:
            case 2:
                this.context = context.getApplicationContext();
                break;
            default:
                this.context = context;
        }
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                return isValidUri((Uri) obj);
            case 1:
                return isValidUri((Uri) obj);
            default:
                return isValidUri((Uri) obj);
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                return createLoadData((Uri) model, width, height, options);
            case 1:
                return createLoadData((Uri) model, width, height, options);
            default:
                return createLoadData((Uri) model, width, height, options);
        }
    }

    /**
     * Every branch keys its result on the Uri itself, through Value.
     */
    public final LoadData createLoadData(Uri uri, int width, int height, Options options) {
        boolean z = true;
        int i = this.kind;
        Context context = this.context;
        LoadData loadData = null;
        switch (i) {
            case 0:
                return new LoadData(new Value(uri), new com.bumptech.glide.load.data.StreamLocalUriFetcher(context.getContentResolver(), uri));
            case 1:
                // Thumbnails are only used for sizes within 512x384.
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    // For example, 512x384 qualifies. 513x100, 100x385, or a side of
                    // Integer.MIN_VALUE leave z false and the result null.
                    z = false;
                }
                if (z) {
                    loadData = new LoadData(new Value(uri), ThumbnailFetcher.build(context, uri, new ImageThumbnailOpener(context.getContentResolver())));
                }
                return loadData;

            default:
                // Video thumbnails use the same 512x384 limit as images.
                if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
                    z = false;
                }
                if (z) {
                    // A thumbnail is built only when the frame option is exactly -1. If the option
                    // is absent or holds any other frame, the result is null.
                    Long l = options.get(VideoFrameOption.FRAME);
                    if (l == null || l != -1) {
                        z = false;
                    }
                    if (z) {
                        loadData = new LoadData(new Value(uri), ThumbnailFetcher.build(context, uri, new VideoThumbnailOpener(context.getContentResolver())));
                    }
                }
                return loadData;
        }
    }

    public final boolean isValidUri(Uri uri) {
        switch (this.kind) {
            case 0:
                // Kind 0 accepts any media Uri. Kinds 1 and 2 split media Uris on a path segment
                // exactly equal to video, so each media Uri goes to exactly one of them.
                return com.bumptech.glide.c_2.isMediaUri(uri);
            case 1:
                return com.bumptech.glide.c_2.isMediaUri(uri) && !uri.getPathSegments().contains("video");
            default:
                return com.bumptech.glide.c_2.isMediaUri(uri) && uri.getPathSegments().contains("video");
        }
    }
}
