package com.samsung.android.app.aod.setting;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import app.panel.PanelState;

/**
 * The sliding panel's drag callback: only the slideable view is dragged, and only by a gesture
 * that started on the handler; each move recomputes the slide offset, and a release settles at
 * the nearer end, or at the end the fling points to.
 */
public final class PanelDragCallback extends ViewDragHelper.Callback {
    public final ClockStyleSlidingPanel panel;

    public PanelDragCallback(ClockStyleSlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return !panel.touchIntercepted && child == panel.slideableView;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        // The area the panel uncovers must be drawn while it moves.
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            if (child.getVisibility() == View.INVISIBLE) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if (state != ViewDragHelper.STATE_IDLE || panel.slideableView == null) {
            return;
        }
        panel.slideOffset = panel.positionToOffset(panel.slideableView.getTop());
        panel.applyParallax();
        if (panel.slideOffset >= 1.0f) {
            panel.updateChildVisibility();
            ClockStyleSlidingPanel.updatePanelState(panel, PanelState.EXPANDED);
        } else if (panel.slideOffset == 0.0f) {
            ClockStyleSlidingPanel.updatePanelState(panel, PanelState.COLLAPSED);
        } else if (panel.slideOffset < 0.0f) {
            ClockStyleSlidingPanel.updatePanelState(panel, PanelState.HIDDEN);
            panel.slideableView.setVisibility(View.INVISIBLE);
        } else {
            panel.updateChildVisibility();
            ClockStyleSlidingPanel.updatePanelState(panel, PanelState.ANCHORED);
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        ClockStyleSlidingPanel.onPanelDragged(panel, top);
        panel.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // A fling towards opening (up with bottom gravity) opens the panel, one the other way
        // closes it; without a fling it settles at the nearer end.
        float direction = panel.isBottomGravity ? -yvel : yvel;
        float anchor = panel.slideRange;
        float target;
        if (direction > 0.0f) {
            target = panel.slideOffset <= anchor ? anchor : 1.0f;
        } else if (direction < 0.0f) {
            target = panel.slideOffset >= anchor ? anchor : 0.0f;
        } else if (panel.slideOffset >= (1.0f + anchor) / 2.0f) {
            target = 1.0f;
        } else if (panel.slideOffset >= anchor / 2.0f) {
            target = anchor;
        } else {
            target = 0.0f;
        }
        panel.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), panel.computeSlidePosition(target));
        panel.invalidate();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return panel.anchorOffset;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        int collapsedTop = panel.computeSlidePosition(0.0f);
        int expandedTop = panel.computeSlidePosition(1.0f);
        return panel.isBottomGravity
                ? Math.min(Math.max(top, expandedTop), collapsedTop)
                : Math.min(Math.max(top, collapsedTop), expandedTop);
    }
}
