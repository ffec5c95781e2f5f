/*
 * Drives a watch face that pairs a Lottie animation with layered character and background images,
 * choosing one of animationCount scenes either from a preview index handed in through the
 * extra-data bundle or from an index requested on each refresh. The bundle arrives in
 * setExtraData, which stores imageIndex, swaps the images and calls updateView; getExtraData hands
 * the resolved index back under the same key. updateView chooses between fade-out, still images
 * and playback from the preview, permission and suspend flags, and applyParams swaps in the
 * day-of-month date image.
 */
package app.watchface.anim;

import android.content.Context;
import android.content.res.Resources;

import com.samsung.android.clockpack.plugins.Category;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import app.rx.RxActions;
import app.util.ClockLog;
import app.util.LogLevel;
import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.widget.analogclock.AnalogClockFaceView;
import com.samsung.android.uniform.widget.analogclock.ClockComponentType;

import datetime.DateTimeInfo;
import util.StringUtils;

import java.util.Calendar;
import java.util.Locale;

public final class EndangeredAnimalsAnimationController extends JsonAnimationController {
    public final RxActions dateHelper = new RxActions(19);

    /**
     * Cleared by setExtraData after a call that carries no preview index; until then
     * showAnimationView starts at scene 0.
     */
    public boolean firstLoad = true;

    /**
     * Preview scene from the bundle; -1 means none, and then currentIndex, picked in
     * getJsonResName, is used.
     */
    public int imageIndex = -1;

    public Resources resources;

    public Context appContext;

    public WatchfaceViewProvider views;

    /**
     * Day of month whose date image is shown; -1 until one loads, so the first applyParams always
     * looks it up.
     */
    public int dateDay = -1;

    public EndangeredAnimalsAnimationController(boolean suspended) {
        super(suspended);
        ClockLog.log(
            "WatchfaceEndangeredAnimalsAnimationController",
            "WatchfaceEndangeredAnimalsAnimationController: ",
            LogLevel.IMPORTANT
        );
    }

    @Override
    public void initResources(Context context, Category categoryInfo, int clockType, TypedArray typedArray) {
        super.initResources(context, categoryInfo, clockType, typedArray);
        // The date images are this app's drawables.
        this.appContext = context.getApplicationContext();
        this.resources = context.getResources();
    }

    @Override
    public final void updateView() {
        // The branches below use the image views, so nothing changes until they are all bound.
        if (!isViewsReady()) return;
        if (isPreviewBlocked()) {
            resetAnimation(true);
        } else if (!this.animationAllowed) {
            if (views != null) {
                views.getImageContainer().setAlpha(1.0f);
                views.getImageContainer().setVisibility(View.VISIBLE);
            }
        } else if (this.suspended) {
            // In the sub launcher a suspended face stays on a still frame with the images at half
            // alpha and the date hidden, instead of fading out.
            if (com.bumptech.glide.e_2.isSubLauncher(this.categoryInfo)) {
                stopAnimation();
                showAnimationImmediately();
                views.getImageContainer().setAlpha(0.5f);
                views.getDateContainerView().setVisibility(View.INVISIBLE);
            } else {
                resetAnimation(false);
            }
        } else {
            showAnimationView();
        }
    }

    /**
     * With animation not allowed and no preview the scene is 0; a preview index counts only inside
     * [0, animationCount); anything else falls back to currentIndex. For example, with 5 scenes a
     * preview of 7 is ignored and currentIndex is returned.
     */
    public final int getImageIndex() {
        if (!this.animationAllowed && this.imageIndex < 0) return 0;
        return (this.imageIndex >= 0 && this.imageIndex < this.animationCount) ? this.imageIndex : this.currentIndex;
    }

    public final boolean isViewsReady() {
        return views != null
            && views.getDimImageView() != null
            && views.getCharacterImageView() != null
            && views.getBgImageView() != null
            && views.getWhiteBgImageView() != null
            && views.getAnimationView() != null;
    }

