package com.samsung.android.app.cover.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots for the cover face widget pager: one dot per page, the selected one opaque
 * and the others dimmed. The stripe cover (type 15) stacks the dots vertically.
 */
public class CoverPageIndicator extends LinearLayout {
    public int coverType;
    public int pageCount;
    public int selectedPosition;

    public CoverPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
        setOrientation(coverType == 15 ? VERTICAL : HORIZONTAL);
    }

    /** Rebuilds the dots when the count changes; the selection is kept inside the new range. */
    public void setPageCount(int pageCount) {
        if (this.pageCount == pageCount && getChildCount() == pageCount) {
            return;
        }
        this.pageCount = pageCount;
        removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xffffffff);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, lp);
        }
        if (selectedPosition >= pageCount) {
            selectedPosition = 0;
        }
        setSelectedPosition(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1.0f : 0.4f);
        }
    }
}
