/*
 * Snaps a ViewPager2's pages like PagerSnapHelper, except that no snap view is reported while the
 * pager is fake dragging, so the fake drag is not pulled onto a page.
 */
package viewpager;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PageSnapHelper extends PagerSnapHelper {
    public final ViewPager2 pager;

    public PageSnapHelper(ViewPager2 viewPager2) {
        pager = viewPager2;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return pager.isFakeDragging() ? null :
                super.findSnapView(layoutManager);
    }
}