    public final void applyImageIndex(int index) {
        if (!isViewsReady()) return;
        // The translationZ values decide whether the character image or the animation is drawn on top
        switch (index) {
            // Scene 1 keeps the character above the animation, as the default branch does; scenes
            // 2 to 4 draw the animation on top.
            case 1:
                views.getAnimationView().setTranslationZ(2.0f);
                views.getCharacterImageView().setTranslationZ(3.0f);
                views.getCharacterImageView().setImageResource(R.drawable.endangered_animals_bg_image_2_1);
                views.getBgImageView().setImageResource(R.drawable.endangered_animals_bg_image_2_2);
                break;
            case 2:
                views.getCharacterImageView().setTranslationZ(2.0f);
                views.getAnimationView().setTranslationZ(3.0f);
                views.getCharacterImageView().setImageResource(R.drawable.endangered_animals_bg_image_3_1);
                views.getBgImageView().setImageResource(R.drawable.endangered_animals_bg_image_3_2);
                break;
            case 3:
                views.getCharacterImageView().setTranslationZ(2.0f);
                views.getAnimationView().setTranslationZ(3.0f);
                views.getCharacterImageView().setImageResource(R.drawable.endangered_animals_bg_image_4_1);
                views.getBgImageView().setImageResource(R.drawable.endangered_animals_bg_image_4_2);
                break;
            case 4:
                views.getCharacterImageView().setTranslationZ(2.0f);
                views.getAnimationView().setTranslationZ(3.0f);
                views.getCharacterImageView().setImageResource(R.drawable.endangered_animals_bg_image_5_1);
                views.getBgImageView().setImageResource(R.drawable.endangered_animals_bg_image_5_2);
                break;
            // Any index outside 1 to 4, including 0, uses the _1_ drawables.
            default:
                views.getAnimationView().setTranslationZ(2.0f);
                views.getCharacterImageView().setTranslationZ(3.0f);
                views.getCharacterImageView().setImageResource(R.drawable.endangered_animals_bg_image_1_1);
                views.getBgImageView().setImageResource(R.drawable.endangered_animals_bg_image_1_2);
        }
    }

    @Override
    public final Bundle getExtraData(Bundle bundle) {
        if (bundle == null) return null;
        // Reports the resolved scene rather than the raw imageIndex, so a scene picked without a
        // preview is passed back too.
        int i = getImageIndex();
        bundle.putInt("endangered_animals_image_index", i);
        ClockLog.log(
            "WatchfaceEndangeredAnimalsAnimationController",
            "getExtraData: " + i,
            LogLevel.IMPORTANT
        );
        return bundle;
    }

    @Override
    public final void applyParams(DateTimeInfo dateTimeInfo) {
        if (dateTimeInfo == null) return;
        // Nothing happens if the layout has no date image view.
        boolean hasDateImage = views != null && views.getDateImageView() != null;
        if (hasDateImage) {
            Locale locale = Locale.ENGLISH;
            // The day comes from the device clock; dateTimeInfo is only checked for null.
            int currentDate = Calendar.getInstance(locale).get(Calendar.DAY_OF_MONTH);
            if (this.dateDay != currentDate) {
                // The day is written with two digits, so the 7th gives endangered_animals_date_07.
                String concat = StringUtils.concat(
                    "endangered_animals_date_",
                    String.format(locale, "%02d", new Object[]{ Integer.valueOf(currentDate) })
                );
                int identifier = this.resources.getIdentifier(concat, "drawable", this.appContext.getPackageName());
                // getIdentifier returns 0 when no such drawable exists; dateDay stays unchanged,
                // so the lookup is tried again on the next call.
                if (identifier == 0) {
                    ClockLog.logError(
                        "WatchfaceEndangeredAnimalsAnimationController",
                        "updateDateImage: can not get resource " + concat
                    );
                    return;
                } else {
                    this.dateDay = currentDate;
                    views.getDateImageView().setImageResource(identifier);
                }
            }
        }
    }

