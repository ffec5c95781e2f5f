package viewpager;

import android.view.View;

import androidx.recyclerview.widget.f1_2;
import androidx.recyclerview.widget.m0_2;
import androidx.viewpager2.widget.ViewPager2;

public final class PageSnapHelper extends m0_2 {
    public final ViewPager2 pager;

    public PageSnapHelper(ViewPager2 viewPager2) {
        pager = viewPager2;
    }

    /**
     * No snap target while the flag reads disabled; otherwise the inherited choice stands.
     */
    @Override
    public final View e(f1_2 layoutManager) {
        return ((FeatureFlags) pager.p.e).disabled ? null :
                super.e(layoutManager);
    }
}
