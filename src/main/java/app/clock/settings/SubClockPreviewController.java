/*
 * Switches the preview container between wallpaper kinds identified by an integer type and applies
 * loaded drawables or video sources to the matching child view. updatePreview resets the image
 * child and either records the new type or, for type 7, requests it directly. setWallpaper decides
 * whether to reload, cancels any running load and moves the matching child to the top. It then
 * posts a cached drawable, starts a WallpaperDrawableLoader, or for type 99 shows black.
 * setWallpaperDrawable applies a result by type and reports it through the callback when asked,
 * while status and loadTask are shared between these calls to gate overlapping loads.
 */
package app.clock.settings;

import android.graphics.Color;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.nexus.video.VideoRenderer;
import com.samsung.android.uniform.widget.CropGifImageView;

import app.coroutine.SubUIWallpaperUtils;
import app.interpolator.FadeInInterpolator;
import app.callbacks.LayoutChangeHandler;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import java.util.HashMap;

/**
 * Shows the wallpaper preview in the container using one of three child views: the GIF view, the
 * video container or the image view. Which one is used depends on wallpaperType. Drawables loaded
 * by setWallpaper are cached in drawableCache, keyed by wallpaper type.
 */
public final class SubClockPreviewController {
    public final WallpaperLoadCallback callback;
    public final Category category;
    public final Context context;
    /**
     * Keyed by the boxed int type. A forced setWallpaper stores null for its type, so the next
     * lookup misses and the drawable is loaded again.
     */
    public final HashMap drawableCache;
    public CropGifImageView gifView;
    /**
     * The most recent load, which setWallpaper cancels before starting any new request.
     */
    public WallpaperDrawableLoader loadTask;
    public final SubUIWallpaperUtils listener;
    public final ViewGroup container;
    public ImageView imageView;
    /**
     * False until the first updatePreview call, which therefore always resets the image view.
     */
    public boolean initialized;
    /**
     * The type last applied. setWallpaper compares against it to skip repeated requests, and
     * setWallpaperDrawable and resumePlayback branch on it.
     */
    public int wallpaperType;
    /**
     * INIT turns the next setWallpaper into a forced reload, and LOADING blocks unforced requests
     * while a load is in flight.
     */
    public LoadState status;
    public VideoRenderer videoRenderer;
    public FrameLayout videoContainer;