    @Override
    public final void setExtraData(Bundle bundle) {
        if (bundle == null) return;
        // Image-only mode hides the date and battery views and the clock hands; the values 8 and 0
        // are View.GONE and View.VISIBLE.
        boolean imageOnlyMode = bundle.getBoolean("image_only_mode", false);
        if (views.getDateBatteryContainer() != null) {
            views.getDateBatteryContainer().setVisibility(imageOnlyMode ? 8 : 0);
        }
        if (views.getDateContainerView() != null) {
            views.getDateContainerView().setVisibility(imageOnlyMode ? 8 : 0);
        }
        if (views.getDateContainer() != null) {
            views.getDateContainer().setVisibility(imageOnlyMode ? 8 : 0);
        }
        if (views.getBatteryContainer() != null) {
            views.getBatteryContainer().setVisibility(imageOnlyMode ? 8 : 0);
        }
        if (views.getAnalogClockFaceView() != null) {
            AnalogClockFaceView analogClockFaceView = views.getAnalogClockFaceView();
            boolean showHands = !imageOnlyMode;
            analogClockFaceView.setLayerEnabled(showHands, ClockComponentType.SECOND_HAND);
            views.getAnalogClockFaceView().setLayerEnabled(!imageOnlyMode, ClockComponentType.MINUTE_HAND);
            views.getAnalogClockFaceView().setLayerEnabled(!imageOnlyMode, ClockComponentType.HOUR_HAND);
        }
        // A missing key gives -1, which clears any earlier preview so scenes are picked by
        // getJsonResName again.
        this.imageIndex = bundle.getInt("endangered_animals_image_index", -1);
        ClockLog.log(
            "WatchfaceEndangeredAnimalsAnimationController",
            "setExtraData: imageOnlyMode = " + imageOnlyMode + ", index = " + this.imageIndex,
            LogLevel.IMPORTANT
        );
        // Images are swapped before updateView so the first frame shown already matches the scene.
        applyImageIndex(getImageIndex());
        updateView();
        // Cleared only after updateView, so the show triggered by this call still starts at scene
        // 0.
        if (this.firstLoad && this.imageIndex == -1) {
            this.firstLoad = false;
        }
    }

    @Override
    public final String getJsonResName() {
        // With a preview index the stored scene is kept; otherwise a new currentIndex is requested
        // from getNewIndex on every call, so each refresh may change scene.
        if (this.imageIndex >= 0) {
            ClockLog.log(
                "WatchfaceEndangeredAnimalsAnimationController",
                "getJsonResName: set with preview " + this.imageIndex,
                LogLevel.IMPORTANT
            );
        } else {
            this.currentIndex = getNewIndex(this.animationCount, this.currentIndex);
        }
        return this.animationNames[getImageIndex()];
    }

    @Override
    public final void resetAnimation(boolean isPreview) {
        // Unlike the base version this does not set needRefresh, and it fades the image container
        // out along with the animation view.
        if (this.animationView != null) {
            stopAnimation();
            startFadeAnimation(this.animationView, false, null, isPreview);
            if (isViewsReady()) {
                startFadeAnimation(views.getImageContainer(), false, null, isPreview);
            }
        }
    }

    @Override
    public final void refreshAnimation() {
        super.refreshAnimation();
        ClockLog.log(
            "WatchfaceEndangeredAnimalsAnimationController",
            "refreshAnimation: " + getImageIndex(),
            LogLevel.IMPORTANT
        );
        // Images are reapplied after the base refresh has chosen the scene through getJsonResName,
        // so images and animation agree.
        applyImageIndex(getImageIndex());
    }

    @Override
    public final void setAnimationView(LottieAnimationView lottieAnimationView) {
        ClockLog.log(
            "WatchfaceEndangeredAnimalsAnimationController",
            "setAnimationView: " + lottieAnimationView,
            LogLevel.IMPORTANT
        );
        this.animationView = lottieAnimationView;
        // Unlike the base version this neither loads an animation nor applies right-to-left
        // mirroring; the resource is loaded later by showAnimationView.
        lottieAnimationView.setFailureListener(new AnimationErrorLogger(1));
    }

    @Override
    public final void showAnimationView() {
        if (!isViewsReady()) return;
        // First show with no preview goes straight to scene 0, bypassing getJsonResName so no new
        // index is requested.
        if (this.firstLoad && this.imageIndex == -1) {
            setAnimationResource(this.animationNames[0]);
            applyImageIndex(0);
            this.currentIndex = 0;
        } else {
            refreshAnimation();
        }
        views.getImageContainer().setAlpha(1.0f);
        views.getDateContainerView().setVisibility(View.VISIBLE);
        // The base call stops, replays and fades in the animation view; the image container fades
        // in after it.
        super.showAnimationView();
        startFadeAnimation(views.getImageContainer(), true, null, false);
    }
}
