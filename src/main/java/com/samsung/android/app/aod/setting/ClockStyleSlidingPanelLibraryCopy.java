/*
 * Drives the panel's drag helper by hand. computeScroll moves the captured view one frame along a
 * settle animation. interceptTail feeds touch events to the helper and reports whether it has
 * begun dragging. Both read and write the helper's shared state (dragState, capturedView,
 * scroller, velocityTracker, initial and last motion), where dragState 2 means settling and 1
 * dragging. While settling lasts, computeScroll asks for another frame through postInvalidate.
 */
package com.samsung.android.app.aod.setting;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import app.aod.settings.PanelDragHelper;
import app.aod.settings.TaskRunnable;
import app.compat.CompatUtils;
import app.presenter.MultiTargetHandler;
import app.scroll.ScrollerHolder;

/**
 * Moved unchanged from ClockStyleSlidingPanel: the drag helper's settle step (computeScroll) and
 * its gesture tracking (the end of onInterceptTouchEvent), copied from the library's
 * ViewDragHelper and reaching its private state. The panel now uses the served ViewDragHelper:
 * continueSettling and shouldInterceptTouchEvent do these steps.
 */
final class ClockStyleSlidingPanelLibraryCopy {
    public ClockStyleSlidingPanel panel;
    /**
     * Read only by computeScroll, which does nothing while it is null; interceptTail takes its
     * helper as an argument instead.
     */
    public PanelDragHelper dragHelper;

    public void computeScroll() {
        ClockStyleSlidingPanel self = panel;
        PanelDragHelper helper = this.dragHelper;
        if (helper != null) {
            View capturedView = helper.capturedView;
            boolean keepSettling = false;
            settle: {
                if (capturedView != null) {
                    // Only a settling helper moves the view here; in any other state the view is
                    // left alone and no further frame is requested.
                    if (helper.dragState == 2) {
                        ScrollerHolder scrollerHolder = helper.scroller;
                        boolean computeScrollOffset = ((OverScroller) scrollerHolder.overScroller).computeScrollOffset();
                        Object scroller = scrollerHolder.overScroller;
                        int currX = ((OverScroller) scroller).getCurrX();
                        int currY = ((OverScroller) scroller).getCurrY();
                        // The view is moved by the gap between the scroller's position and its
                        // own, e.g. a scroller Y of 300 and a view top of 280 give dy = 20.
                        int dx = currX - helper.capturedView.getLeft();
                        int dy = currY - helper.capturedView.getTop();
                        // Once the scroller has stopped but the view still sits off its Y, the
                        // view's top is set to 0 and the frame counts as still settling; the
                        // offset, idle and second dragState steps are then skipped.
                        if (!computeScrollOffset && dy != 0) {
                            helper.capturedView.setTop(0);
                            keepSettling = true;
                            break settle;
                        }
                        if (dx != 0) {
                            helper.capturedView.offsetLeftAndRight(dx);
                        }
                        if (dy != 0) {
                            helper.capturedView.offsetTopAndBottom(dy);
                        }
                        if (dx != 0 || dy != 0) {
                            MultiTargetHandler callback = helper.callback;
                            // The panel is told the new top so its slide offset follows the
                            // settling view, just as during a drag.
                            ClockStyleSlidingPanel.onPanelDragged((ClockStyleSlidingPanel) callback.target, currY);
                            ((ClockStyleSlidingPanel) callback.target).invalidate();
                        }
                        if (computeScrollOffset) {
                            OverScroller overScroller = (OverScroller) scroller;
                            // Reaching the final point ends the animation at once; the flag is
                            // then set from isFinished, so a finished scroller makes the next step
                            // post the idle task.
                            if (currX == overScroller.getFinalX() && currY == overScroller.getFinalY()) {
                                ((OverScroller) scroller).abortAnimation();
                                computeScrollOffset = !overScroller.isFinished();
                            }
                        }
                        if (!computeScrollOffset) {
                            // Settling is done: let the helper go idle on the next frame
                            TaskRunnable setIdleRunnable = helper.setIdleRunnable;
                            helper.parentView.post(setIdleRunnable);
                        }
                    }
                    // The idle task only runs on a later frame, so the state is normally still 2
                    // here and one more frame is asked for.
                    if (helper.dragState == 2) {
                        keepSettling = true;
                    }
                }
            }
            if (keepSettling) {
                // A panel disabled mid-settle stops the animation where it stands rather than
                // scheduling another frame.
                if (!self.isEnabled()) {
                    helper.abort();
                    return;
                }
                CompatUtils.postInvalidate(self);
            }
        }
    }

