/*
 * Adds an animated AR emoji video to the horizontal digital clock, handing the video work to an
 * ArEmojiAnimationController that the constructor builds from styled attributes. After inflation
 * the view gives its two video frames to that controller. Window attach, detach, suspend changes
 * and animation permission are then forwarded to it, and extra-data bundles pass straight through.
 * Attaching updates the video unless editor thumbnail mode was set beforehand, and detaching
 * removes the controller's view and hides the container.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.ArEmojiAnimationController;

import com.samsung.android.app.clockpack.R;

import app.util.ClockLog;
import app.util.LogLevel;

import app.clock.ext.ClockStyleFactory;

import app.res.AttrIds;

import util.StringUtils;

public class DigitalHorizontalAREmojiClockView extends DigitalHorizontalClockView implements ClockStyleFactory {
    /**
     * Assigned in the constructor before any callback can run, so the lifecycle overrides below
     * use it without null checks.
     */
    public final ArEmojiAnimationController animationHelper;

    /**
     * Read only in onAttachedToWindow, so it has to be set before the view joins a window to keep
     * that attach from updating the video.
     */
    public boolean editorThumbnailMode = false;
    public FrameLayout videoLayout;
    public FrameLayout videoContainer;

    public DigitalHorizontalAREmojiClockView(@NonNull final Context context,
                                             @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalHorizontalAREmojiClockView(@NonNull final Context context,
                                             @Nullable final AttributeSet attrs,
                                             final int defStyle) {
        super(context, attrs, 0, 0);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.AR_EMOJI_CLOCK_VIEW, 0, 0);
        try {
            // The inherited suspended flag is passed in at creation; later changes arrive through
            // onSuspendStateChanged.
            animationHelper = (ArEmojiAnimationController) ClockStyleFactory.create(typedArray, suspended);
            animationHelper.initResources(context, category, clockType, typedArray);
        } finally {
            // Recycled in finally so the TypedArray is released even if creating the controller or
            // loading its resources throws.
            typedArray.recycle();
        }
    }

    public AbsClockAnimationController getAnimationController() {
        return null;
    }

    @Override
    public void setExtraData(final Bundle data) {
        animationHelper.setExtraData(data);
    }

    @Override
    public final Bundle getExtraData(final Bundle extra) {
        return animationHelper.getExtraData(extra);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        videoLayout = findViewById(R.id.common_video);
        videoContainer = findViewById(R.id.common_video_container);

        // The common_video frame becomes the controller's videoContainer and
        // common_video_container its thumbnailContainer; either is null if the layout lacks that
        // id.
        animationHelper.videoContainer = videoLayout;
        animationHelper.thumbnailContainer = videoContainer;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!editorThumbnailMode) {
            animationHelper.updateVideoView();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animationHelper.removeView();
        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
        }
    }

    public void setHasUnreadNoti(final boolean hasUnread) {
    }

    @Override
    public void setAnimationAllowed(final boolean isAnimationAllowed) {
        super.setAnimationAllowed(isAnimationAllowed);
        animationHelper.setAnimationAllowed(isAnimationAllowed);
    }

    public void setShouldControlScreenOff(final boolean doControlOnScreenOff) {
    }

    @Override
    public final void onSuspendStateChanged(final boolean suspended) {
        super.onSuspendStateChanged(suspended);
        // The flag is set before updateVideoView so that call sees the new suspend state.
        animationHelper.suspended = suspended;
        ClockLog.log("MP4AnimationController", StringUtils.concat("suspend: ", suspended), LogLevel.IMPORTANT);
        animationHelper.updateVideoView();
    }

    @Override
    public void setEditorThumbnailMode(final boolean enabled) {
        this.editorThumbnailMode = enabled;
    }
}
