/*
 * Shows a horizontal digital clock whose circle animation is run by a CircleAnimationController
 * built from the view's styled attributes. The constructor creates and initialises the controller.
 * onFinishInflate then gives it the root container and both circle containers and connects its tap
 * dispatcher to both circles. After that, scale, suspend state, animation permission and extra
 * data are all forwarded to the controller, which holds the state the circles use.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.CircleAnimationController;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.ClockTextView;
import com.samsung.android.uniform.widget.clock.extension.controller.circle.CircleContainer;

import app.clock.ext.ClockStyleFactory;

import app.clock.circle.TapListener;

import app.res.AttrIds;

import app.util.ClockLog;
import app.util.LogLevel;

public class DigitalWatchfaceCircleAnimationClockView extends DigitalHorizontalClockView implements ClockStyleFactory {
    public final CircleAnimationController animationController;
    public FrameLayout rootContainer;
    public CircleContainer upperCircleContainer;

    public void setHasUnreadNoti(boolean hasUnreadNoti) {
    }

    public void setShouldControlScreenOff(boolean shouldControl) {
    }

    public DigitalWatchfaceCircleAnimationClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalWatchfaceCircleAnimationClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0, 0);
        // The TypedArray is recycled in finally, so it is released even if the cast or
        // initResources throws; defStyleAttr is not passed on.
        TypedArray styleableAttrs = context.obtainStyledAttributes(attrs, AttrIds.CLOCK_ANIMATION, 0, 0);
        try {
            this.animationController = (CircleAnimationController) ClockStyleFactory.create(styleableAttrs, this.suspended);
            this.animationController.initResources(context, this.category, this.clockType, styleableAttrs);
        } finally {
            styleableAttrs.recycle();
        }
    }

    @Override
    public void setScale(float partialScale) {
        super.setScale(partialScale);
        // The controller keeps its own copy of the scale, so every setScale call has to reach it
        // here.
        this.animationController.scale = partialScale;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ClockLog.logInfo("DigitalWatchfaceCircleAnimationClockView", "onFinishInflate: ");
        this.rootContainer = findViewById(R.id.common_watchface_color_duo_circle_root_container);
        this.upperCircleContainer = findViewById(R.id.common_watchface_color_duo_upper_circle_container);
        CircleContainer lowerCircleContainer = findViewById(R.id.common_watchface_color_duo_lower_circle_container);
        CircleAnimationController controller = this.animationController;
        ClockLog.logInfo("WatchfaceCircleAnimationController", "setAnimationContainer: ");
        // The containers can only be found after inflation, so the controller gets them here
        // rather than in the constructor.
        controller.container = this.rootContainer;
        controller.upperCircleContainer = this.upperCircleContainer;
        controller.lowerCircleContainer = lowerCircleContainer;
        // Both circles share one dispatcher, so taps on either one go to the same controller
        // logic.
        TapListener tapListener = controller.dispatcher;
        this.upperCircleContainer.setTapListener(tapListener);
        controller.lowerCircleContainer.setTapListener(tapListener);
        // With the fixed-font flag set, the hour-minute text gets fixFontType(400) only when it is
        // a ClockTextView; other TextView types are left alone.
        if (FeatureFlags.fixedFontEnabled) {
            TextView textView = this.hourMinView;
            if (textView != null && (textView instanceof ClockTextView)) {
                ((ClockTextView) textView).fixFontType(400);
            }
        }
    }

    @Override
    public final void onSuspendStateChanged(boolean isSuspend) {
        super.onSuspendStateChanged(isSuspend);
        CircleAnimationController controller = this.animationController;
        // The state is stored before refreshClock so the refresh sees the new value. Whether it
        // animates depends on the controller's isPreviewing flag, not on isSuspend.
        controller.suspended = isSuspend;
        ClockLog.log("WatchfaceCircleAnimationController", "suspend: " + isSuspend, LogLevel.IMPORTANT);
        controller.updateCircleVisibility(!controller.isPreviewing);
    }

    @Override
    public void setAnimationAllowed(boolean animationAllowed) {
        super.setAnimationAllowed(animationAllowed);
        this.animationController.setAnimationAllowed(animationAllowed);
    }

    @Override
    public void setExtraData(Bundle extras) {
        // Extras go straight to the controller, with no null check in this class.
        this.animationController.setExtraData(extras);
    }

    @Override
    public final Bundle getExtraData(Bundle extras) {
        return this.animationController.getExtraData(extras);
    }

    /**
     * Returns null rather than the animationController field, so callers get no controller through
     * this method.
     */
    public AbsClockAnimationController getAnimationController() {
        return null;
    }
}
