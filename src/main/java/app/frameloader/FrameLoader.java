/*
 * Plays an animated image by loading one frame at a time through the image loader. loadNextFrame
 * and onFrameReady form a loop: each load is stamped with its display time, and each finished
 * frame is passed to the callbacks before the next load starts. isLoadingFrame keeps at most one
 * load in flight. A frame that arrives while stopped waits in pendingFrame, and frames going out
 * of use are posted to the main-looper handler as message 2. The first frame passed in is kept
 * until a loaded frame arrives, then returned to the bitmap pool.
 */
package app.frameloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Transformation;

public final class FrameLoader {
    public static final Option CACHE_STRATEGY;
    public boolean isRunning;
    public final ArrayList callbacks;
    public final BitmapPool bitmapPool;
    public final FrameState frameState;
    public final Handler handler;
    public final RequestManager requestManager;
    public RequestBuilder requestBuilder;
    public Bitmap firstFrame;
    public FrameRequest pendingFrame;
    public FrameRequest nextFrame;
    public boolean isCleared;
    public boolean isLoadingFrame;
    public FrameRequest currentFrame;
    public int bitmapByteSize;
    public int frameHeight;
    public int frameWidth;

    static {
        // Registered as a memory-only option, so it can change in-memory request identity but not
        // disk cache keys.
        CACHE_STRATEGY = Option.memory("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader.CacheStrategy", CacheStrategy.DEFAULT_STRATEGY);
    }

    public FrameLoader(Glide glide, FrameState frameState, int width, int height, Transformation transformation, Bitmap first) {

        BitmapPool bitmapPool = glide.getBitmapPool();
        Context context = glide.getContext();

        RequestManager requestManager = Glide.with(context);
        RequestManager requestManager2 = Glide.with(context);
        requestManager2.getClass();

        // Frames load as bitmaps at the target size with no disk cache, no memory cache and no
        // transition; loadNextFrame later resets the memory-cache skip for each request.
        RequestBuilder requestBuilder = requestManager2.asBitmap().apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).dontAnimate().skipMemoryCache(true).override(width, height));

        callbacks = new ArrayList();
        isRunning = false;
        isLoadingFrame = false;

        this.requestManager = requestManager;
        Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(0, this));

        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
        this.frameState = frameState;

        this.firstFrame = first;

        this.requestBuilder = requestBuilder.apply((new RequestOptions()).transform(transformation));
        bitmapByteSize = Util.getBitmapByteSize(first);
        frameWidth = first.getWidth();
        frameHeight = first.getHeight();
    }

    /**
     * There are three cases. After clearing, the frame goes straight to the handler. While
     * stopped, it is parked as pendingFrame and no load starts. While running, it replaces
     * currentFrame, the callbacks are told, the old frame goes to the handler and the next load
     * begins.
     */
    public final void onFrameReady(FrameRequest frameRequest) {
        isLoadingFrame = false;

        if (isCleared) {
            Handler handler = this.handler;
            handler.obtainMessage(2, frameRequest).sendToTarget();
        } else if (!isRunning) {
            this.pendingFrame = frameRequest;
        } else {
            // A frame without a bitmap leaves currentFrame as it is but still triggers the next
            // load.
            if (frameRequest.bitmap != null) {
                if (firstFrame != null) {
                    bitmapPool.put(firstFrame);
                    firstFrame = null;
                }

                FrameRequest previousFrame = this.currentFrame;
                this.currentFrame = frameRequest;

                ArrayList frameCallback = callbacks;
                int count = frameCallback.size();
                // Callbacks are walked from last to first; null entries are skipped, and an
                // IndexOutOfBoundsException from get is printed before the walk moves to the next
                // lower index.
                int i = count - 1;

                while (true) {
                    if (i < 0) break;

                    try {
                        LockWidgetSetting lockwidgetsetting = (LockWidgetSetting) frameCallback.get(i);
                        if (lockwidgetsetting == null) {
                            i--;
                            continue;
                        }
                        AlphaWidget alphawidget = (AlphaWidget) lockwidgetsetting;
                        alphawidget.onFrameReady();
                    } catch (IndexOutOfBoundsException exception) {
                        exception.printStackTrace();
                    }
                    --i;
                }

                if (previousFrame != null) {
                    Handler handler = this.handler;
                    handler.obtainMessage(2, previousFrame).sendToTarget();
                }
            }
            this.loadNextFrame();
        }
    }

    public final void loadNextFrame() {
        if (this.isRunning && !isLoadingFrame) {
            FrameRequest localFrame = this.pendingFrame;

            if (localFrame != null) {
                this.pendingFrame = null;
                this.onFrameReady(localFrame);
            }
            else {
                this.isLoadingFrame = true;
                FrameState frameState = this.frameState;
                int delay = frameState.getDelay();

                // The display time is now plus the delay read before advance moves the index; for
                // example, uptime 5000 and a 100 ms delay give 5100.
                long requestTime = SystemClock.uptimeMillis() + (long) delay;
                frameState.advance();
                int frameIndex = frameState.index;

                this.nextFrame = new FrameRequest(this.handler, frameIndex, requestTime);
                // The frame index fills the CacheKey int, giving each frame of the same state its
                // own signature.
                CacheKey cachekey = new CacheKey(frameIndex, new ObjectKey(frameState));

                // The memory cache is skipped only when the configured strategy is CACHE_NONE.
                RequestOptions imageLoadListener = (RequestOptions) ((RequestOptions) (new RequestOptions()).signature(cachekey)).skipMemoryCache(frameState.config.strategy == CacheControl.CACHE_NONE);
                RequestBuilder requestBuilder = this.requestBuilder.apply(imageLoadListener).load(frameState);

                requestBuilder.v(nextFrame, requestBuilder);
            }
        }
    }
}
