package com.samsung.android.app.aodservice.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;

/**
 * The world clock grid. It holds one item view for each adapter position, in adapter order
 * (itemViews): they are built from the adapter as soon as it is set, and built again at each change
 * of its data, so its owner reaches them before the first layout. They are laid out in rows of
 * android:numColumns (1 unless given). After each layout mChildRects holds their bounds; while the
 * settings panel is collapsed the owner keeps the bounds scaled by sCollapsedScale. AOD text scaling
 * leaves the grid's children untouched.
 */
public class DndGridView extends ViewGroup {
    public static float sCollapsedScale = 0.5f;
    public final ArrayList<View> itemViews = new ArrayList<>();
    public final ArrayList<Rect> mChildRects = new ArrayList<>();
    public final ArrayList<Rect> mScaledChildRects = new ArrayList<>();
    public boolean mPanelCollapsed;
    public boolean mEditMode;
    private final int numColumns;
    private Adapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItemViews();
        }
    };

    public DndGridView(Context context) {
        this(context, null);
    }

    public DndGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numColumns});
        numColumns = Math.max(1, a.getInt(0, 1));
        a.recycle();
    }

    public void setEditMode(boolean editMode) {
        this.mEditMode = editMode;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        buildItemViews();
    }

    /** Each position's view, new from the adapter (a removed city's view keeps no holder to reuse). */
    private void buildItemViews() {
        itemViews.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            itemViews.add(view);
            addView(view);
        }
    }

    /** The item view at an adapter position, or null when the adapter has no such position. */
    public View getViewForIndex(int index) {
        return index < 0 || index >= itemViews.size() ? null : itemViews.get(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columnSpec = MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()) / numColumns, MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            View child = itemViews.get(i);
            child.measure(columnSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % numColumns == numColumns - 1 || i == itemViews.size() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mChildRects.clear();
        int columnWidth = (right - left - getPaddingLeft() - getPaddingRight()) / numColumns;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            View child = itemViews.get(i);
            int column = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? numColumns - 1 - i % numColumns : i % numColumns;
            int x = getPaddingLeft() + column * columnWidth;
            child.layout(x, y, x + columnWidth, y + child.getMeasuredHeight());
            mChildRects.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % numColumns == numColumns - 1) {
                y += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
