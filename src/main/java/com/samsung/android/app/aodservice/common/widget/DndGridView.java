package com.samsung.android.app.aodservice.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The world clock grid. After each layout it lists its item views in adapter order with their
 * bounds; while the settings panel is collapsed the owner keeps the bounds scaled by
 * sCollapsedScale. AOD text scaling leaves the grid's children untouched.
 */
public class DndGridView extends GridView {
    public static float sCollapsedScale = 0.5f;
    public final ArrayList<View> itemViews = new ArrayList<>();
    public final ArrayList<Rect> mChildRects = new ArrayList<>();
    public final ArrayList<Rect> mScaledChildRects = new ArrayList<>();
    public boolean mPanelCollapsed;
    public boolean mEditMode;

    public DndGridView(Context context) {
        super(context);
    }

    public DndGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditMode(boolean editMode) {
        this.mEditMode = editMode;
    }

    /** The item view at an adapter position, or null when that position has no view on screen. */
    public View getViewForIndex(int index) {
        int child = index - getFirstVisiblePosition();
        return (child < 0 || child >= getChildCount()) ? null : getChildAt(child);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        itemViews.clear();
        mChildRects.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemViews.add(child);
            mChildRects.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
    }
}
