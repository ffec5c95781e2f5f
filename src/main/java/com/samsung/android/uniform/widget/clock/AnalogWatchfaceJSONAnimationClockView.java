/*
 * Hosts an analog face animated by a Lottie JSON animation through a JsonAnimationController,
 * which ClockStyleFactory builds from the clock-view attributes. onFinishInflate hands the
 * animation view to the controller. On the camera cover it also pushes the big-number area down by
 * 30% of the cover content height. For clock type 100014, the face container background follows
 * the dozing state, and on suspend changes the JSON background image is hidden while dozing and
 * shown otherwise. Time, suspend, animation-allowed and extra-data changes reach the controller,
 * after the base class in the first three cases.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.ClockPackUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import app.res.AttrIds;

import app.clock.ext.ClockStyleFactory;

import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.JsonAnimationController;

import datetime.DateTimeInfo;

public class AnalogWatchfaceJSONAnimationClockView extends AnalogClockView implements ClockStyleFactory {
    public final JsonAnimationController controller;
    public LottieAnimationView animationView;
    public LinearLayout faceContainer;
    public ImageView jsonBgImageView;

    public AnalogWatchfaceJSONAnimationClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalogWatchfaceJSONAnimationClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.clockViewAttrs, 0, 0);
        try {
            // The cast assumes the factory yields a JsonAnimationController for these attributes;
            // any other type throws ClassCastException.
            this.controller = (JsonAnimationController) ClockStyleFactory.create(attributes, this.suspended);
            this.controller.initResources(context, this.category, this.clockType, attributes);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    public final void onDozingChanged() {
        super.onDozingChanged();
        // premium analog clock swaps its background for AOD
        if (getClockType() == 100014) {
            int i;
            LinearLayout linearLayout = this.faceContainer;
            // dozing is inherited state, already updated by super.onDozingChanged above.
            if (this.dozing) {
                i = R.drawable.premium_analog_bg_aod;
            } else {
                i = R.drawable.premium_analog_bg;
            }
            linearLayout.setBackgroundResource(i);
        }
    }

    @Override
    public final void onSuspendStateChanged(boolean suspended) {
        super.onSuspendStateChanged(suspended);
        // The controller is told first. The background swap below runs only for this clock type
        // and only once both views have been found.
        this.controller.suspend(suspended);
        if (getClockType() == 100014) {
            if (this.faceContainer != null && this.jsonBgImageView != null) {
                if (this.dozing) {
                    this.faceContainer.setBackgroundResource(R.drawable.premium_analog_bg_aod);
                    this.jsonBgImageView.setVisibility(View.GONE);
                    // Returning here skips the awake branch, so while dozing only the AOD
                    // background drawable shows and the JSON background stays hidden.
                    return;
                }
                this.faceContainer.setBackgroundResource(R.drawable.premium_analog_bg);
                this.jsonBgImageView.setVisibility(View.VISIBLE);
            }
        }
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
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.animationView = findViewById(R.id.common_watchface_main_animation_view);
        this.faceContainer = findViewById(R.id.common_analog_clock_face_container);
        // The controller holds the same view object whose render mode is set to software below, so
        // that setting applies to the controller's view too.
        this.controller.setAnimationView(this.animationView);
        this.jsonBgImageView = findViewById(R.id.common_analog_clock_json_bg);
        this.animationView.setRenderMode(RenderMode.SOFTWARE);
        if (this.category == Category.CAMERA_COVER) {
            // For example, a cover content height of 500 px gives round(150.0) = 150 px of top
            // margin.
            int coverContentHeight = Math.round(ClockPackUtils.coverContentHeight * 0.3f);
            FrameLayout bigNumberFrame = findViewById(R.id.camera_cover_big_number_area);
            // The big-number area is optional in the layout; without it no margin is set.
            if (bigNumberFrame != null) {
                // Only the top margin is set; left, right and bottom become 0, overwriting any
                // values from the layout.
                ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) bigNumberFrame.getLayoutParams();
                params.setMargins(0, coverContentHeight, 0, 0);
                // Setting the params back is what makes the view lay out again with the new
                // margin.
                bigNumberFrame.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setAnimationAllowed(boolean allowed) {
        super.setAnimationAllowed(allowed);
        this.controller.setAnimationAllowed(allowed);
    }

    public void setHasUnreadNoti(boolean hasUnread) {
    }

    public void setShouldControlScreenOff(boolean shouldControlScreenOff) {
    }

    @Override
    public void setExtraData(Bundle extraData) {
        this.controller.setExtraData(extraData);
        // forceRefresh follows, so the face is redrawn with the new data.
        forceRefresh();
    }
}
