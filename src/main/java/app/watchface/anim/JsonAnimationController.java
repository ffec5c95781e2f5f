/*
 * Base controller that binds a Lottie view to a clock's animation list and moves it between
 * faded-out, still and playing states. initResources must run first: it loads the animation names,
 * colors and mirroring flag that getJsonResName and setAnimationView rely on. View changes are
 * posted to the animation view's queue as tasks (AnimationCommandTask, PlayAnimationTask,
 * DispatchRunnable), so stop, load and play run in the order called. needRefresh marks a reset
 * whose refresh has not yet run, and subclasses override hooks such as getJsonResName,
 * onColorChanged and getStartProgress.
 */
package app.watchface.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.DispatchRunnable;
import app.clock.widget.ClockInfoManager;
import app.welvavik.keyguard.WallpaperResourceReader;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import util.StringUtils;

public abstract class JsonAnimationController extends AbsClockAnimationController {
    public String[] animationNames;
    public int[] customColors;
    /**
     * Position in animationNames chosen by subclasses.
     */
    public int currentIndex;
    /**
     * Length of animationNames; stays 0 if the clock supplies no list.
     */
    public int animationCount;

    public ClockInfo clockInfo;
    public WallpaperResourceReader resourceReader;
    public boolean rotateForRtl;
    public LottieAnimationView animationView;

    /**
     * Set by resetAnimation; cleared by the refresh command in AnimationCommandTask and by
     * showAnimationView.
     */
    public boolean needRefresh;

    public FrameLayout animationContainer;
    public ImageView backgroundView;
    public TextView titleView;
    public TextView subtitleView;
    public int[] colorArray;

    public JsonAnimationController(boolean suspended) {
        super(suspended);
        ClockLog.log(
            "WatchfaceJSONAnimationController",
            "WatchfaceJSONAnimationController: ",
            LogLevel.IMPORTANT
        );
    }

    public void onCreate() {}

    /**
     * updateView then picks the display that matches the new state.
     */
    public void suspend(boolean suspend) {
        this.suspended = suspend;
        ClockLog.log(
            "WatchfaceJSONAnimationController",
            StringUtils.concat("suspend: ", suspend),
            LogLevel.IMPORTANT
        );
        updateView();
    }

    public void updateView() {
        // Checked in order: a blocked preview wins, then a disallowed animation shows a still
        // frame, then suspend fades out, otherwise the animation plays.
        if (this.isPreviewBlocked()) {
            resetAnimation(true);
            onSuspendChanged(true);
            return;
        } else if (!this.animationAllowed) {
            showAnimationImmediately();
            return;
        } else if (this.suspended) {
            resetAnimation(false);
            return;
        } else {
            showAnimationView();
            return;
        }
    }

    public abstract String getJsonResName();

    /**
     * Progress of the still frame used by showAnimationImmediately and immediate plays; 1.0 is the
     * end.
     */
    public float getStartProgress() {
        return 1.0f;
    }

    public void resetAnimation(boolean isPreview) {
        if (this.animationView == null) return;
        // Marks that the animation must be reloaded when the refresh command next runs.
        this.needRefresh = true;
        stopAnimation();
        startFadeAnimation(
            this.animationView,
            false,
            new androidx.appcompat.widget.e_2(19, this),
            isPreview
        );
    }

    public void initResources(Context context, Category categoryInfo, int clockType, TypedArray typedArray) {
        this.context = context;
        this.categoryInfo = categoryInfo;
        this.clockType = clockType;
        ClockLog.log(
            "WatchfaceJSONAnimationController",
            "initResources:" + this.clockType,
            LogLevel.IMPORTANT
        );
        this.clockInfo =
            ClockInfoManager.getInstance(context)
                .getClockInfoOrDefault(this.clockType, categoryInfo);
        this.animationNames = this.clockInfo.getCustomAnimationStringArray();
        this.customColors = this.clockInfo.getCustomImageColorArray();
        // Attribute 3 of the given styled attributes turns on mirroring for right-to-left layouts.
        this.rotateForRtl = typedArray.getBoolean(3, false);
        if (this.animationNames != null) {
            this.animationCount = this.animationNames.length;
        }
        this.resourceReader = new WallpaperResourceReader(this.context);
    }

    public void playAnimation(boolean immediately) {
        if (this.animationView == null) return;
        ClockLog.log(
            "WatchfaceJSONAnimationController",
            StringUtils.concat("playAnimation: ", immediately),
            LogLevel.IMPORTANT
        );
        // Posted rather than played directly so it runs after any stop already posted by
        // stopAnimation.
        this.animationView.post(new PlayAnimationTask(this, immediately));
    }

    public void refreshAnimation() {
        // Subclasses may pick a new index inside getJsonResName; a null or empty name only logs an
        // error and keeps the current animation.
        String jsonResName = getJsonResName();
        if (jsonResName == null || jsonResName.isEmpty()) {
            ClockLog.logError(
                "WatchfaceJSONAnimationController",
                "refreshAnimation: can not get resource"
            );
        } else {
            setAnimationResource(jsonResName);
        }
    }

    public final void setAnimationResource(String resName) {
        View lottieAnimationView = this.animationView;
        if (lottieAnimationView == null) {
            return;
        }
        lottieAnimationView.post(new DispatchRunnable(this, 19, resName));
    }

    public void onColorChanged() {}

    public void setAnimationView(LottieAnimationView lottieAnimationView) {
        ClockLog.log(
            "WatchfaceJSONAnimationController",
            "setAnimationView: " + lottieAnimationView,
            LogLevel.IMPORTANT
        );
        this.animationView = lottieAnimationView;
        lottieAnimationView.setFailureListener(new AnimationErrorLogger(2));
        // Loads an animation at once, so initResources must already have filled animationNames.
        refreshAnimation();
        if (this.rotateForRtl && ClockPackUtils.isRtlLayout(this.context) && this.animationView != null) {
            ClockLog.logInfo(
                "WatchfaceJSONAnimationController",
                "setAnimationView: rotate animation view to support RTL"
            );
            // Rotating 180 degrees around Y mirrors the animation horizontally.
            this.animationView.setRotationY(180.0f);
        }
    }

    public void onAnimationStopped() {}

    public void onImageOnlyMode(boolean imageOnlyMode) {}

    public void showAnimationImmediately() {
        if (this.animationView == null) {
            return;
        }
        ClockLog.log(
            "WatchfaceJSONAnimationController",
            "showAnimationImmediately: ",
            LogLevel.IMPORTANT
        );
        this.animationView.post(new AnimationCommandTask(this, 1));
    }

    public void showAnimationView() {
        if (this.animationView == null) {
            return;
        }
        ClockLog.log(
            "WatchfaceJSONAnimationController",
            "showAnimationView: ",
            LogLevel.IMPORTANT
        );
        // A refresh left pending by an earlier reset is dropped; the animation already loaded
        // plays.
        this.needRefresh = false;
        // Stop is posted before play, so the queue cancels any running playback first.
        stopAnimation();
        playAnimation(false);
        startFadeAnimation(this.animationView, true, null, false);
    }

    public void onDestroy() {}

    public void stopAnimation() {
        View lottieAnimationView = this.animationView;
        if (lottieAnimationView == null) {
            return;
        }
        lottieAnimationView.post(new AnimationCommandTask(this, 0));
    }
}