    public boolean interceptTail(MotionEvent motionEvent, PanelDragHelper helper) {
            // Let the drag helper track the gesture and decide whether to capture the panel
            int helperAction = motionEvent.getActionMasked();
            int actionIndex = motionEvent.getActionIndex();
            // A new gesture drops whatever the previous one left in the helper before any tracking
            // starts.
            if (helperAction == 0) {
                helper.cancel();
            }
            // The tracker is created on first use and gets every event, so fling speed is known
            // when the view is released.
            if (helper.velocityTracker == null) {
                helper.velocityTracker = VelocityTracker.obtain();
            }
            helper.velocityTracker.addMovement(motionEvent);
            switch (helperAction) {
                case 0: {
                    float downX = motionEvent.getX();
                    float downY = motionEvent.getY();
                    int pointerId = motionEvent.getPointerId(0);
                    helper.saveInitialMotion(downX, downY, pointerId);
                    View view = helper.findTopChildUnder((int) downX, (int) downY);
                    // A finger landing on the view while it settles catches it, so it can be
                    // dragged from there.
                    if (view == helper.capturedView && helper.dragState == 2) {
                        helper.tryCaptureViewForDrag(view, pointerId);
                    }
                    break;
                }
                case 1:
                    helper.cancel();
                    break;
                case 2: {
                    int pointerCount = motionEvent.getPointerCount();
                    // Pointers whose ids fall outside the saved start arrays are skipped. A start
                    // Y of 500 and a current Y of 530 give dy = 30; the view is captured only if
                    // that passes the touch-slop check.
                    if (helper.initialMotionX != null && helper.initialMotionY != null) {
                        for (int i = 0; i < pointerCount; i++) {
                            int pointerId = motionEvent.getPointerId(i);
                            if (pointerId < helper.initialMotionX.length && pointerId < helper.initialMotionY.length) {
                                motionEvent.getX(i);
                                float pointerY = motionEvent.getY(i);
                                float startX = helper.initialMotionX[pointerId];
                                float startY = helper.initialMotionY[pointerId];
                                float dy = pointerY - startY;
                                // Once the helper is dragging, the loop over the remaining
                                // pointers stops.
                                if (helper.dragState == 1) {
                                    break;
                                }
                                View view = helper.findTopChildUnder((int) startX, (int) startY);
                                if (view != null && helper.checkTouchSlop(view, dy)
                                        && helper.tryCaptureViewForDrag(view, pointerId)) {
                                    break;
                                }
                            }
                        }
                    }
                    // The last positions are saved whether or not a capture happened, for the next
                    // move event to compare against.
                    helper.saveLastMotion(motionEvent);
                    break;
                }
                case 3:
                    helper.cancel();
                    break;
                case 5: {
                    int pointerId = motionEvent.getPointerId(actionIndex);
                    float pointerX = motionEvent.getX(actionIndex);
                    float pointerY = motionEvent.getY(actionIndex);
                    helper.saveInitialMotion(pointerX, pointerY, pointerId);
                    // An extra finger can catch the settling view just as a first finger can on
                    // touch-down.
                    if (helper.dragState == 2) {
                        View view = helper.findTopChildUnder((int) pointerX, (int) pointerY);
                        if (view == helper.capturedView) {
                            helper.tryCaptureViewForDrag(view, pointerId);
                        }
                    }
                    break;
                }
                case 6:
                    // Only the lifted pointer's saved motion is cleared; the other pointers keep
                    // theirs.
                    helper.clearMotionHistory(motionEvent.getPointerId(actionIndex));
                    break;
                default:
                    break;
            }
            // The panel takes over the gesture only once the helper is dragging; settling or idle
            // lets the event go on to the children.
            return helper.dragState == 1;

    }
}
