/*
 * Hosts an analog face whose animation plays as video through a GradientFontAnimationController,
 * which the constructor gets from ClockStyleFactory and initialises from the clock-view
 * attributes. After inflation the two video frames are handed to the controller. Attaching to a
 * window then updates the video view unless editor-thumbnail mode is on, and detaching removes it
 * and hides the container. Suspend and thumbnail-mode flags are written straight into controller
 * fields; time, animation-allowed and extra-data changes are passed through controller methods.
 * setEditorThumbnailMode must be called before attach for the attach-time update to be skipped.
 */
package com.samsung.android.uniform.widget.clock;

import util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util.ClockLog;
import app.util.LogLevel;

import app.res.AttrIds;

import app.clock.ext.ClockStyleFactory;

import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.GradientFontAnimationController;
import app.watchface.anim.Mp4AnimationController;

import com.samsung.android.app.clockpack.R;

import datetime.DateTimeInfo;

public class AnalogWatchfaceGradientFontClockView extends AnalogClockView implements ClockStyleFactory {
    public final GradientFontAnimationController controller;
    /**
     * False by default, so a normally attached view updates its video on attach.
     */
    public boolean editorThumbnailMode = false;
    public FrameLayout videoContainerView;
    public FrameLayout videoView;

    public AnalogWatchfaceGradientFontClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalogWatchfaceGradientFontClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.clockViewAttrs, 0, 0);
        try {
            // The cast assumes the factory yields this controller type for this layout's
            // attributes; any other type throws ClassCastException.
            this.controller = (GradientFontAnimationController) ClockStyleFactory.create(attributes, this.suspended);
            this.controller.initResources(context, this.category, this.clockType, attributes);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    public final void onSuspendStateChanged(boolean suspended) {
        super.onSuspendStateChanged(suspended);
        GradientFontAnimationController gradientController = this.controller;
        // The flag is written to the controller before updateVideoView runs, so the update sees
        // the new value.
        gradientController.suspended = suspended;
        // The message is logged under the MP4 controller's tag, since the controller is used as an
        // Mp4AnimationController elsewhere in this class.
        ClockLog.log("MP4AnimationController", StringUtils.concat("suspend: ", suspended), LogLevel.IMPORTANT);
        gradientController.updateVideoView();
    }

    public AbsClockAnimationController getAnimationController() {
        return null;
    }

    @Override
    public final Bundle getExtraData(Bundle bundle) {
        return this.controller.getExtraData(bundle);
    }

    @Override
    public final void onTimeChanged(DateTimeInfo dateTimeInfo) {
        super.onTimeChanged(dateTimeInfo);
        this.controller.applyParams(dateTimeInfo);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Editor thumbnails skip this, so no video view is updated for them.
        if (!this.editorThumbnailMode) {
            this.controller.updateVideoView();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On every detach the video view is removed and its container hidden. The
        // container is null if inflation has not found it.
        this.controller.removeView();
        FrameLayout frameLayout = this.videoContainerView;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.videoView = findViewById(R.id.common_video);
        this.videoContainerView = findViewById(R.id.common_video_container);
        // The assignment shows GradientFontAnimationController is an Mp4AnimationController. The
        // inner common_video frame becomes videoContainer and the outer common_video_container
        // becomes thumbnailContainer.
        Mp4AnimationController mp4Controller = this.controller;
        mp4Controller.videoContainer = this.videoView;
        mp4Controller.thumbnailContainer = this.videoContainerView;
    }

    @Override
    public void setAnimationAllowed(boolean allowed) {
        super.setAnimationAllowed(allowed);
        this.controller.setAnimationAllowed(allowed);
    }

    public void setHasUnreadNoti(boolean hasUnread) {
    }

    @Override
    public void setEditorThumbnailMode(boolean thumbnail) {
        this.editorThumbnailMode = thumbnail;
        Mp4AnimationController mp4Controller = this.controller;
        ClockLog.log("MP4AnimationController", "setEditorThumbnailMode: " + thumbnail, LogLevel.IMPORTANT);
        // Both the view and the controller keep the flag. The view's own copy is what gates
        // onAttachedToWindow.
        mp4Controller.editorThumbnailMode = thumbnail;
    }

    public void setShouldControlScreenOff(boolean shouldControlScreenOff) {
    }

    @Override
    public void setExtraData(Bundle extraData) {
        this.controller.setExtraData(extraData);
        // forceRefresh follows, so the face is redrawn with the new extra data.
        forceRefresh();
    }
}
