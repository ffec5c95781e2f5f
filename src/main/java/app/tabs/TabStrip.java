/*
 * Lays out the row of tab views inside a TabLayout and rewrites each child's width while
 * measuring, reading and sometimes writing the parent layout's mode fields. When tabLayout.z is 11
 * or 12, the available width is split among the tabs. When w, z or V match the other cases, every
 * tab gets the width of the widest one if that fits; otherwise the layout's w is set to 0. Child
 * widths are set first, and the strip then measures again so the new widths take effect.
 */
package app.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import com.bumptech.glide.e_2;

public final class TabStrip extends LinearLayout {
    public static final int DEFAULT_TAB_INDEX = 0;
    public final TabLayout tabLayout;

    public TabStrip(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // LinearLayout skips its own drawing by default; clearing that flag lets this strip draw.
        setWillNotDraw(false);
    }

    /**
     * Keeps the left and right of tabLayout.o's bounds, sets the top to 0 and the bottom to the
     * given height, then requests a new layout.
     */
    public final void setIndicatorHeight(int i) {
        Rect bounds = this.tabLayout.o.getBounds();
        this.tabLayout.o.setBounds(bounds.left, 0, bounds.right, i);
        requestLayout();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Only an exact width spec (MeasureSpec.EXACTLY) is reworked; any other spec keeps the
        // plain LinearLayout result.
        if (View.MeasureSpec.getMode(i) != 1073741824) {
            return;
        }
        TabLayout tabLayout = this.tabLayout;
        int i3 = tabLayout.z;
        if (i3 == 11 || i3 == 12) {
            tabLayout.i();
            int width;
            // The width to fill comes from tabLayout.d0 when c0 is set, and from the spec
            // otherwise.
            if (tabLayout.c0) {
                width = tabLayout.d0;
            } else {
                width = View.MeasureSpec.getSize(i);
            }
            int childCount = getChildCount();
            int[] iArr = new int[childCount];
            boolean z = true;
            int i4 = 0;
            for (int i5 = 0; i5 < childCount; i5++) {
                View childAt = getChildAt(i5);
                if (childAt.getVisibility() == 0) {
                    // Each visible child is measured in unspecified mode, and its width plus b0_3
                    // on both sides is recorded; hidden children keep 0.
                    childAt.measure(View.MeasureSpec.makeMeasureSpec(tabLayout.t, 0), i2);
                    int measuredWidth = childAt.getMeasuredWidth();
                    int i6 = tabLayout.b0_3;
                    iArr[i5] = measuredWidth + (i6 * 2);
                    i4 += iArr[i5];
                }
            }
            int i7 = width / childCount;
            // When the natural widths exceed the space, each tab keeps its natural width and the
            // strip is measured at the total, wider than the available width.
            if (i4 > width) {
                for (int i8 = 0; i8 < childCount; i8++) {
                    ((LinearLayout.LayoutParams) getChildAt(i8).getLayoutParams()).width = iArr[i8];
                }
            } else {
                // Example with 1000 px and natural widths 200, 150, 300 and 100: the total of 750
                // fits, and the equal share is 250. Because 300 exceeds 250, each tab grows by
                // (1000 - 750) / 4 = 62. If no tab exceeded 250, all four would get 250. Mode 12
                // always stretches.
                if (tabLayout.z == 11) {
                    // Only stretch when some tab is wider than an equal share
                    int i9 = 0;
                    while (true) {
                        if (i9 >= childCount) {
                            z = false;
                            break;
                        } else if (iArr[i9] > i7) {
                            break;
                        } else {
                            i9++;
                        }
                    }
                }
                if (z) {
                    int i10 = (width - i4) / childCount;
                    for (int i11 = 0; i11 < childCount; i11++) {
                        ((LinearLayout.LayoutParams) getChildAt(i11).getLayoutParams()).width = iArr[i11] + i10;
                    }
                } else {
                    for (int i12 = 0; i12 < childCount; i12++) {
                        ((LinearLayout.LayoutParams) getChildAt(i12).getLayoutParams()).width = i7;
                    }
                }
            }
            // Measures again at the larger of the total and the available width, so the rewritten
            // child widths apply.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(i4 > width ? i4 : width, 1073741824), i2);
        } else if (tabLayout.w != 1 && i3 != 2 && tabLayout.V != 1) {
        } else {
            int childCount2 = getChildCount();
            // Children are reset to wrap content with no weight and measured unconstrained, so the
            // widest natural tab can be found.
            if (tabLayout.w == 0 && tabLayout.V == 1) {
                for (int i13 = 0; i13 < childCount2; i13++) {
                    View childAt2 = getChildAt(i13);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt2.getLayoutParams();
                    layoutParams.width = -2;
                    layoutParams.weight = 0.0f;
                    childAt2.measure(View.MeasureSpec.makeMeasureSpec(0, 0), i2);
                }
            }
            int i14 = 0;
            for (int i15 = 0; i15 < childCount2; i15++) {
                View childAt3 = getChildAt(i15);
                if (childAt3.getVisibility() == 0) {
                    i14 = Math.max(i14, childAt3.getMeasuredWidth());
                }
            }
            // With no visible child of positive width, nothing is changed.
            if (i14 <= 0) {
                return;
            }
            int sidePadding = (int) e_2.dpToPx(getContext(), 16);
            boolean z2 = true;
            // Equal widths are used only if the count times the widest tab fits within the
            // measured width less 16 dp on each side. For example, 3 tabs with a widest of 300 px
            // fit in 1080 px with 48 px padding per side, since 900 ≤ 984.
            if (i14 * childCount2 <= getMeasuredWidth() - (sidePadding * 2)) {
                z2 = false;
                for (int i16 = 0; i16 < childCount2; i16++) {
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) getChildAt(i16).getLayoutParams();
                    if (layoutParams2.width != i14 || layoutParams2.weight != 0.0f) {
                        layoutParams2.width = i14;
                        layoutParams2.weight = 0.0f;
                        z2 = true;
                    }
                }
                if (tabLayout.w == 0 && tabLayout.V == 1) {
                    tabLayout.w = 1;
                }
            } else {
                tabLayout.w = 0;
                tabLayout.x(false);
            }
            // The second pass runs only when some child's width or weight changed, or after the
            // fallback branch.
            if (z2) {
                super.onMeasure(i, i2);
            }
        }
    }

    @Override
    public final void onRtlPropertiesChanged(int i) {
        super.onRtlPropertiesChanged(i);
    }
}
