/*
 * Runs a digital clock face that shows a user-chosen still image or animated GIF, along with an
 * empty image-adding area, a delete icon, a loading progress bar and a border guideline around the
 * image. Content arrives through the update methods (bitmap, GIF file path, resource name or URI).
 * Each one sets the empty-content flag and swaps the adding area for the image view; a GIF path
 * also loads the whole file into gifData, which play() later decodes into cachedBitmap. play() and
 * makeCustomGif() are gated by the gifPlayFinished and canRecordGif flags, and when the AOD
 * wake-lock feature flag is set, play, attach and detach acquire and release the wake lock
 * alongside wakeLockAcquired. onFinishInflate must run first, because it binds the child views
 * that most other methods reach through null-checked fields.
 */
package com.samsung.android.uniform.widget.clock;

import app.clock.settings.ClockThumbnailFactory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import click.ClickListener;

import app.util.LogLevel;

import com.quramsoft.agifEncoder.QuramAGIFEncoder;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension;
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelViewListener;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.CropGifImageView;

import runnables.IntCallbackRunnable;

import app.clock.display.ClockFaceImageListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;


import com.bumptech.glide.request.RequestOptions;

import app.component.ComponentHolder;

import com.bumptech.glide.signature.ObjectKey;

import cover.faceview.ViewBinder;

import app.clock.widget.WakeLockManager;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.common.util.CommonUtils;
import util.StringUtils;
import app.clock.display.BridaVelGifTask;
import app.callbacks.DispatchRunnable;
import crop.CropListener;
import app.clock.TypedDelegate;
import sem.SemView;

