/*
 * Animates between palette items by appending each item's gradient stops to a shared integer
 * timeline and sliding a window along it. setPaletteItem adds the new stops and records in
 * windowTransitionLength how far the window at windowOffset still has to travel. It then either
 * starts the ValueAnimator or rewinds a running one to fraction 0. Without animation, it resets
 * the timeline and notifies the listener at once. Once targetOffset passes 10000, the timeline is
 * compacted before new stops are added so keys stay small.
 */
package app.palette2;

import android.graphics.Color;
import android.animation.ValueAnimator;
import android.util.SparseIntArray;

import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import androidx.appcompat.widget.e_2;

import app.util.ClockLog;

import interpolator.InterpolatorImpl;

import callbacks.UpdateListenerAdapter;

public final class PaletteItemTransitionController {
    public final TransitionListener listener;
    public PaletteItem defaultPaletteItem = null;
    /**
     * oldPaletteItem is where a transition starts and newPaletteItem is its target; a non-animated
     * update sets all three of these fields to the same item.
     */
    public PaletteItem oldPaletteItem = null;
    public PaletteItem currentPaletteItem = null;
    public PaletteItem newPaletteItem = null;
    public float animatorFraction = 1.0f;
    // Color stops keyed by offset; each palette item spans 10000 units on this timeline.
    public SparseIntArray colorPositions = new SparseIntArray();
    /**
     * End of the last appended item's range; the next item starts at targetOffset plus the gap.
     */
    public int targetOffset = 0;
    /**
     * Distance from windowOffset to the start of the newest item's range, computed as targetOffset
     * - windowOffset - 10000.
     */
    public int windowTransitionLength = 0;
    /**
     * Start of the 10000-unit window; reset to 0 without animation and shifted down by compaction.
     */
    public int windowOffset = 0;
    /**
     * Held by setPaletteItem while it rebuilds colorPositions and the offsets.
     */
    public final Object lock = new Object();
    public final ValueAnimator animator;

    /**
     * The animator must exist before the closing setPaletteItem call, which queries and may cancel
     * it. That call runs without animation, so the timeline starts with only the default item's
     * stops. A null listener makes it return early with the timeline still empty.
     */
    public PaletteItemTransitionController(PaletteItem paletteItem, TransitionListener transitionListener) {
        this.listener = transitionListener;
        ClockLog.logInfo("PaletteItemTransitionController", "create instance PaletteItemTransitionController : defaultPaletteItem = " + paletteItem);
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setInterpolator(new InterpolatorImpl());
        this.animator.setDuration(300);
        this.animator.addUpdateListener(new UpdateListenerAdapter(5, this));
        this.animator.addListener(new e_2(15, this));
        this.defaultPaletteItem = paletteItem;
        setPaletteItem(paletteItem, false);
    }

    /**
     * Null items are ignored, and a null listener aborts with an error log. An animated request
     * for the item already pending as newPaletteItem is dropped, so repeated requests do not
     * append duplicate stops.
     */
    public final void setPaletteItem(PaletteItem paletteItem, boolean animate) {
        if (paletteItem != null) {
            ClockLog.logInfo("PaletteItemTransitionController", "setPaletteItem : " + paletteItem + " withAnim : " + animate);
            if (this.listener == null) {
                ClockLog.logError("PaletteItemTransitionController", "setPaletteItem : null Listener");
                return;
            } else if (animate && paletteItem.equals(this.newPaletteItem)) {
                ClockLog.logInfo("PaletteItemTransitionController", "setPaletteItem : skipped. same item " + paletteItem + " = " + this.newPaletteItem);
                return;
            }
        } else {
            return;
        }
        int[] colors = paletteItem.getColors();
        float[] positions = paletteItem.getPositions();
        synchronized (this.lock) {
            if (!animate) {
                this.targetOffset = 0;
                this.colorPositions.clear();
                this.windowOffset = 0;
                this.windowTransitionLength = 0;
            }
            // Compaction runs before appending, so the new stops are keyed against the trimmed
            // timeline.
            if (this.targetOffset > 10000) {
                compactColorPositions();
            }
            // Leave a half-length gap between consecutive items so colors blend.
            int gap = this.colorPositions.size() > 0 ? 5000 : 0;
            applyColorSmoothing(colors, positions, gap);
            // positions must have at least as many entries as colors.
            for (int index = 0; index < colors.length; index++) {
                this.colorPositions.put(gap + this.targetOffset + ((int) (positions[index] * 10000.0f)), colors[index]);
            }
            // Trace: a first non-animated call leaves targetOffset 10000 and length 0. A following
            // animated call puts stops at 15000 + position*10000, making targetOffset 25000 and
            // windowTransitionLength 15000.
            this.targetOffset += gap + 10000;
            ClockLog.logInfo("PaletteItemTransitionController", "setPaletteItem : mWindowTransitionLength change : " + this.windowTransitionLength + " -> " + ((this.targetOffset - this.windowOffset) - 10000));
            this.windowTransitionLength = (this.targetOffset - this.windowOffset) - 10000;
        }
        String sb ="";
        if (!animate) {
            this.currentPaletteItem = paletteItem;
            this.oldPaletteItem = paletteItem;
            this.newPaletteItem = paletteItem;
            if (this.animator.isRunning()) {
                sb = "" + "cancel anim " + this.animator.getAnimatedFraction() + ", ";
                this.animator.cancel();
            }
            sb = sb + "update without anim";
            // A non-animated update reports no previous item and fraction 1.0.
            this.listener.onTransitionUpdate(null, paletteItem, this.currentPaletteItem, 1.0f);
        } else {
            // When there is no current item yet, the transition starts from the default item, or
            // from an opaque black item if none was given.
            if (this.currentPaletteItem == null) {
                PaletteItem fallbackItem = this.defaultPaletteItem;
                if (fallbackItem == null) {
                    ClockLog.logWarn("PaletteItemTransitionController", "DefaultPaletteItem is not set. using 0 instead.");
                    fallbackItem = new PaletteItem(Color.BLACK);
                }
                this.currentPaletteItem = fallbackItem;
                sb = "init current item , ";
            }
            this.oldPaletteItem = this.currentPaletteItem;
            this.newPaletteItem = paletteItem;
            // A running animator is rewound rather than restarted, and old is taken from the
            // current item at this moment, so an interrupted transition continues from where it
            // was.
            if (this.animator.isRunning()) {
                this.animator.setCurrentFraction(0.0f);
                sb = sb + "reset current anim fraction to 0 ";
            } else {
                this.animator.start();
                sb = sb + "start new transition";
            }
        }
        ClockLog.logInfo("PaletteItemTransitionController", "setPaletteItem : " + paletteItem + " " + animate + " Current : " + this.currentPaletteItem + " " + sb);
    }

