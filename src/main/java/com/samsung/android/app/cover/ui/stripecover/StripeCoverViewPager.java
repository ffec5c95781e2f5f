/*
 * Adapts a view pager for the stripe cover: it scales its touch slop to the display, and while the
 * user drags it snaps the current page toward the direction the scroll offset is moving.
 */
package com.samsung.android.app.cover.ui.stripecover;

import android.content.Context;
import android.util.AttributeSet;

import app.util.ClockLog;
import app.util.ClockPackUtils;

import com.samsung.android.uniform.widget.welvavik.AODWelvaVikViewPager;

import sem.SemViewPager;

public class StripeCoverViewPager extends AODWelvaVikViewPager {
    /**
     * Offset from the previous onPageScrolled call; comparing it with the new offset gives the
     * drag direction.
     */
    public float lastPositionOffset = 0.0f;

    public StripeCoverViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int widthOfSize = ClockPackUtils.getLogicalSize().getWidth();
        if (widthOfSize == 0) {
            ClockLog.logDebug("StripeCoverViewPager", "init widthOfSize is 0");
        } else {
            // Integer ratio of physical to logical width that multiplies the default slop; 1080 px
            // over a logical width of 360 gives 3, and 1000 over 360 truncates to 2.
            int width = getResources().getDisplayMetrics().widthPixels / widthOfSize;
            SemViewPager.seslSetTouchSlop(this, SemViewPager.seslGetTouchSlop(this) * width);
        }
        // Set in both branches, including when the logical width is zero.
        SemViewPager.seslSetTouchSlopRatio(this, 10.0f);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // For example, at position 2 an offset rising from 0.10 to 0.30 selects page 3, while one
        // falling from 0.50 to 0.40 selects page 2.
        if (this.scrollState == SCROLL_STATE_DRAGGING) {
            // While dragging, move to the page the offset is heading towards
            if (positionOffset < this.lastPositionOffset && ((double) positionOffset) < 0.99d) {
                setCurrentItem(position);
            } else if (positionOffset > this.lastPositionOffset && ((double) positionOffset) > 0.02d) {
                setCurrentItem(position + 1);
            }
        }
        // Updated on every call, even when not dragging, so the first drag step compares against
        // the latest offset.
        this.lastPositionOffset = positionOffset;
    }
}
