/*
 * Drives horizontal swipe-to-dismiss for one view and decides on release whether it is dismissed
 * or snapped back. Capture records the pointer and the starting left edge, and the fade, the
 * release target and the clamping are all measured from that edge. While dragging, alpha fades
 * with distance and the view is held within the allowed sides and at its current top. On release
 * it picks a target left; if behavior.a.q accepts it, a SettleRunnable follows the movement frame
 * by frame, otherwise the listener is told at once.
 */
package swipedismiss;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import draghelper.DragCallback;

import java.util.WeakHashMap;

import viewsupport.AnimationHelper;
import viewsupport.LayoutDirectionHelper;
import viewsupport.ViewHelper;

public final class SwipeDismissCallback extends DragCallback {
    public final SwipeDismissBehavior behavior;
    /**
     * Left edge at capture; every bound, threshold and target below is an offset from it.
     */
    public int initialLeft;
    /**
     * Id of the pointer that owns the current drag, or -1 when no drag is active.
     */
    public int activePointer = -1;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean canCaptureView(View child, int pointerId) {
        // A second pointer cannot take over while another owns the drag, and behavior.t must also
        // accept the child.
        return (this.activePointer == -1 || this.activePointer == pointerId) && behavior.t(child);
    }

    @Override
    public final void onCaptured(View capturedChild, int activePointerId) {
        this.activePointer = activePointerId;
        this.initialLeft = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // Stops ancestors from intercepting later touch events so the drag keeps receiving
            // them.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onStateChanged(int i) {
        behavior.getClass();
    }

    // Fades the view out between the alpha start and end swipe distances.
    @Override
    public final void onPositionChanged(View child, int left, int t) {
        // Worked case: initialLeft 100, width 200, e 0.1, f 0.6 gives start 120 and end 220, so
        // left 170 yields alpha 1 - 50/100 = 0.5.
        float end = (float) (this.initialLeft - 0);
        float start = end + (behavior.e * ((float) child.getWidth()));
        end += behavior.f * ((float) child.getWidth());
        float position = (float) left;
        // If start equals end, every position satisfies one of the first two tests, so the
        // division never sees a zero span.
        if (position <= start) {
            child.setAlpha(1.0f);
        } else if (position >= end) {
            child.setAlpha(0.0f);
        } else {
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((position - start) / (end - start))), 1.0f));
        }
    }

    @Override
    public final void onReleased(View child, float xvel, float yvel) {
        boolean dismiss;
        // Releasing frees the drag so that any pointer can capture next.
        this.activePointer = -1;
        int width = child.getWidth();
        if (xvel != 0.0f) {
            // A fling dismisses only in a direction allowed by the swipe direction and layout direction.
            boolean isRtl;
            boolean towardsDismiss = false;
            WeakHashMap weakHashMap = ViewHelper.viewMap;
            if (LayoutDirectionHelper.getLayoutDirection(child) == 1) {
                isRtl = true;
            } else {
                isRtl = false;
            }
            // Value 2 lets a fling in either direction dismiss; 0 accepts only flings toward the
            // end edge (right in LTR, left in RTL); 1 accepts the opposite; any other value never
            // dismisses by fling.
            if (behavior.c == 2) {
                dismiss = true;
            } else if (behavior.c == 0) {
                if (isRtl) {
                    if (xvel < 0.0f) {
                        towardsDismiss = true;
                    }
                    dismiss = towardsDismiss;
                } else {
                    if (xvel > 0.0f) {
                        towardsDismiss = true;
                    }
                    dismiss = towardsDismiss;
                }
            } else if (behavior.c == 1) {
                if (isRtl) {
                    if (xvel > 0.0f) {
                        towardsDismiss = true;
                    }
                    dismiss = towardsDismiss;
                } else {
                    if (xvel < 0.0f) {
                        towardsDismiss = true;
                    }
                    dismiss = towardsDismiss;
                }
            } else {
                dismiss = false;
            }
        } else {
            // Without a fling, the drag distance in either direction must reach fraction d of the
            // width, e.g. width 200 and d 0.5 need 100 px.
            if (Math.abs(child.getLeft() - this.initialLeft) >= Math.round(((float) child.getWidth()) * behavior.d)) {
                dismiss = true;
            } else {
                dismiss = false;
            }
        }
        int left;
        int dismissed = 1;
        // A dismiss moves the view one full width away: left on a leftward fling, otherwise toward
        // the side it was dragged. Example: initialLeft 0, width 200, left 30, xvel 0 gives target
        // 200. A snap-back returns to initialLeft.
        if (dismiss) {
            if (xvel < 0.0f) {
                left = this.initialLeft - width;
            } else if (child.getLeft() >= this.initialLeft) {
                left = this.initialLeft + width;
            } else {
                left = this.initialLeft - width;
            }
        } else {
            dismissed = 0;
            left = this.initialLeft;
        }
        // When q returns true, the SettleRunnable repeats each frame until settling ends.
        // Otherwise nothing is posted and a dismissal is reported immediately.
        if (behavior.a.q(left, child.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(this.behavior, child, dismissed != 0);
            WeakHashMap weakHashMap2 = ViewHelper.viewMap;
            AnimationHelper.postOnAnimation(child, settleRunnable);
        } else if (dismissed != 0 && behavior.listener != null) {
            behavior.listener.onDismiss(child);
        }
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    // Limits horizontal dragging to the sides the swipe direction allows.
    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        int min;
        int max;
        int rtl;
        WeakHashMap weakHashMap = ViewHelper.viewMap;
        if (LayoutDirectionHelper.getLayoutDirection(child) == 1) {
            rtl = 1;
        } else {
            rtl = 0;
        }
        // Mirrors the fling rules: 0 allows only the end side and 1 only the start side, each up
        // to one width; other values allow both. Example: LTR, value 0, initialLeft 100, width 200
        // gives [100, 300], so 350 clamps to 300.
        if (behavior.c == 0) {
            if (rtl != 0) {
                min = this.initialLeft - child.getWidth();
                max = this.initialLeft;
            } else {
                min = this.initialLeft;
                max = this.initialLeft + child.getWidth();
            }
        } else if (behavior.c == 1) {
            if (rtl != 0) {
                min = this.initialLeft;
                max = this.initialLeft + child.getWidth();
            } else {
                min = this.initialLeft - child.getWidth();
                max = this.initialLeft;
            }
        } else {
            min = this.initialLeft - child.getWidth();
            max = this.initialLeft + child.getWidth();
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Returning the current top pins the view vertically during the drag.
        return child.getTop();
    }
}
