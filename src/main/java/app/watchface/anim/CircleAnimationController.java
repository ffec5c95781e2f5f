/*
 * Shows a pair of colored circles, one upper and one lower, taking both colors from the same index
 * into the parallel upperColors and lowerColors arrays. The index advances cyclically through
 * getNewIndex, is picked at random by setExtraData when none is set, or is pinned for one draw by
 * a preview received under "circle_color_index". playAnimation builds a CircleTransitionAnimator
 * with two new ColorCircleViews and queues it. It then either starts the transition or jumps it to
 * the final fraction and trims the queue through dequeueIfNecessary. updateCircleVisibility
 * chooses between hiding the container, drawing at once, or fading out or in, depending on the
 * preview block, animationAllowed and suspended.
 */
package app.watchface.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.uniform.widget.clock.extension.controller.circle.CircleContainer;

import app.clock.circle.CircleTransitionAnimator;
import app.clock.circle.ColorCircleView;
import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.Scalable;
import windowinsets.EventDispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class CircleAnimationController extends AbsClockAnimationController implements Scalable {
    public FrameLayout container;
    /**
     * The number of color pairs, taken from the upper array. It stays 0 until initResources finds
     * colors.
     */
    public int colorCount = 0;
    /**
     * Starts at -1, from which getNewIndex gives 0.
     */
    public int currentIndex = -1;
    public int[] upperColors;
    public int[] lowerColors;
    public CircleContainer upperCircleContainer;
    public CircleContainer lowerCircleContainer;
    public Context viewContext;
    public int circleSize;
    /**
     * Holds transitions in the order they were made, with the oldest at the head.
     */
    public final ConcurrentLinkedQueue animationQueue;
    public final androidx.appcompat.widget.e_2 animatorListener;
    public float scale = 1.0f;
    /**
     * Set once setExtraData finds a usable color index from the bundle. It makes
     * updateCircleVisibility receive advance=false.
     */
    public boolean isPreviewing;
    /**
     * The preview from the bundle. playAnimation resets it to -1 after one draw.
     */
    public int previewIndex = -1;
    public final EventDispatcher dispatcher;

    public CircleAnimationController(boolean suspended) {
        super(suspended);
        animationQueue = new ConcurrentLinkedQueue();
        animatorListener = new androidx.appcompat.widget.e_2(17, this);
        dispatcher = new EventDispatcher(22, this);
        ClockLog.log("WatchfaceCircleAnimationController", "WatchfaceCircleAnimationController: ", LogLevel.IMPORTANT);
    }

    @Override
    public final Bundle getExtraData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        int colorIndex = getColorIndex();
        bundle.putInt("circle_color_index", colorIndex);
        ClockLog.log("WatchfaceCircleAnimationController", "getExtraData: " + colorIndex, LogLevel.IMPORTANT);
        return bundle;
    }

    @Override
    public final int getNewIndex(int maxIndex, int prevIndex) {
        // The index wraps around. For example, with 3 colors, 2 becomes 0 and -1 becomes 0.
        int i3 = (prevIndex + 1) % maxIndex;
        ClockLog.log("WatchfaceCircleAnimationController", CommonUtils.concatIntStringInt("getNewIndex: ", i3, "/", maxIndex), LogLevel.IMPORTANT);
        return i3;
    }

    @Override
    public final float getScale() {
        return this.scale;
    }

    @Override
    public final void setExtraData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        this.previewIndex = bundle.getInt("circle_color_index", -1);
        ClockLog.log("WatchfaceCircleAnimationController", "setExtraData: " + this.previewIndex, LogLevel.IMPORTANT);
        // This is negative only when animation is allowed, the preview is not in range and no
        // index has been chosen yet. For example, with 4 pairs, a draw of 52347 gives 52347 % 4 =
        // 3.
        if (getColorIndex() < 0) {
            int count = this.colorCount;
            int randomIndex = (int) (Math.random() * 100000.0) % count;
            ClockLog.log("WatchfaceCircleAnimationController", CommonUtils.concatIntStringInt("getRandomIndex: ", randomIndex, "/", count), LogLevel.IMPORTANT);
            this.currentIndex = randomIndex;
        } else {
            this.isPreviewing = true;
        }
        updateCircleVisibility(!this.isPreviewing);
    }

    public final void dequeueIfNecessary() {
        ConcurrentLinkedQueue concurrentLinkedQueue = this.animationQueue;
        // The newest transition is kept; only with two or more queued is the oldest polled off.
        if (concurrentLinkedQueue.size() <= 1) {
            return;
        }
        CircleTransitionAnimator model = (CircleTransitionAnimator) concurrentLinkedQueue.poll();
        View fromContainer = model.fromContainer;
        // The dropped transition's circles are detached, and a runnable carrying the model is
        // posted to the from container.
        if (fromContainer != null && model.toContainer != null) {
            ClockLog.log("DuoCircleAnim", "destroy: ", LogLevel.IMPORTANT);
            CircleTransitionAnimator.removeFromParent(model.fromCircle);
            CircleTransitionAnimator.removeFromParent(model.toCircle);
            fromContainer.post(new MusicTaskRunnable(8, model));
        }
        ClockLog.log("WatchfaceCircleAnimationController", "dequeueIfNecessary: " + concurrentLinkedQueue.size(), LogLevel.IMPORTANT);
    }

    public final int getColorIndex() {
        // A valid preview overwrites currentIndex, so the next advance continues from it. For
        // example, preview 2 followed by an advance gives 3.
        if (!animationAllowed && this.previewIndex < 0) {
            return 0;
        }
        int i3 = this.previewIndex;
        if (i3 >= 0 && i3 < this.colorCount) {
            this.currentIndex = i3;
        }
        return this.currentIndex;
    }

    public final void initResources(Context context, Category category, int clockType, TypedArray typedArray) {
        this.context = context;
        this.categoryInfo = category;
        this.clockType = clockType;
        ClockLog.log("WatchfaceCircleAnimationController", "initResources:", LogLevel.IMPORTANT);
        this.viewContext = context;
        ClockInfo clockInfoOrDefault = ClockInfoManager.getInstance(context).getClockInfoOrDefault(clockType, category);
        this.upperColors = clockInfoOrDefault.getCustomColorDuoUpperArray();
        this.lowerColors = clockInfoOrDefault.getCustomColorDuoLowerArray();
        // The circle size is read from attribute index 1, with 240 px as the default.
        this.circleSize = typedArray.getDimensionPixelSize(1, 240);
        int[] iArr = this.upperColors;
        // colorCount follows the upper array only, while playAnimation reads lowerColors with the
        // same index.
        if (iArr != null) {
            this.colorCount = iArr.length;
        }
    }

    public final void playAnimation(boolean force, boolean advance) {
        // force draws even while detached. Otherwise nothing happens until the container is
        // attached.
        if (force || this.upperCircleContainer.isAttachedToWindow()) {
            // A preview wins over advance, so the color does not move while a preview is set.
            if (this.previewIndex >= 0) {
                ClockLog.log("WatchfaceCircleAnimationController", "getColorIndex: preview index " + this.previewIndex, LogLevel.IMPORTANT);
            } else if (advance) {
                ClockLog.log("WatchfaceCircleAnimationController", "getColorIndex: get next index", LogLevel.IMPORTANT);
                this.currentIndex = getNewIndex(this.colorCount, this.currentIndex);
            } else {
                ClockLog.log("WatchfaceCircleAnimationController", "getColorIndex: don't refresh index", LogLevel.IMPORTANT);
            }
            int colorIndex = getColorIndex();
            ClockLog.log("WatchfaceCircleAnimationController", CommonUtils.concatInt("playAnimation: ", colorIndex), LogLevel.IMPORTANT);
            // Clearing the preview after reading it limits it to this draw, and later draws rotate
            // from currentIndex, which getColorIndex set to the preview.
            this.previewIndex = -1;
            int i2 = this.upperColors[colorIndex];
            int i3 = this.lowerColors[colorIndex];
            CircleTransitionAnimator model = new CircleTransitionAnimator(this.upperCircleContainer, this.lowerCircleContainer);
            ColorCircleView colorCircleView = new ColorCircleView(this.viewContext, i2, this.circleSize, this.scale);
            ColorCircleView colorCircleView2 = new ColorCircleView(this.viewContext, i3, this.circleSize, this.scale);
            ViewGroup fromContainer = model.fromContainer;
            // The circles are attached only when both containers exist.
            if (fromContainer != null) {
                ViewGroup toContainer = model.toContainer;
                if (toContainer != null) {
                    model.fromCircle = colorCircleView;
                    model.toCircle = colorCircleView2;
                    CircleTransitionAnimator.removeFromParent(colorCircleView);
                    CircleTransitionAnimator.removeFromParent(model.toCircle);
                    fromContainer.addView(model.fromCircle);
                    toContainer.addView(model.toCircle);
                }
            }
            model.addListener(this.animatorListener);
            ClockLog.log("WatchfaceCircleAnimationController", "getDuoCircleAnim: " + String.format("%X", Integer.valueOf(i2)) + "/ " + String.format("%X", Integer.valueOf(i3)), LogLevel.IMPORTANT);
            this.animationQueue.add(model);
            // Only an unforced draw with animation allowed runs the transition. Otherwise both
            // circles jump to fraction 1 and the older queued transition is dropped at once.
            if (!force && this.animationAllowed) {
                model.start();
            } else {
                model.fromCircle.setFraction(1.0f);
                model.toCircle.setFraction(1.0f);
                dequeueIfNecessary();
            }
        }
    }

    public final void updateCircleVisibility(boolean advance) {
        // A blocked preview hides the container without drawing anything.
        if (isPreviewBlocked()) {
            container.setVisibility(View.INVISIBLE);
            return;
        }
        if (!this.animationAllowed) {
            // With animation off, the circles are drawn at once. advance decides whether the color
            // advances.
            playAnimation(true, advance);
            return;
        }
        ClockLog.log("WatchfaceCircleAnimationController", "updateCircleVisibility: " + this.suspended, LogLevel.IMPORTANT);
        // When suspended, the container fades out. Otherwise it fades in with a listener that is
        // given advance.
        if (this.suspended) {
            startFadeAnimation(this.container, false, null, false);
        } else {
            startFadeAnimation(this.container, true, new androidx.recyclerview.widget.CircleFadeInListener(this, advance), false);
        }
    }

    @Override
    public final void setScale(float scale) {
        this.scale = scale;
    }
}