public class BridaVelView extends DigitalHorizontalClockView implements BridaVelExtension {
    public static final int DEFAULT_STATE;
    public Context appContext;
    public CropGifImageView gifImageView;
    public ImageView deleteImageIconView;
    public ProgressBar imageLoadingProgressBar;
    public AlertDialog alertDialog;
    /**
     * Starts true and is changed only through updateIsEmptyContent, which the update methods call
     * with true for null or empty input and false otherwise.
     */
    public boolean emptyContent = true;
    /**
     * Default gray level, used until setImageGrayLevel stores another value in the range 0 to 255;
     * updateBitmapImage pushes it to the image view.
     */
    public float imageGrayLevel = 115.0f;
    /**
     * Raw bytes of the current GIF, filled by updateGifFilePath; play decodes them into
     * cachedBitmap.
     */
    public byte[] gifData;
    /**
     * Cleared by makeCustomGif once a recording with a non-empty path has been attempted; while it
     * is false, further calls only log.
     */
    public boolean canRecordGif = true;
    public String customGifPath = "";
    /**
     * Last non-empty path given to updateGifFilePath. While it is empty, play resets playback
     * instead of starting it and onGifFinished does nothing.
     */
    public String gifFilePath = "";
    public boolean repeatMode = false;
    /**
     * True while no playback is running; play sets it to false when it starts, and
     * onAttachedToWindow reads it to decide whether to take the wake lock.
     */
    public boolean gifPlayFinished = true;
    /**
     * Decides whether touches on the adding area pass through, whether the image view is
     * clickable, and whether updateBitmapImage sets the bitmap directly or scaled.
     */
    public boolean editableMode = true;
    public BridaVelViewListener bridaVelViewListener;
    public final ClockFaceImageListener playTask = new ClockFaceImageListener(this, 1);
    public ClockThumbnailFactory viewHelper;
    public LinearLayout imageAddingLayout;
    /**
     * Set by play when it takes the wake lock and cleared when the view is detached.
     */
    public boolean wakeLockAcquired = false;
    /**
     * Glide request options whose signature key is the construction time in milliseconds, so each
     * instance gets its own cache key.
     */
    public final RequestOptions timestampHolder = (RequestOptions) new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));
    /**
     * Still bitmap decoded from gifData by play, cleared on detach so the next play decodes it
     * again.
     */
    public Bitmap cachedBitmap = null;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Delegates with a default style of 0.
     */
    public BridaVelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The style argument is not passed on; the superclass receives 0 for both style values.
     */
    public BridaVelView(Context context, AttributeSet attributeSet, int i6) {
        super(context, attributeSet, 0, 0);
        ComponentHolder.instance.invokeIfBuilt(new ViewBinder(15, this));
    }

    /**
     * Static entry point that reaches the private setPercent from outside the class.
     */
    public static void applyPercent(BridaVelView bridaVelView, int i6) {
        bridaVelView.setPercent(i6);
    }

    /**
     * Posts to the view's message queue, so the work runs later on the UI thread rather than
     * inside the caller.
     */
    private void setPercent(int i6) {
        post(new IntCallbackRunnable(i6, 1, this));
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void applyGrayLevel(float f) {
        CropGifImageView cropGifImageView = this.gifImageView;
        // The level is applied only while the image is visible; otherwise it is dropped, not
        // stored.
        if (cropGifImageView != null && cropGifImageView.getVisibility() == View.VISIBLE) {
            this.gifImageView.setGrayLevel(f);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public Bitmap getEditedStillImage() {
        Bitmap bitmap = null;
        CropGifImageView cropGifImageView = this.gifImageView;
        if (cropGifImageView != null) {
            BitmapDrawable croppedDrawable = cropGifImageView.getCroppedDrawable();
            if (croppedDrawable != null) {
                bitmap = croppedDrawable.getBitmap();
            }
        }
        return bitmap;
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final int getGifResourceId(Context context, String str) {
        int i6;
        try {
            i6 = getResources().getIdentifier(str, "raw", context.getPackageName());
        } catch (Exception e) {
            ClockLog.log(this.tag, CommonUtils.concat("getGifResourceId exception : ", e), LogLevel.IMPORTANT);
            i6 = 0;
        }
        ClockLog.log(this.tag, "getGifResourceId rscName : " + str + " resourceID =  " + i6, LogLevel.IMPORTANT);
        return i6;
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public float getImageGrayLevel() {
        float f;
        CropGifImageView cropGifImageView = this.gifImageView;
        if (cropGifImageView != null) {
            f = cropGifImageView.getGrayLevel();
        } else {
            f = this.imageGrayLevel;
        }
        return f;
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void hideDeleteImageIconView() {
        ImageView imageView = this.deleteImageIconView;
        if (imageView != null) {
            // Invisible, not gone, so the icon keeps its layout space.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void hideImageAddingView() {
        hideImageFrameGuideline();
        LinearLayout linearLayout = this.imageAddingLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void hideImageFrameGuideline() {
        CropGifImageView cropGifImageView = this.gifImageView;
        if (cropGifImageView != null) {
            cropGifImageView.setForeground(null);
            this.gifImageView.setBackground(null);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void hideImageLoadingProgressBar() {
        ProgressBar progressBar = this.imageLoadingProgressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void hideMainContentImageView() {
        CropGifImageView cropGifImageView = this.gifImageView;
        if (cropGifImageView != null) {
            cropGifImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final boolean isEmptyContent() {
        return this.emptyContent;
    }

    @Override
    public final void onTransitionUpdate(PaletteItem paletteItem, PaletteItem paletteItem2, PaletteItem paletteItem3, float f) {
        super.onTransitionUpdate(paletteItem, paletteItem2, paletteItem3, f);
        applyPaletteToViews(paletteItem3, this.dateView, this.localDateView, this.hourMinView);
    }

    @Override
    public final void makeCustomGif(String str) {
        // The progress bar is shown before the recording check, so it also appears when a
        // recording is refused.
        showImageLoadingProgressBar();
        if (this.canRecordGif) {
            this.customGifPath = str;
            CropGifImageView cropGifImageView = this.gifImageView;
            if (cropGifImageView != null) {
                // Marked pending before the previous recording is stopped and the encoder is
                // replaced.
                cropGifImageView.gifPending = true;
                ClockLog.log("CropGifImageView", StringUtils.concat("makeGifFile :", str), LogLevel.IMPORTANT);
                cropGifImageView.stopRecord();
                // With an empty path, the listener is told -1 and the method returns early, so
                // canRecordGif stays true.
                if (android.text.TextUtils.isEmpty(str)) {
                    if (cropGifImageView.listener != null) {
                        ((TypedDelegate) cropGifImageView.listener).onGifRecordingFinished(-1);
                    }
                    return;
                }
                // The encoder is configured before its size is set and before it is started on the
                // output path.
                QuramAGIFEncoder quramAGIFEncoder = new QuramAGIFEncoder();
                cropGifImageView.gifEncoder = quramAGIFEncoder;
                quramAGIFEncoder.setRepeat(0);
                cropGifImageView.gifEncoder.setTransparent(-1);
                cropGifImageView.gifEncoder.setWriteFunc(2);
                cropGifImageView.gifEncoder.setDither(1);
                cropGifImageView.frames.clear();
                // 640x480 is used when the view has not been laid out yet. On device type zero the
                // laid-out size is scaled by 0.65, so a 1080x1080 view records at 702x702;
                // otherwise the view's own size is used.
                Size size = new Size(640, 480);
                if (cropGifImageView.getWidth() > 0 && cropGifImageView.getHeight() > 0) {
                    if (ClockPackUtils.isDeviceTypeZero()) {
                        ClockLog.log("CropGifImageView", "WinnerMainDisplay is low performance screenSizeRate = 0.65", LogLevel.IMPORTANT);
                        size = new Size((int) (cropGifImageView.getWidth() * 0.65f), (int) (cropGifImageView.getHeight() * 0.65f));
                    } else {
                        size = new Size(cropGifImageView.getWidth(), cropGifImageView.getHeight());
                    }
                } else {
                    ClockLog.logInfo("CropGifImageView", "set to default movie screen size");
                }
                cropGifImageView.frameSize = size;
                ClockLog.logErrorWithExceptionAt("CropGifImageView", "startRecord = " + cropGifImageView.frameSize.getWidth() + " * " + cropGifImageView.frameSize.getHeight() + " origin duration = " + cropGifImageView.movie.duration(), null, LogLevel.IMPORTANT);
                QuramAGIFEncoder quramAGIFEncoder2 = cropGifImageView.gifEncoder;
                if (quramAGIFEncoder2 == null) {
                    ClockLog.logErrorWithExceptionAt("CropGifImageView", "startRecord QuramAGIFEncoder  is null", null, LogLevel.IMPORTANT);
                    CropListener cropListener = cropGifImageView.listener;
                    if (cropListener != null) {
                        ((TypedDelegate) cropListener).onGifRecordingFinished(-1);
                    }
                } else {
                    quramAGIFEncoder2.setGlobalSize(cropGifImageView.frameSize.getWidth(), cropGifImageView.frameSize.getHeight());
                    cropGifImageView.gifEncoder.setSize(cropGifImageView.frameSize.getWidth(), cropGifImageView.frameSize.getHeight());
                    // A failed start is only logged, and recording setup continues.
                    if (!cropGifImageView.gifEncoder.start(str)) {
                        ClockLog.logErrorWithExceptionAt("CropGifImageView", "QuramAGIFEncoder start error", null, LogLevel.IMPORTANT);
                    }
                    // Records from a snapshot of the movie that is current now.
                    cropGifImageView.recordingMovie = cropGifImageView.movie;
                    Thread thread = cropGifImageView.recordThread;
                    // Any recording thread still running is interrupted before a new one replaces
                    // it.
                    if (thread != null && thread.isAlive()) {
                        cropGifImageView.recordThread.interrupt();
                    }
                    int croppedMovieFrameAtOnce = cropGifImageView.getCroppedMovieFrameAtOnce();
                    ClockLog.log("CropGifImageView", "getCroppedMovieFrameAtOnce = " + croppedMovieFrameAtOnce, LogLevel.IMPORTANT);
                    // With zero or fewer cropped frames, no thread starts and the listener
                    // receives -1.
                    if (croppedMovieFrameAtOnce > 0) {
                        Thread thread2 = new Thread(cropGifImageView.frameUpdater, "CropGifImageView");
                        cropGifImageView.recordThread = thread2;
                        thread2.start();
                    } else {
                        CropListener cropListener2 = cropGifImageView.listener;
                        if (cropListener2 != null) {
                            ((TypedDelegate) cropListener2).onGifRecordingFinished(-1);
                        }
                    }
                }
                // Cleared after any attempt with a non-empty path, including ones that reported -1
                // to the listener.
                this.canRecordGif = false;
            }
        } else {
            ClockLog.logInfo(this.tag, "not finished Gif recoding...");
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!FeatureFlags.SUPPORT_AOD_WAKE_LOCK) {
            return;
        }
        ClockLog.log(this.tag, "needToAcquireWakeLock: mGifPlayFinished=" + this.gifPlayFinished + ", mIsWakeLockAcquired=" + this.wakeLockAcquired, LogLevel.IMPORTANT);
        if (!this.gifPlayFinished && !this.wakeLockAcquired) {
            WakeLockManager.acquireIfExists("AOD_DRAW", 18500L, "BridaVelView_onAttachedToWindow");
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Dialog dialog = this.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        if (FeatureFlags.SUPPORT_AOD_WAKE_LOCK) {
            WakeLockManager.release("AOD_DRAW", "BridaVelView_onDetachedFromWindow");
            this.wakeLockAcquired = false;
        }
        this.cachedBitmap = null;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        CropGifImageView cropGifImageView = findViewById(com.samsung.android.app.clockpack.R.id.common_main_image);
        this.gifImageView = cropGifImageView;
        cropGifImageView.setCropGifImageViewListener(new TypedDelegate(13, this));
        LinearLayout linearLayout = findViewById(com.samsung.android.app.clockpack.R.id.common_image_add_layout);
        this.imageAddingLayout = linearLayout;
        if (linearLayout != null) {
            // Touches on the adding area are kept from the views below unless the clock is editable;
            // once laid out while shown, the adding area gets the frame guideline (once: setting it
            // lays the view out again).
            linearLayout.setOnTouchListener((v, event) -> !this.editableMode);
            this.imageAddingLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                if (this.imageAddingLayout.getVisibility() == VISIBLE && this.gifImageView.getForeground() == null) {
                    showImageFrameGuideline();
                }
            });
        }
        ImageView imageView = findViewById(com.samsung.android.app.clockpack.R.id.common_image_delete_icon);
        this.deleteImageIconView = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(new ClickListener(22, this));
        }
        this.imageLoadingProgressBar = findViewById(com.samsung.android.app.clockpack.R.id.img_loading_progress);
        // The helper is created only once and kept across inflates.
        if (this.viewHelper == null) {
            this.viewHelper = new ClockThumbnailFactory(0);
        }
    }

    @Override
    public final void onGifFinished() {
        ClockLog.log(this.tag, "onGifFinished = " + this.gifFilePath, LogLevel.IMPORTANT);
        if (!android.text.TextUtils.isEmpty(this.gifFilePath)) {
            this.gifImageView.post(new BridaVelGifTask(this, 0));
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void play() {
        ClockLog.log(this.tag, "play NeedToRepeat = " + this.repeatMode + " / GifPlayFinished = " + this.gifPlayFinished + " / StoredGifPath = " + this.gifFilePath, LogLevel.IMPORTANT);
        if (android.text.TextUtils.isEmpty(this.gifFilePath)) {
            CropGifImageView cropGifImageView = this.gifImageView;
            if (cropGifImageView != null) {
                cropGifImageView.resetPlayback();
            }
        } else if (this.gifPlayFinished) {
            this.gifPlayFinished = false;
            // The previous image is cleared before the playback task is posted.
            this.gifImageView.setImageBitmap(null);
            if (FeatureFlags.SUPPORT_AOD_WAKE_LOCK) {
                WakeLockManager.acquireIfExists("AOD_DRAW", 18500L, "BridaVelView_play");
                this.wakeLockAcquired = true;
            }
            this.gifImageView.post(new BridaVelGifTask(this, 1));
            // The bitmap is decoded at most once per attachment; when gifData is null,
            // cachedBitmap stays null.
            if (this.cachedBitmap == null) {
                byte[] bArr = this.gifData;
                if (bArr != null) {
                    this.cachedBitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                }
            }
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public void setEditableMode(boolean z4) {
        this.editableMode = z4;
        CropGifImageView cropGifImageView = this.gifImageView;
        if (cropGifImageView != null) {
            cropGifImageView.setClickable(z4);
        }
    }

    @Override
    public void setBridaVelViewListener(BridaVelViewListener bridaVelViewListener) {
        if (bridaVelViewListener == null) {
            ClockLog.logInfo(this.tag, "setBridaVelViewListener is NULL");
        }
        this.bridaVelViewListener = bridaVelViewListener;
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public void setImageGrayLevel(float f) {
        ClockLog.logInfo(this.tag, "setImageGrayLevel = " + f);
        if (f >= 0.0f && f <= 255.0f) {
            this.imageGrayLevel = f;
        }
    }

    @Override
    public void setRepeatMode(boolean z4) {
        ClockLog.log(this.tag, StringUtils.concat("setRepeatMode => ", z4), LogLevel.IMPORTANT);
        this.repeatMode = z4;
        CropGifImageView cropGifImageView = this.gifImageView;
        if (cropGifImageView != null) {
            cropGifImageView.setGifPlayState(z4);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void showDeleteImageIconView() {
        ImageView imageView = this.deleteImageIconView;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void showImageAddingView() {
        LinearLayout linearLayout = this.imageAddingLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        showImageFrameGuideline();
        hideMainContentImageView();
        hideDeleteImageIconView();
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void showImageFrameGuideline() {
        CropGifImageView cropGifImageView = this.gifImageView;
        if (cropGifImageView != null) {
            cropGifImageView.setForeground(getResources().getDrawable(com.samsung.android.app.clockpack.R.drawable.common_digital_image_clock_image_border, getContext().getTheme()));
            this.gifImageView.setBackground(getResources().getDrawable(com.samsung.android.app.clockpack.R.drawable.common_digital_image_clock_image_border, getContext().getTheme()));
            this.gifImageView.setActivated(false);
            this.gifImageView.setFocusable(false);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void showImageLoadingProgressBar() {
        ProgressBar progressBar = this.imageLoadingProgressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void updateBitmapImage(Bitmap bitmap) {
        ClockLog.log(this.tag, "updateBitmapImage = " + bitmap + ", mEditable = " + this.editableMode, LogLevel.IMPORTANT);
        if (this.gifImageView == null) {
            return;
        }
        if (bitmap == null) {
            updateIsEmptyContent(true);
            showImageAddingView();
        } else {
            updateIsEmptyContent(false);
            hideImageAddingView();
            this.gifImageView.setGifUri(null);
            this.gifImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (this.editableMode) {
                this.gifImageView.setImageBitmap(bitmap);
            } else {
                this.gifImageView.setScaledImageBitmap(bitmap);
            }
            SemView.semSetHoverPopupType(this.gifImageView, 0);
            this.gifImageView.setGrayLevel(this.imageGrayLevel);
        }
        // The image view ends up visible in both branches, including after showImageAddingView has
        // hidden it.
        this.gifImageView.setVisibility(View.VISIBLE);
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void updateGifFilePath(String str) {
        ClockLog.log(this.tag, StringUtils.concat("updateGifFilePath => ", str), LogLevel.IMPORTANT);
        if (this.gifImageView == null) {
            return;
        }
        if (android.text.TextUtils.isEmpty(str)) {
            updateIsEmptyContent(true);
        } else {
            this.gifFilePath = str;
            updateIsEmptyContent(false);
            hideImageAddingView();
            // Preloaded GIFs are bundled as raw resources, custom ones are files on disk
            if (str.contains("IMAGE_GIF_PRELOAD_TYPE")) {
                // Strips the marker prefix, so "IMAGE_GIF_PRELOAD_TYPE@name" looks up raw resource
                // "name"; if it is not found, the method returns with gifData unchanged.
                int gifResourceId = getGifResourceId(getContext(), str.replace("IMAGE_GIF_PRELOAD_TYPE@", ""));
                if (gifResourceId == 0) {
                    ClockLog.log(this.tag, "preload gif type resource not found", LogLevel.IMPORTANT);
                    return;
                }
                InputStream openRawResource = getResources().openRawResource(gifResourceId);
                try {
                    // gifData is assigned before the read, so on a read error it holds an array
                    // sized by available().
                    byte[] bArr = new byte[openRawResource.available()];
                    this.gifData = bArr;
                    openRawResource.read(bArr);
                    openRawResource.close();
                    ClockLog.log(this.tag, "preload gif type file size = " + this.gifData.length, LogLevel.IMPORTANT);
                } catch (IOException | OutOfMemoryError e) {
                    ClockLog.log(this.tag, "preload gif type exception  = " + e, LogLevel.IMPORTANT);
                }
            } else {
                try {
                    // The whole file is read at once; on any failure gifData keeps its previous
                    // value.
                    byte[] readAllBytes = Files.readAllBytes(Paths.get(this.gifFilePath, new String[0]));
                    this.gifData = readAllBytes;
                    ClockLog.log(this.tag, "custom gif type file size = " + readAllBytes.length, LogLevel.IMPORTANT);
                } catch (Exception | OutOfMemoryError e) {
                    ClockLog.log(this.tag, "custom gif type exception  = " + e, LogLevel.IMPORTANT);
                }
            }
        }
    }

    @Override
    public final void updateGifResourceName(String str) {
        ClockLog.log(this.tag, StringUtils.concat("updateGifResourceName => ", str), LogLevel.IMPORTANT);
        if (android.text.TextUtils.isEmpty(str)) {
            updateIsEmptyContent(true);
        } else {
            updateIsEmptyContent(false);
            hideImageAddingView();
            this.gifImageView.post(new DispatchRunnable(this, 17, str));
        }
    }

    @Override // com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension
    public final void updateGifUri(Uri uri) {
        ClockLog.logInfo(this.tag, "updateGifUri => " + uri);
        if (this.gifImageView == null) {
            return;
        }
        if (uri == null) {
            updateIsEmptyContent(true);
        } else {
            updateIsEmptyContent(false);
            hideImageAddingView();
            this.gifImageView.post(new DispatchRunnable(this, 16, uri));
        }
    }

    @Override
    public final void updateIsEmptyContent(boolean z4) {
        this.emptyContent = z4;
    }
}
