/*
 * Shows a theme image behind a horizontal digital clock, either a still bitmap or an animated GIF,
 * and adjusts the text color for it. The host first supplies content through setThemeImageContent,
 * setThemeAnimagedGifContent, setImageGrayLevel and setThemeTextColor. setThemeContentMode then
 * picks the still or GIF path and may hide the time container, and play repeats the GIF path only
 * for the GIF modes. The GIF path falls back to the still image whenever no GIF bytes are loaded,
 * and the still path does nothing without a bitmap. Text colors pass through clampColorValue
 * before reaching the parent, and the date uses the same result.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.clock.display.ClockFaceImageListener;
import app.clock.display.ThemeClockGifTask;
import app.clock.widget.WakeLockManager;
import app.common.util.CommonUtils;
import app.component.ComponentHolder;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.bumptech.glide.Priority;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.extension.ThemeClockExtension;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.CropGifImageView;

import cover.faceview.ViewBinder;

import java.io.FileInputStream;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ThemeClockView extends DigitalHorizontalClockView implements ThemeClockExtension {
    public static final int DEFAULT_FLAGS;
    /**
     * Gray level handed to the main image view for still images. It stays 115 unless
     * setImageGrayLevel receives a positive value.
     */
    public float imageGrayLevel = 115.0f;
    public Bitmap themeImageBitmap = null;
    /**
     * Text color after clamping; getDateColor also returns it.
     */
    public int normalizedTextColor = Color.parseColor("#ffcccccc");
    /**
     * Content mode last applied by setThemeContentMode. It is -1 until a call completes and while
     * one is running.
     */
    public int contentMode = -1;
    /**
     * One-shot flag: the first showAnimatedGifImage call that finds a main image view posts the
     * GIF task and clears this flag, so later calls post nothing while it stays false.
     */
    public boolean gifStartPending = true;
    public final ClockFaceImageListener imageListener = new ClockFaceImageListener(this, 2);
    /**
     * Raw GIF file contents. It is null when nothing was loaded or loading failed, which sends the
     * GIF path to the still image.
     */
    public byte[] gifBytes;
    public Bitmap gifBitmap = null;
    public CropGifImageView mainImageView;
    public Context context;
    public ViewGroup timeContainer;
    public final RequestOptions requestOptions = (RequestOptions) ((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).priority(Priority.HIGH);

    static {
        DEFAULT_FLAGS = 0;
    }

    public ThemeClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0, 0);
        ComponentHolder.instance.invokeIfBuilt(new ViewBinder(17, this));
    }

    @Override
    public final void onTransitionUpdate(PaletteItem from, PaletteItem to, PaletteItem palette, float factor) {
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (FeatureFlags.WAKE_LOCK_ENABLED) {
            WakeLockManager.release("AOD_DRAW", "onGifFinished_ThemeClockView");
        }
        // Both bitmap references are dropped on detach, so content must be supplied again before
        // showStillImage can draw anything.
        this.themeImageBitmap = null;
        this.gifBitmap = null;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.timeContainer = findViewById(R.id.common_theme_clock_time_container);
        this.mainImageView = findViewById(R.id.common_main_image);
    }

    @Override
    public final void play() {
        ClockLog.i(this.tag, "play ContentType = " + this.contentMode, LogLevel.IMPORTANT);
        // Only modes 4 and 5 are GIF modes; in any other mode, including -1, play does nothing.
        if (this.contentMode == 4 || this.contentMode == 5) {
            if (this.gifBytes == null) {
                ClockLog.i(this.tag, "playGif GifFileByte is NULL", LogLevel.IMPORTANT);
            } else {
                showAnimatedGifImage();
            }
        }
    }

    @Override
    public final void refresh() {
        super.refresh();
        ClockLog.i(this.tag, "refresh = " + this.mainImageView, LogLevel.IMPORTANT);
        if (this.mainImageView != null) {
            this.mainImageView.invalidate();
        }
    }

    @Override
    public void setThemeAnimagedGifContent(AssetFileDescriptor assetFileDescriptor) {
        ClockLog.i(this.tag, "setThemeAnimagedGifContent = " + assetFileDescriptor, LogLevel.IMPORTANT);
        try (FileInputStream createInputStream = assetFileDescriptor.createInputStream()) {
            // The buffer is sized from the descriptor's declared length cast to int, and a single
            // read call copies into it.
            this.gifBytes = new byte[((int) assetFileDescriptor.getDeclaredLength())];
            createInputStream.read(this.gifBytes);
            createInputStream.close();
        } catch (Exception e) {
            ClockLog.i(this.tag, "setThemeAnimagedGifContent exception = " + e, LogLevel.IMPORTANT);
            this.gifBytes = null;
        } catch (OutOfMemoryError e2) {
            ClockLog.i(this.tag, "setThemeAnimagedGifContent exception = " + e2, LogLevel.IMPORTANT);
            this.gifBytes = null;
        }
    }

    @Override
    public void setImageGrayLevel(float level) {
        ClockLog.i(this.tag, "setImageGrayLevel = " + level, LogLevel.IMPORTANT);
        // Zero or negative levels are ignored and the previous level is kept.
        if (level > 0.0f) {
            this.imageGrayLevel = level;
        }
    }

    @Override
    public void setThemeImageContent(Bitmap bitmap) {
        ClockLog.i(this.tag, "setThemeImageContent = " + bitmap, LogLevel.IMPORTANT);
        this.themeImageBitmap = bitmap;
    }

    @Override
    public void setThemeTextColor(int color) {
        // The color is applied only when isContrastAdjustable returns true for the argument 7;
        // otherwise the call has no effect.
        if (ClockPackUtils.isContrastAdjustable(getContext(), 7)) {
            // Clamps with the fixed value 204 and calls the parent's applyColor directly. This
            // skips this class's applyColor, which would clamp with getBaseGrayLevel instead.
            this.normalizedTextColor = ClockPackUtils.clampColorValue(color, 204);
            ClockLog.i(this.tag, "setThemeTextColor = " + toHexColorString(color) + "  normalizeTextColor = " + toHexColorString(this.normalizedTextColor), LogLevel.IMPORTANT);
            super.applyColor(this.normalizedTextColor);
        }
    }

    @Override
    public void setThemeContentMode(int contentMode) {
        int clockType = getClockType();
        ClockLog.i(this.tag, CommonUtils.concatIntStringInt("clocktype = ", clockType, " setThemeContentMode = ", contentMode), LogLevel.IMPORTANT);
        // Reset first, so contentMode reads -1 while the chosen path runs and stays -1 for clock
        // type 50004.
        this.contentMode = -1;
        // Clock type 50004 always gets the still image whatever mode is requested. Because
        // contentMode then stays -1, play does nothing for it.
        if (clockType == 50004) {
            showStillImage();
            return;
        }
        // Modes 3 and 5 also hide the time container. Unknown modes fall back to the still image
        // but are still recorded in contentMode.
        switch (contentMode) {
            case 0:
                showStillImage();
                break;
            case 3:
                showStillImage();
                hideTimeContainer();
                break;
            case 4:
                showAnimatedGifImage();
                break;
            case 5:
                showAnimatedGifImage();
                hideTimeContainer();
                break;
            default:
                showStillImage();
                break;
        }
        this.contentMode = contentMode;
    }

    public final void hideTimeContainer() {
        if (this.timeContainer != null) {
            // GONE removes the container from layout as well as hiding it.
            this.timeContainer.setVisibility(View.GONE);
        }
    }

    public final void showAnimatedGifImage() {
        ClockLog.i(this.tag, "showAnimatedGifImage", LogLevel.IMPORTANT);
        if (this.gifBytes == null) {
            ClockLog.i(this.tag, "showAnimatedGifImage GifFileByte is NULL", LogLevel.IMPORTANT);
            showStillImage();
            return;
        }
        try {
            if (this.mainImageView != null) {
                // After the first post, repeat calls return without posting as long as the flag
                // stays false.
                if (this.gifStartPending) {
                    this.gifStartPending = false;
                    this.mainImageView.post(new ThemeClockGifTask(this, 0));
                    // gifBitmap is decoded from the bytes only if it is not yet set;
                    // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which
                    // leaves gifBitmap null.
                    if (this.gifBitmap == null && this.gifBytes != null) {
                        this.gifBitmap = BitmapFactory.decodeByteArray(this.gifBytes, 0, this.gifBytes.length);
                        return;
                    }
                    return;
                }
                return;
            }
            ClockLog.i(this.tag, "mMainImageView is NULL", LogLevel.IMPORTANT);
        } catch (Exception e) {
            ClockLog.i(this.tag, CommonUtils.concatException("showAnimatedGifImage Exception = ", e), LogLevel.IMPORTANT);
        }
    }

    public final void showStillImage() {
        ClockLog.i(this.tag, "showStillImage", LogLevel.IMPORTANT);
        if (this.themeImageBitmap == null) {
            ClockLog.i(this.tag, "mThemeImageBitmap is NULL", LogLevel.IMPORTANT);
            return;
        }
        try {
            if (this.mainImageView != null) {
                // Clears any GIF on the view before the bitmap is set, so the still image is what
                // it shows.
                this.mainImageView.setGifUri(null);
                this.mainImageView.setVisibility(View.VISIBLE);
                this.mainImageView.setGrayLevel(this.imageGrayLevel);
                this.mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.mainImageView.setImageBitmap(this.themeImageBitmap);
                return;
            }
            ClockLog.i(this.tag, "mMainImageView is NULL", LogLevel.IMPORTANT);
        } catch (Exception e) {
            ClockLog.i(this.tag, CommonUtils.concatException("showStillImage Exception = ", e), LogLevel.IMPORTANT);
        }
    }

    @Override
    public final void applyColor(int color) {
        // Clamps against getBaseGrayLevel and stores the result, so getDateColor returns the same
        // color the texts received.
        this.normalizedTextColor = ClockPackUtils.clampColorValue(color, getBaseGrayLevel());
        ClockLog.i(this.tag, "onUpdateTextColor baseColor = " + toHexColorString(color) + " normalizeTextColor = " + toHexColorString(this.normalizedTextColor), LogLevel.IMPORTANT);
        super.applyColor(this.normalizedTextColor);
    }

    @Override
    public int getDateColor() {
        return this.normalizedTextColor;
    }
}
