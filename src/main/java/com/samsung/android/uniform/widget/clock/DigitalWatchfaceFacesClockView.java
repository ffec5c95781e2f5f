/*
 * Draws a four-digit clock from per-stage image sets and hands the animated face layers to a
 * FacesAnimationController. The constructor loads five DigitImageSet entries, each holding ten
 * digit drawables and a separator drawable. onFinishInflate gives the controller its views.
 * onTimeChanged first calls updateLayoutForStage with the controller's current index, which may
 * change currentStage. It may then post Lottie tasks, and finally draws the digits from
 * faceSpecs[currentStage]. A second branch of onTimeChanged serves the home time zone: in a
 * roaming preset it fills the home clock views, whose zone is set at inflation and again in
 * forceRefresh.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.welvavik.keyguard.WallpaperResourceReader;
import app.res.AttrIds;
import app.rx.ClockComponentHolder;
import app.clock.display.DigitClockView;
import app.clock.display.DigitImageSet;
import app.clock.ext.ClockStyleFactory;
import app.clock.ext.DualClockExtension;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;
import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.FacesAnimationController;
import app.watchface.anim.LottieAnimTask;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.e_2;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import cover.faceview.ViewBinder;

import com.airbnb.lottie.RenderMode;

import datetime.DateTimeInfo;

import util.StringUtils;

public class DigitalWatchfaceFacesClockView extends DigitClockView implements ClockStyleFactory, DualClockExtension {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Starts at 4, so an updateLayoutForStage call with stage 4 skips the margin and size block
     * until some other stage has been applied.
     */
    public int currentStage = 4;
    /**
     * Index 4 holds the "_aod" image names; indices 0 to 3 take their name suffixes from a string
     * resource array.
     */
    public final DigitImageSet[] faceSpecs = new DigitImageSet[5];
    public final FacesAnimationController faceController;
    public LottieAnimationView faceBgLottieView;
    public LottieAnimationView faceNoseLottieView;
    public LottieAnimationView faceTimeLottieView;
    public FrameLayout homeClockContainer;
    public ImageView homeClockIcon;
    public TextView homeLocaleView;
    public TextView homeHourMin;
    public ViewGroup homeTimeArea;
    public SettingsHelper settingsHelper2;
    public Context hostContext;
    public ImageView facesWebpView;
    public FrameLayout facesWebpContainer;
    public ConstraintLayout facesBgView;
    public ImageView commonDot;
    public LinearLayout activeClockDigitContainer;
    public ConstraintLayout timeDateContainer6;
    public WallpaperResourceReader assetLoader;

    public DigitalWatchfaceFacesClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalWatchfaceFacesClockView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // The array index is the stage value used by updateLayoutForStage and onTimeChanged.
        faceSpecs[0] = new DigitImageSet(47, 70, 0, 60, 39);
        faceSpecs[1] = new DigitImageSet(47, 70, 0, 60, 56);
        faceSpecs[2] = new DigitImageSet(47, 70, 0, 60, 46);
        faceSpecs[3] = new DigitImageSet(34, 50, 4, 80, 43);
        faceSpecs[4] = new DigitImageSet(47, 70, 0, 60, 39);
        // Only entries 0 to 3 are read, so the array needs at least four items, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] watchFaceAnimationList = context.getResources().getStringArray(R.array.watchface_animation_list_faces);
        if (this.assetLoader == null) {
            this.assetLoader = new WallpaperResourceReader(context);
        }
        // Builds resource names per stage; for digit 7, stage 4 asks for "face_time_07_aod" and
        // stage i < 4 asks for "face_time_07_" plus the i-th suffix, with "face_time_dots_" plus
        // the suffix as the separator image.
        for (int i = 0; i < 5; i++) {
            String aodProp;
            if (i == 4) {
                faceSpecs[i].previewDrawable = this.assetLoader.getDrawable("face_time_dots_aod");
                for (int digit = 0; digit < 10; digit++) {
                    aodProp = "face_time_0" + digit + "_aod";
                    faceSpecs[i].drawables[digit] = this.assetLoader.getDrawable(aodProp);
                }
            } else {
                aodProp = "face_time_dots_" + watchFaceAnimationList[i];
                faceSpecs[i].previewDrawable = this.assetLoader.getDrawable(aodProp);
                for (int digit = 0; digit < 10; digit++) {
                    aodProp = new StringBuilder().append("face_time_0").append(digit).append("_").append(watchFaceAnimationList[i]).toString();
                    faceSpecs[i].drawables[digit] = this.assetLoader.getDrawable(aodProp);
                }
            }
        }
        // A failed registration is only logged, so the view is still built.
        try {
            ClockComponentHolder componentsAPI = ClockComponentHolder.INSTANCE;
            componentsAPI.register(new ViewBinder(14, this));
        } catch (Exception e) {
            ClockLog.logError(tag, "ClockProviderComponent: error " + e.getMessage());
        }
        // The attributes are recycled in finally even if create or initResources throws; a factory
        // result that is not a FacesAnimationController fails the cast and aborts construction.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.clockViewAttrs, 0, 0);
        try {
            faceController = (FacesAnimationController) ClockStyleFactory.create(ta, suspended);
            faceController.initResources(context, category, clockType, ta);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncating. At density 2.0, a width of
     * 47 gives (int)(94.5) = 94. The view's layout params must be FrameLayout.LayoutParams.
     */
    public final void resizeView(final ImageView view, final int width, final int height) {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (height * this.density + 0.5f);
        layoutParams.width = (int) (width * this.density + 0.5f);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final void onSuspendStateChanged(final boolean state) {
        super.onSuspendStateChanged(state);

        // The controller is suspended first, then the stage layout is reapplied with the
        // controller's current index and the new state.
        final FacesAnimationController controller = faceController;
        controller.suspend(state);
        updateLayoutForStage(controller.getCurrentIndex(), state);
    }

    @Override
    public final void forceRefresh(final long millis) {
        super.forceRefresh(millis);
        // In a roaming preset, the home time zone is recomputed on each refresh, the locale label
        // is updated, and the home time is redrawn with it.
        if (isRoamingPreset()) {
            final String timezone = DualClockExtension.getAutoHomeTimezone(getContext());
            setSubDateTimeZone(timezone);
            DualClockExtension.updateDualClockLabels(getContext(), null, this.homeLocaleView, timezone);
            ClockLog.logInfo(tag, "forceRefresh: roaming [" + subDateTimeZone + "]");
            updateSubDateTime(true);
        }
    }

    public AbsClockAnimationController getAnimationController() {
        return null;
    }

    @Override
    public final Bundle getExtraData(final Bundle bundle) {
        // The controller writes into the given bundle, and that same bundle is returned.
        faceController.getExtraData(bundle);
        return bundle;
    }

    @Override
    public final void onTimeChanged(DateTimeInfo info) {
        super.onTimeChanged(info);
        // main clock update, unless the info belongs to another time zone
        if (info.timeZone == null || info.timeZone.equals(this.timeZone)) {
            boolean isSuspneded = this.suspended;
            final FacesAnimationController controller = faceController;
            int currentIndex = controller.getCurrentIndex();

            // Runs before the digits are drawn, so currentStage already matches the controller's
            // index when faceSpecs[currentStage] is read below.
            this.updateLayoutForStage(currentIndex, isSuspneded);

            // The hour and minute strings must parse as integers, or a NumberFormatException
            // leaves the method.
            int hour = Integer.parseInt(info.hour);
            int minute = Integer.parseInt(info.minute);
            if (!this.dozing) {
                if (controller.getCurrentIndex() == 3) {
                    // pendingIndex and lastColorIndex keep the last hour and minute seen, so tasks
                    // are posted only when one of them changes; repeated ticks within the same
                    // minute post nothing.
                    if ((controller.pendingIndex != hour) || (controller.lastColorIndex != minute)) {
                        controller.pendingIndex = hour;
                        controller.lastColorIndex = minute;

                        ClockLog.logInfo("FacesAnimationController", "updateDigit hour: " + hour + ", minute: " + minute);

                        if (controller.getCurrentIndex() == 3) {
                            View bgView = controller.firstLottieView;
                            if (bgView != null) {
                                // Each task is posted to its view's message queue and runs later
                                // on the UI thread; a view that is still null is skipped.
                                bgView.post(new LottieAnimTask(controller, 4));
                            }
                            View noseView = controller.thirdLottieView;
                            if (noseView != null) {
                                noseView.post(new LottieAnimTask(controller, 5));
                            }
                            View timeView = controller.secondLottieView;
                            if (timeView != null) {
                                timeView.post(new LottieAnimTask(controller, 6));
                            }
                        }
                        else {
                            // When the index is not 3, any Animatable drawable in the webp view is
                            // stopped instead of posting Lottie tasks.
                            ImageView webpView = controller.webpView;
                            if (webpView != null) {
                                Drawable drawable = webpView.getDrawable();
                                if (drawable != null) {
                                    Animatable animatable = null;
                                    if ((drawable instanceof Animatable)) {
                                        animatable = (Animatable) drawable;
                                    }

                                    if (animatable != null) {
                                        ClockLog.logWithLevel("FacesAnimationController", "pauseAnimation " + drawable, LogLevel.IMPORTANT);

                                        animatable.stop();
                                    }
                                }
                            }
                        }

                        View timeLottieView = controller.secondLottieView;
                        if (timeLottieView != null) {
                            // Posted on every digit change, whichever branch ran above.
                            timeLottieView.post(new LottieAnimTask(controller, 3));
                        }

                        // Only when animation is allowed are the follow-up tasks posted, or the
                        // webp animation restarted.
                        if (controller.animationAllowed) {
                            if (controller.getCurrentIndex() == 3) {
                                View bgView = controller.firstLottieView;
                                if (bgView != null) {
                                    bgView.post(new LottieAnimTask(controller, 7));
                                }
                                View noseView = controller.thirdLottieView;
                                if (noseView != null) {
                                    noseView.post(new LottieAnimTask(controller, 8));
                                }
                                View timeView = controller.secondLottieView;
                                if (timeView != null) {
                                    timeView.post(new LottieAnimTask(controller, 9));
                                }
                            }
                            else {
                                ImageView webpView = controller.webpView;
                                if (webpView != null) {
                                    Drawable drawable = webpView.getDrawable();
                                    if (drawable != null) {
                                        Animatable animatable = null;
                                        if ((drawable instanceof Animatable)) {
                                            animatable = (Animatable) drawable;
                                        }
                                        if (animatable != null) {
                                            ClockLog.logWithLevel("FacesAnimationController", "resumeAnimation " + animatable, LogLevel.IMPORTANT);

                                            animatable.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Splits the time into four digit indices; for 9:05 the tens and ones are hour 0 and 9
            // and minute 0 and 5.
            updateDigitDrawable(hourTensView, hour / 10, faceSpecs[currentStage].drawables);
            setDigitDrawable(hourOnesView, hour % 10, faceSpecs[currentStage].drawables);
            setDigitDrawable(minuteTensView, minute / 10, faceSpecs[currentStage].drawables);
            setDigitDrawable(minuteOnesView, minute % 10, faceSpecs[currentStage].drawables);
            // The separator gets a copy of the stage's drawable, made by copyDrawable, rather than
            // the stored instance.
            commonDot.setImageDrawable(copyDrawable(faceSpecs[currentStage].previewDrawable));
        }
        else {
            // Info for the home zone only updates the home clock text and, outside AOD, its
            // content description.
            String zoneId = info.timeZone;
            if ((zoneId != null) && (zoneId.equals(this.subDateTimeZone))) {
                if (this.homeHourMin != null) {
                    ClockPackUtils.setAccessibilityDelegates(this.homeHourMin);
                    boolean clockFont = FontType.isClockTypeface(homeHourMin);
                    String text = info.hourMin;
                    // The text is split on ":" and rejoined with ":" only for the clock typeface,
                    // non-empty text containing ":" and a first character that fails e_2.isArabicDigit.
                    // String.split drops trailing empty pieces, so "10:30:" becomes "10:30". A
                    // null text throws at isEmpty.
                    if (clockFont && !text.isEmpty() && info.hourMin.contains(":") && !e_2.isArabicDigit(info.hourMin.charAt(0))) {
                        String[] temp = info.hourMin.split(":");
                        text = "";
                        for (int i = 0; i < temp.length; ++i) {
                            text = StringUtils.newBuilder(text).append(temp[i]).toString();
                            if (i + 1 < temp.length) {
                                text = StringUtils.concat(text, ":");
                            }
                        }
                    }
                    this.homeHourMin.setText(text);
                }
                final ViewGroup timeArea = homeTimeArea;
                if ((timeArea != null) && (this.getCategory() != Category.AOD)) {
                    timeArea.setContentDescription(info.getDescription());
                }
            }
        }

        // Runs on both branches, so margin and size changes from updateLayoutForStage are laid
        // out.
        requestLayout();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        faceBgLottieView = findViewById(R.id.faces_bg_lottieview);
        faceTimeLottieView = findViewById(R.id.faces_time_lottieview);
        faceNoseLottieView = findViewById(R.id.faces_nose_lottieview);
        // The three Lottie views are used without a null check, so the layout must contain all of
        // their ids.
        faceBgLottieView.setRenderMode(RenderMode.HARDWARE);
        faceTimeLottieView.setRenderMode(RenderMode.HARDWARE);
        faceNoseLottieView.setRenderMode(RenderMode.HARDWARE);
        facesWebpView = findViewById(R.id.faces_webpview);
        facesWebpContainer = findViewById(R.id.faces_webpview_container);
        facesBgView = findViewById(R.id.faces_bg_view);
        commonDot = findViewById(R.id.common_dot);
        timeDateContainer6 = findViewById(R.id.common_time_date_container);
        activeClockDigitContainer = findViewById(R.id.common_active_clock_digit_container);
        // Home clock views are bound only in a roaming preset; otherwise they stay null, and
        // onTimeChanged skips them.
        if (isRoamingPreset()) {
            homeClockContainer = findViewById(R.id.common_home_clock_container);
            homeClockIcon = findViewById(R.id.common_home_clock_icon);
            homeLocaleView = findViewById(R.id.common_home_locale_view);
            homeTimeArea = findViewById(R.id.common_home_time_area);
            homeHourMin = findViewById(R.id.common_home_hourMin);
            AbsClockView.setViewVisibility(homeClockContainer, View.VISIBLE);
            int color = getContext().getColor(R.color.common_watchface_clock_graphical_dual_time_text_color);
            ClockPackUtils.setImageTint(color, homeClockIcon);
            final String timezone = DualClockExtension.getAutoHomeTimezone(getContext());
            setSubDateTimeZone(timezone);
            DualClockExtension.updateDualClockLabels(getContext(), null, homeLocaleView, timezone);
            // The controller receives the home views and both home background color lists only in
            // this branch.
            faceController.animationContainer = homeClockContainer;
            faceController.backgroundView = homeClockIcon;
            faceController.titleView = homeLocaleView;
            faceController.subtitleView = homeHourMin;
            faceController.colorArray = getContext().getResources().getIntArray(R.array.watchface_animation_faces_home_bg_color_list);
            faceController.dozeColors = getContext().getResources().getIntArray(R.array.watchface_animation_faces_home_bg_doze_color_list);
        }

        // hand the inflated views over to the animation controller
        faceController.firstLottieView = faceBgLottieView;
        faceController.secondLottieView = faceTimeLottieView;
        faceController.thirdLottieView = faceNoseLottieView;
        faceController.webpView = facesWebpView;
        faceController.thumbnailContainer = facesWebpContainer;
        faceController.backgroundLayout = facesBgView;
        faceController.homeContainer = timeDateContainer6;
        faceController.ballContainer = activeClockDigitContainer;
        faceController.faceContext = hostContext;
    }

    @Override
    public void setAnimationAllowed(final boolean state) {
        super.setAnimationAllowed(state);
        faceController.setAnimationAllowed(state);
    }

    @Override
    public void setExtraData(final Bundle bundle) {
        faceController.setExtraData(bundle);
        int fontColorType = 0;
        int n = faceController.getCurrentIndex();
        switch (n) {
            case 0:
            case 2: {
                fontColorType = 1;
                break;
            }
        }
        this.setFontColorType(fontColorType);
        this.refresh();
    }

    public void setHasUnreadNoti(final boolean b) {
    }

    public void setShouldControlScreenOff(final boolean b) {
    }

    public final void updateLayoutForStage(final int stage, final boolean suspended) {
        // A suspended view with animation allowed is only dimmed to 0.75 and returns early,
        // leaving currentStage and the layout unchanged.
        if (suspended && this.isAnimationAllowed()) {
            this.setViewsAlpha(0.75f);
            return;
        }
        // bothOff holds when the digit display is neither enabled nor forced.
        final boolean bothOff = !this.settingsHelper2.isDigitDisplayEnabled() && !this.settingsHelper2.isDigitDisplayForced();
        boolean visible;
        // Stage 3 with bothOff hides the digits and separator with alpha 0; every other case shows
        // them at alpha 1.
        if (stage == 3 && bothOff) {
            visible = false;
        } else {
            visible = true;
        }
        this.setViewsAlpha(visible ? 1.0f : 0.0f);

        // Margins and sizes are recomputed only when the stage actually changes, so the same stage
        // on later ticks costs nothing.
        if (this.currentStage != stage) {
            this.currentStage = stage;
            int fontColorType;
            if (stage == 0 || stage == 2) {
                fontColorType = 1;
            } else {
                fontColorType = DEFAULT_INDEX;
            }
                setFontColorType(fontColorType);
            // The set's digitSpacing value is passed straight to setVisibility as a View
            // visibility constant.
            commonDot.setVisibility(faceSpecs[stage].digitSpacing);
            DigitImageSet specSet = faceSpecs[stage];
            int topMargin = specSet.padding;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.timeDateContainer6.getLayoutParams();
            // Margins use the same rounding as resizeView; a value of 60 at density 2.0 becomes
            // 120 px.
            layoutParams.topMargin = (int) (topMargin * this.density + 0.5f);
            this.timeDateContainer.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.facesWebpContainer.getLayoutParams();
            lp.topMargin = (int) (specSet.margin * this.density + 0.5f);
            this.facesWebpContainer.setLayoutParams(lp);
            DigitImageSet specSet2 = faceSpecs[stage];
            // All four digit views get the stage's digit width and height.
            this.resizeView(hourOnesView, specSet2.digitWidth, specSet2.digitHeight);
            final ImageView hourTens = this.hourTensView;
            final DigitImageSet hourTensSpec = faceSpecs[stage];
            this.resizeView(hourTens, hourTensSpec.digitWidth, hourTensSpec.digitHeight);
            final ImageView minuteOnes = this.minuteOnesView;
            final DigitImageSet minuteOnesSpec = faceSpecs[stage];
            this.resizeView(minuteOnes, minuteOnesSpec.digitWidth, minuteOnesSpec.digitHeight);
            final ImageView minuteTens = this.minuteTensView;
            final DigitImageSet minuteTensSpec = faceSpecs[stage];
            this.resizeView(minuteTens, minuteTensSpec.digitWidth, minuteTensSpec.digitHeight);
            // The separator keeps a fixed width of 28 dp and takes its height from the stage.
            this.resizeView(this.commonDot, 28, faceSpecs[stage].digitHeight);
        }
    }

    /**
     * Alpha covers the four digit views and the separator, but not the date or home clock views.
     */
    public final void setViewsAlpha(final float alpha) {
        hourOnesView.setAlpha(alpha);
        hourTensView.setAlpha(alpha);
        minuteOnesView.setAlpha(alpha);
        minuteTensView.setAlpha(alpha);
        commonDot.setAlpha(alpha);
    }
}