    // Pads the item's range with its edge colors when the stops do not reach 0 or 1.
    public final void applyColorSmoothing(int[] colors, float[] positions, int gap) {
        // Example: positions [0.2, 0.8] with targetOffset 10000 and gap 5000 add stops at 15000
        // and 25000 holding the first and last colors, while the regular stops later land at 17000
        // and 23000.
        if (positions.length > 0) {
            if (positions[0] > 0.0f) {
                ClockLog.logInfo("PaletteItemTransitionController", "setPaletteItem : apply color smoothing at first : (" + positions[0] + ")");
                this.colorPositions.put(this.targetOffset + gap, colors[0]);
            }
            if (positions[positions.length - 1] < 1.0f) {
                ClockLog.logInfo("PaletteItemTransitionController", "setPaletteItem : apply color smoothing at last : (" + positions[positions.length - 1] + ")");
                this.colorPositions.put(this.targetOffset + gap + 10000, colors[colors.length - 1]);
            }
        }
    }

    // Drops stops beyond the current window and shifts the rest so the window starts near zero.
    public final void compactColorPositions() {
        // Keys are ascending. The last key at or before windowOffset becomes baseOffset, keys
        // inside the window stay, the first key at or past its end stays as the new target, and
        // later keys are removed; index-- re-checks the slot that removal shifted into.
        int lastIndex = -1;
        int baseOffset = 0;
        int newTargetOffset = 0;
        int firstIndex = 0;
        for (int index = 0; index < this.colorPositions.size(); index++) {
            int key = this.colorPositions.keyAt(index);
            if (key <= this.windowOffset) {
                baseOffset = key;
                firstIndex = index;
                newTargetOffset = key;
            } else if (key < this.windowOffset + 10000) {
                newTargetOffset = key;
            } else if (-1 == lastIndex) {
                ClockLog.logInfo("PaletteItemTransitionController", "setPaletteItem: set lastOffset " + key);
                newTargetOffset = key;
                lastIndex = index;
            } else {
                this.colorPositions.removeAt(index);
                index--;
            }
        }
        ClockLog.logInfo("PaletteItemTransitionController", "setPaletteItem : target changed : " + this.targetOffset + " -> " + newTargetOffset + ", window offset = " + this.windowOffset + " current color size :" + this.colorPositions.size());
        this.targetOffset = newTargetOffset;
        // Example: keys 0, 10000, 15000, 25000 with windowOffset 12000 give baseOffset 10000 and
        // firstIndex 1, so the rebuilt map holds 0, 5000, 15000, targetOffset becomes 15000 and
        // windowOffset 2000. With firstIndex 0 nothing is shifted.
        if (firstIndex > 0) {
            SparseIntArray sparseIntArray = new SparseIntArray();
            for (int index = firstIndex; index < this.colorPositions.size(); index++) {
                int key = this.colorPositions.keyAt(index);
                sparseIntArray.put(key - baseOffset, this.colorPositions.get(key));
            }
            this.colorPositions = sparseIntArray;
            this.targetOffset -= baseOffset;
            this.windowOffset -= baseOffset;
        }
    }

    @Override
    public final String toString() {
        return "PaletteItemTransitionController{\nmDefaultPaletteItem=" + this.defaultPaletteItem + "\n, mOldPaletteItem=" + this.oldPaletteItem + "\n, mCurrentPaletteItem=" + this.currentPaletteItem + "\n, mNewPaletteItem=" + this.newPaletteItem + "\n, mAnimatorFraction=" + this.animatorFraction + "\n, mColorPositionArray=" + this.colorPositions.size() + "\n, mTargetOffset=" + this.targetOffset + "\n, mWindowTransitionLength=" + this.windowTransitionLength + "\n, mWindowOffset=" + this.windowOffset + "}";
    }
}
