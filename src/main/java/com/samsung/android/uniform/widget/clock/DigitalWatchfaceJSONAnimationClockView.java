/*
 * Wraps a horizontal digital clock around a JsonAnimationController built from the view's styled
 * attributes. The controller follows the view's life: it is created on attach and destroyed on
 * detach. It also receives suspend, animation-allowed and extra-data changes. onFinishInflate
 * gives it the main Lottie view. In image-only mode the time/date and battery cover views are
 * hidden.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.res.AttrIds;
import app.clock.ext.ClockStyleFactory;
import app.util.ClockPackUtils;
import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.JsonAnimationController;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import com.airbnb.lottie.RenderMode;

public class DigitalWatchfaceJSONAnimationClockView extends DigitalHorizontalClockView implements ClockStyleFactory {
    public final JsonAnimationController sceneController;
    public LottieAnimationView mainAnimationView;
    public View timeDateContainer7;
    public View batteryContainerCover;

    public DigitalWatchfaceJSONAnimationClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalWatchfaceJSONAnimationClockView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0, 0);
        // The attributes are recycled in finally even if create or initResources throws; a factory
        // result of another type fails the cast.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.clockViewAttrs, 0, 0);
        
        try {
            sceneController = (JsonAnimationController) ClockStyleFactory.create(ta, suspended);
            sceneController.initResources(context, this.category, this.clockType, ta);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public final void onSuspendStateChanged(final boolean state) {
        super.onSuspendStateChanged(state);
        sceneController.suspend(state);
    }

    public AbsClockAnimationController getAnimationController() {
        return null;
    }

    @Override
    public final Bundle getExtraData(final Bundle bundle) {
        return sceneController.getExtraData(bundle);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The controller is started after the parent attaches and destroyed after the parent
        // detaches.
        sceneController.onCreate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sceneController.onDestroy();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        timeDateContainer7 = findViewById(R.id.common_time_date_container);
        batteryContainerCover = findViewById(R.id.common_battery_container_cover_ui);
        mainAnimationView = findViewById(R.id.common_watchface_main_animation_view);

        // The main animation view is handed over before any rendering change below.
        sceneController.setAnimationView(mainAnimationView);

        if (category == Category.CAMERA_COVER) {
            FrameLayout layout = findViewById(R.id.camera_cover_animal_area);
            if (layout != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
                int marginEnd = lp.getMarginEnd();
                // On a camera cover the area's top margin is 34% of coverContentHeight, so 1000 px
                // gives 340. The end margin is kept, and start and bottom are set to 0.
                lp.setMargins(0, Math.round(ClockPackUtils.coverContentHeight * 0.34f), marginEnd, 0);
                layout.setLayoutParams(lp);
            }
        }

        // Hardware rendering is turned on for this one clock type only.
        if (this.getClockType() == 100008) {
            mainAnimationView.setRenderMode(RenderMode.HARDWARE);
        }
    }

    @Override
    public void setAnimationAllowed(boolean allow) {
        super.setAnimationAllowed(allow);
        sceneController.setAnimationAllowed(allow);
    }

    @Override
    public void setExtraData(final Bundle bundle) {
        sceneController.setExtraData(bundle);
        // image_only_mode true hides the time/date container and, if present, the battery cover;
        // false leaves their visibility as it was.
        if (bundle.getBoolean("image_only_mode", false)) {
            timeDateContainer7.setVisibility(View.GONE);
            View view = batteryContainerCover;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setHasUnreadNoti(boolean unread) {
        // The unread flag is forwarded as the controller's image-only mode.
        sceneController.onImageOnlyMode(unread);
    }

    public void setShouldControlScreenOff(boolean b) {
    }
}
