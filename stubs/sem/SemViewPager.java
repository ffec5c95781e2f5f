// Stand-in for the touch-slop members of the vendor fork of androidx ViewPager that the stock
// androidx ViewPager lacks (pager.seslX(..) becomes SemViewPager.seslX(pager, ..)).
package sem;

import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public final class SemViewPager {
    private SemViewPager() {
    }

    /** The paging touch slop the stock ViewPager uses. */
    public static int seslGetTouchSlop(ViewPager pager) {
        return ViewConfiguration.get(pager.getContext()).getScaledPagingTouchSlop();
    }

    /** The stock ViewPager keeps its slop private and fixed. */
    public static void seslSetTouchSlop(ViewPager pager, int touchSlop) {
    }

    /** The stock ViewPager has no slop ratio. */
    public static void seslSetTouchSlopRatio(ViewPager pager, float ratio) {
    }
}
