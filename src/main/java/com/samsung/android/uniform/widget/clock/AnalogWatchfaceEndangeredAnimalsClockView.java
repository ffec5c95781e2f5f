/*
 * Hosts the endangered-animals analog watchface, whose layered images and Lottie animation are
 * driven by an EndangeredAnimalsAnimationController. The constructor reads the clock-view
 * attributes and has ClockStyleFactory build that controller, then initialises it before the
 * TypedArray is recycled. After inflation the view looks up its layer views and hands itself to
 * the controller as the views source, so the controller reaches every layer through the getters
 * here. It also passes the animation view to the controller. Suspend, time, animation-allowed and
 * extra-data events are forwarded to the controller, after the base class in the first three
 * cases. The layer getters return null until onFinishInflate has run.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.clock.ext.ClockStyleFactory;
import app.res.AttrIds;
import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.EndangeredAnimalsAnimationController;
import app.watchface.anim.WatchfaceViewProvider;

import battery.ui.BatteryLevelView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.widget.analogclock.AnalogClockFaceView;

import datetime.DateTimeInfo;

public class AnalogWatchfaceEndangeredAnimalsClockView extends AnalogClockView implements WatchfaceViewProvider, ClockStyleFactory {
    /**
     * Created once, in the constructor. The cast assumes the factory returns this controller type
     * for the attributes this layout supplies; any other type throws ClassCastException at
     * construction.
     */
    public final EndangeredAnimalsAnimationController controller;
    /**
     * These layer views are looked up in onFinishInflate and stay null until then. The controller
     * reads them back through the WatchfaceViewProvider getters.
     */
    public LottieAnimationView animationView;
    public FrameLayout imageContainer;
    public ImageView whiteBgImageView;
    public ImageView characterImageView;
    public ImageView bgImageView;
    public FrameLayout dateContainerView;
    public ImageView dateImageView;
    public ImageView dimImageView;
    public LinearLayout dateBatteryContainer;

    public AnalogWatchfaceEndangeredAnimalsClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalogWatchfaceEndangeredAnimalsClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on; the base class is always built with 0.
        super(context, attrs, 0);
        // The array is read with no default style. It must be recycled, which is why the finally
        // block recycles it even if the factory or initResources throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.clockViewAttrs, 0, 0);
        try {
            // this.suspended is the base-class field after super() has run, so the controller
            // starts in whatever suspend state the base constructor left.
            this.controller = (EndangeredAnimalsAnimationController) ClockStyleFactory.create(attributes, this.suspended);
            this.controller.initResources(context, this.category, this.clockType, attributes);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    public final void onSuspendStateChanged(boolean suspended) {
        super.onSuspendStateChanged(suspended);
        // The controller receives the same flag only after the base class has handled it.
        this.controller.suspend(suspended);
    }

    @Override
    public AnalogClockFaceView getAnalogClockFaceView() {
        // faceView and batteryView are inherited fields that the base class fills.
        return this.faceView;
    }

    public AbsClockAnimationController getAnimationController() {
        return null;
    }

    @Override
    public LottieAnimationView getAnimationView() {
        return this.animationView;
    }

    @Override
    public BatteryLevelView getBatteryContainer() {
        return this.batteryView;
    }

    @Override
    public ImageView getBgImageView() {
        return this.bgImageView;
    }

    @Override
    public ImageView getCharacterImageView() {
        return this.characterImageView;
    }

    @Override
    public LinearLayout getDateBatteryContainer() {
        return this.dateBatteryContainer;
    }

    @Override
    public LinearLayout getDateContainer() {
        // dateContainer is the inherited date layout, separate from the dateContainerView frame
        // declared in this class.
        return this.dateContainer;
    }

    @Override
    public FrameLayout getDateContainerView() {
        return this.dateContainerView;
    }

    @Override
    public ImageView getDateImageView() {
        return this.dateImageView;
    }

    @Override
    public ImageView getDimImageView() {
        return this.dimImageView;
    }

    @Override
    public final Bundle getExtraData(Bundle bundle) {
        return this.controller.getExtraData(bundle);
    }

    @Override
    public FrameLayout getImageContainer() {
        return this.imageContainer;
    }

    @Override
    public ImageView getWhiteBgImageView() {
        return this.whiteBgImageView;
    }

    @Override
    public final void onTimeChanged(DateTimeInfo dateTimeInfo) {
        super.onTimeChanged(dateTimeInfo);
        // The controller gets the same DateTimeInfo after the base class has handled the tick.
        this.controller.applyParams(dateTimeInfo);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The animation view is dereferenced further down, so a layout without this ID throws
        // NullPointerException during inflation.
        this.animationView = findViewById(R.id.common_watchface_main_animation_view);
        this.imageContainer = findViewById(R.id.common_analog_clock_watchface_endangered_animals_image_container);
        this.whiteBgImageView = findViewById(R.id.common_analog_clock_watchface_endangered_animals_white_bg_image_view);
        this.characterImageView = findViewById(R.id.common_analog_clock_watchface_endangered_animals_character_image_view);
        this.bgImageView = findViewById(R.id.common_analog_clock_watchface_endangered_animals_bg_image_view);
        this.dateContainerView = findViewById(R.id.common_analog_clock_watchface_endangered_animals_date_image_container);
        this.dateImageView = findViewById(R.id.common_analog_clock_watchface_endangered_animals_date_image_view);
        this.dimImageView = findViewById(R.id.common_analog_clock_watchface_endangered_animals_dim_image_view);
        this.dateBatteryContainer = findViewById(R.id.common_date_battery_container);
        this.animationView.setRenderMode(RenderMode.SOFTWARE);
        EndangeredAnimalsAnimationController endangeredAnimalsAnimationController = this.controller;
        Context context = getContext();
        // The context, resources and views are wired here rather than in the constructor, because
        // the child views exist only after inflation.
        endangeredAnimalsAnimationController.context = context;
        endangeredAnimalsAnimationController.resources = context.getResources();
        endangeredAnimalsAnimationController.views = this;
        // The controller's own isViewsReady check gates the layer setup, so none of these views
        // are touched if it reports them incomplete.
        if (endangeredAnimalsAnimationController.isViewsReady()) {
            // stack the layers from the dim overlay on top down to the white background
            if (endangeredAnimalsAnimationController.isViewsReady()) {
                endangeredAnimalsAnimationController.views.getDimImageView().setZ(5.0f);
                endangeredAnimalsAnimationController.views.getDateContainerView().setZ(4.0f);
                endangeredAnimalsAnimationController.views.getCharacterImageView().setZ(3.0f);
                endangeredAnimalsAnimationController.views.getAnimationView().setZ(2.0f);
                endangeredAnimalsAnimationController.views.getBgImageView().setZ(1.0f);
                endangeredAnimalsAnimationController.views.getWhiteBgImageView().setZ(0.0f);
            }
            // Only the dim overlay and the white background get fixed drawables here. The other
            // layers are left to the controller.
            endangeredAnimalsAnimationController.views.getDimImageView().setImageResource(R.drawable.clock_engangered_animal_dim_bg);
            endangeredAnimalsAnimationController.views.getWhiteBgImageView().setImageResource(R.drawable.clock_endangered_animal_white_bg);
        }
        // This comes after the wiring above, so the controller already holds its context and views
        // when it receives the animation view.
        this.controller.setAnimationView(this.animationView);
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
    public void setExtraData(Bundle bundle) {
        // No forceRefresh follows here, unlike in setAnimationAllowed's sibling faces; the
        // controller alone takes the bundle.
        this.controller.setExtraData(bundle);
    }
}