    public SubClockPreviewController(Context context, Category category, FrameLayout container, WallpaperLoadCallback callback, SubUIWallpaperUtils listener) {
        super();
        this.initialized = false;
        HashMap cache = new HashMap();
        this.drawableCache = cache;
        this.status = LoadState.INIT;
        this.context = context;
        this.category = category;
        this.container = container;
        this.callback = callback;
        this.listener = listener;
        // The GIF view, video container and image view are only created here; none of them is
        // added to the container until a load or preview step adds it.
        container.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CropGifImageView gif = new CropGifImageView(context, null);
        this.gifView = gif;
        // Opaque black, so the view shows black until a drawable is set.
        gif.setBackgroundColor(Color.BLACK);
        this.gifView.setLayoutParams(params);
        this.gifView.setCategory(category);
        FrameLayout frame = new FrameLayout(context);
        this.videoContainer = frame;
        frame.setLayoutParams(params);
        this.imageView = new ImageView(context);
        this.imageView.setLayoutParams(params);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public static Category getCategory(SubClockPreviewController controller) {
        return controller.category;
    }

    public static Context getContext(SubClockPreviewController controller) {
        return controller.context;
    }

    public static SubUIWallpaperUtils getListener(SubClockPreviewController controller) {
        return controller.listener;
    }

    /**
     * Branches on the stored wallpaperType rather than on any type passed in. Type 0 uses FIT_XY
     * with no click handler; 3 and 4 go through a fresh GIF view; 5 and 6 play video; 7 uses the
     * image view. Every other type shows the drawable centre-cropped and clickable. A null
     * drawable gives no new image for any type except 7, while 5 and 6 ignore the drawable
     * entirely.
     */
    public static void setWallpaperDrawable(SubClockPreviewController controller, String source, Rect rect, Drawable drawable, boolean needCallback) {
        ClockLog.logInfoAt("SubClockPreviewController",
                "setWallpaperDrawable() : mLastWallpaperType = " + controller.wallpaperType + ",source = " + source + ",needCallback=" + needCallback,
                LogLevel.IMPORTANT);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        int type = controller.wallpaperType;
        if (type != 0) {
            if (type != 3 && type != 4) {
                Context context = controller.context;
                if (type == 5 || type == 6) {
                    // An old renderer is stopped and released before a new GLSurfaceView replaces
                    // the container's children, so only the new renderer is attached.
                    VideoRenderer renderer = controller.videoRenderer;
                    if (renderer != null) {
                        renderer.stopPlay();
                        controller.videoContainer.setClickable(false);
                        controller.videoContainer.removeAllViews();
                        controller.videoRenderer = null;
                    }
                    controller.videoContainer.removeAllViews();
                    GLSurfaceView surfaceView = new GLSurfaceView(context);
                    surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    controller.videoContainer.addView(surfaceView);
                    // If construction throws, the field stays null and playback is skipped, though
                    // the fade-in still runs. A failure in setMediaSource leaves the renderer set,
                    // so startPlay still runs.
                    try {
                        controller.videoRenderer = new VideoRenderer(context, surfaceView, rect);
                        controller.videoRenderer.setMediaSource(Uri.parse(source));
                    } catch (Exception e) {
                        ClockLog.logErrorWithExceptionAt("SubClockPreviewController",
                                "Init video renderer failed.\nVideo bound rect is " + rect.flattenToString()
                                + ", video file path is " + source, null, LogLevel.IMPORTANT);
                        e.printStackTrace();
                    }
                    controller.videoContainer.setVisibility(View.VISIBLE);
                    controller.videoContainer.setAlpha(0.0F);
                    controller.videoContainer.animate().alpha(1.0F).setInterpolator(new FadeInInterpolator()).setDuration(350L).start();
                    if (controller.videoRenderer != null) {
                        controller.videoRenderer.startPlay();
                    }
                    controller.videoContainer.setOnClickListener(new SettingsClickHandler(controller, 0));
                } else if (type == 7) {
                    ImageView image = controller.imageView;
                    ViewGroup container = controller.container;
                    // Removing and then re-adding the image view makes it the container's last
                    // child, drawn above the others.
                    container.removeView(image);
                    container.addView(controller.imageView);
                    controller.imageView.setBackgroundColor(Color.BLACK);
                    ImageView target;
                    ImageView.ScaleType alignType;
                    // Aligns the image to the trailing edge: the start in RTL, the end otherwise. The
                    // drawable is set even if it is null.
                    if (ClockPackUtils.isRtl(context)) {
                        target = controller.imageView;
                        alignType = ImageView.ScaleType.FIT_START;
                    } else {
                        target = controller.imageView;
                        alignType = ImageView.ScaleType.FIT_END;
                    }
                    target.setScaleType(alignType);
                    controller.imageView.setImageDrawable(drawable);
                    controller.imageView.setVisibility(View.VISIBLE);
                    controller.imageView.setAlpha(0.0F);
                    controller.imageView.animate().alpha(1.0F).setInterpolator(new FadeInInterpolator()).setDuration(350L).start();
                } else if (drawable != null) {
                    controller.setImageWallpaperPreview(drawable, scaleType, true);
                }
            } else {
                // GIF types get a fresh view with a transparent background. The layout-change
                // handler carrying the source is attached after any still image, so it lands on
                // the view now in the container even when setImageWallpaperPreview replaced it.
                controller.resetGifView();
                controller.gifView.setBackgroundColor(Color.TRANSPARENT);
                if (drawable != null) {
                    controller.setImageWallpaperPreview(drawable, scaleType, true);
                }
                controller.gifView.addOnLayoutChangeListener(new LayoutChangeHandler(controller, 2, source));
            }
        } else {
            ImageView.ScaleType fitType = ImageView.ScaleType.FIT_XY;
            if (drawable != null) {
                controller.setImageWallpaperPreview(drawable, fitType, false);
            }
        }
        // The callback fires with the drawable even when that drawable is null.
        if (needCallback) {
            controller.callback.onWallpaperLoaded(drawable);
        }
    }

    /**
     * Replaces the GIF view with a new one instead of clearing it, so listeners, animations and
     * playback on the old view do not carry over. The new view starts black and is appended as the
     * container's last child.
     */
    public final void resetGifView() {
        CropGifImageView oldView = this.gifView;
        this.container.removeView(oldView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CropGifImageView newView = new CropGifImageView(this.context, null);
        this.gifView = newView;
        newView.setBackgroundColor(Color.BLACK);
        this.gifView.setLayoutParams(params);
        this.gifView.setCategory(this.category);
        this.container.addView(this.gifView);
    }

    /**
     * Restarts GIF playback for types 3 and 4, and video for 5 and 6 when a renderer exists; other
     * types need nothing.
     */
    public final void resumePlayback() {
        int type = this.wallpaperType;
        if (type != 3 && type != 4) {
            if (type == 5 || type == 6) {
                VideoRenderer renderer = this.videoRenderer;
                if (renderer != null) {
                    renderer.startPlay();
                }
            }
        } else {
            this.gifView.resetPlayback();
        }

    }

    /**
     * Always starts from a fresh GIF view. Clearing the GIF URI leaves the view showing only the
     * given drawable, which fades in over 350 ms.
     */
    public final void setImageWallpaperPreview(Drawable drawable, ImageView.ScaleType scaleType, boolean clickable) {
        ClockLog.logDebug("SubClockPreviewController", "setImageWallpaperPreview drawable = " + drawable);
        this.resetGifView();
        this.gifView.setOnClickListener((View.OnClickListener)null);
        this.gifView.setScaleType(scaleType);
        this.gifView.setGifUri(null);
        this.gifView.setBackgroundColor(Color.TRANSPARENT);
        this.gifView.setImageDrawable(drawable);
        this.gifView.setVisibility(View.VISIBLE);
        this.gifView.setAlpha(0.0F);
        ViewPropertyAnimator animator = this.gifView.animate();
        animator.alpha(1.0F).setInterpolator(new FadeInInterpolator()).setDuration(350L).start();
        if (clickable) {
            this.gifView.setOnClickListener(new SettingsClickHandler(this, 1));
        }

    }

    public final void updatePreview(ClockState clockState) {
        int type = clockState.wallpaperType;
        // A clock that supports AR custom overrides the stored type with 7.
        if (clockState.clockInfo.isSupportARCustom()) {
            type = 7;
        }

        this.gifView.setVisibility(View.GONE);
        this.videoContainer.setVisibility(View.GONE);
        // The image view is reset to black and moved to the top only on the first call or when the
        // type changes. initialized is set at the end so that this check sees the first call.
        if (this.wallpaperType != type || !this.initialized) {
            this.imageView.setImageDrawable(new ColorDrawable(Color.BLACK));
            this.container.removeView(this.imageView);
            this.container.addView(this.imageView);
        }

        // Only type 7 loads here, forced and without a callback; other types only record the type.
        if (type == 7) {
            this.setWallpaper(clockState, type, null, null, true, false);
        } else {
            this.wallpaperType = type;
        }
        this.initialized = true;
    }

    public final boolean setWallpaper(ClockState clockState, int type, final String source, Rect rect, boolean force, boolean needCallback) {
        StringBuilder builder = new StringBuilder();
        builder.append("setWallpaper() ");
        builder.append("mLastWallpaperType=");
        builder.append(this.wallpaperType);
        builder.append(",wallpaperType=");
        builder.append(type);
        builder.append(",force=");
        builder.append(force);
        builder.append(",needCallback=");
        builder.append(needCallback);
        // A request made while status is INIT is always treated as forced.
        if (this.status == LoadState.INIT) {
            builder.append(": INIT status.");
            force = true;
        }

        HashMap cache = this.drawableCache;
        LogLevel level;
        // Unforced requests return false when the type matches the last one or a load is in
        // flight. Forced requests instead clear the cached drawable for their type.
        if (!force) {
            if (this.wallpaperType == type) {
                builder.append(": wallpaper type is same.");
                level = LogLevel.IMPORTANT;
                ClockLog.logInfoAt("SubClockPreviewController", builder.toString(), level);
                return false;
            }

            if (this.status == LoadState.LOADING) {
                builder.append(": wallpaper is loading");
                level = LogLevel.IMPORTANT;
                ClockLog.logInfoAt("SubClockPreviewController", builder.toString(), level);
                return false;
            }
        } else {
            cache.put(type, null);
        }

        // Any running load is cancelled, and a LOADING status drops back to INIT before the new
        // request proceeds.
        WallpaperDrawableLoader runningTask = this.loadTask;
        if (runningTask != null) {
            runningTask.cancel(true);
        }

        if (this.status == LoadState.LOADING) {
            this.status = LoadState.INIT;
        }

        // Moves the type's child view to the top of the container: a new GIF view for 0 to 4, the
        // existing video container for 5 and 6, and the image view for 7. Any other type leaves
        // the children as they are.
        switch(type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                this.resetGifView();
                break;
            case 5:
            case 6:
                FrameLayout oldVideoContainer = this.videoContainer;
                this.container.removeView(oldVideoContainer);
                FrameLayout newVideoContainer = this.videoContainer;
                this.container.addView(newVideoContainer);
                break;
            case 7:
                ImageView oldImageView = this.imageView;
                this.container.removeView(oldImageView);
                ImageView newImageView = this.imageView;
                this.container.addView(newImageView);
                break;
            default:
                break;
        }

        // Type 99 shows a black, non-clickable GIF view and stops any video, then records the type
        // and posts a DispatchRunnable without loading anything.
        if (type == 99) {
            this.resetGifView();
            ColorDrawable blackDrawable = new ColorDrawable(Color.BLACK);
            this.gifView.setClickable(false);
            this.gifView.setImageDrawable(blackDrawable);
            this.gifView.setVisibility(View.VISIBLE);
            VideoRenderer renderer = this.videoRenderer;
            if (renderer != null) {
                renderer.stopPlay();
                this.videoContainer.setClickable(false);
                this.videoContainer.removeAllViews();
                this.videoRenderer = null;
            }

            this.wallpaperType = type;
            (new Handler()).post(new DispatchRunnable(1, this));
            return true;
        } else {
            // A cached drawable is not applied inline: PreviewUpdateTask is posted to the current
            // thread's looper and applies it there.
            Drawable cached = (Drawable)cache.get(type);
            if (cached != null) {
                builder.append(": cache is used.");
                level = LogLevel.IMPORTANT;
                ClockLog.logInfoAt("SubClockPreviewController", builder.toString(), level);
                (new Handler()).post(new PreviewUpdateTask(this, type, source, rect, cached, needCallback));
                return true;
            } else {
                ClockLog.logInfoAt("SubClockPreviewController", builder.toString(), LogLevel.IMPORTANT);
                // status becomes LOADING before any loader starts. The TextRenderer built from the
                // source, type, rect and callback flag is passed to the loader.
                this.status = LoadState.LOADING;
                final TextRenderer loadCallback = new TextRenderer(this, source, type, rect, needCallback);
                WallpaperDrawableLoader previousTask = this.loadTask;
                if (previousTask != null) {
                    previousTask.cancel(true);
                    this.loadTask = null;
                }

                Context context = this.context;
                // In emergency or Wi-Fi-only mode no loader is started, yet status stays LOADING
                // and the method returns true.
                if (!ClockPackUtils.isEmergencyOrWifiOnly(context)) {
                    Uri sourceUri;
                    if (source != null) {
                        sourceUri = Uri.parse(source);
                    } else {
                        sourceUri = null;
                    }

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                    WallpaperDrawableLoader loader = new WallpaperDrawableLoader(this, type, wallpaperManager, clockState, loadCallback);
                    this.loadTask = loader;
                    // The loader receives the single source URI, which is null when no source was
                    // given.
                    Uri[] uris = new Uri[1];
                    uris[0] = sourceUri;
                    loader.execute(uris);
                }

                return true;
            }
        }
    }
}
