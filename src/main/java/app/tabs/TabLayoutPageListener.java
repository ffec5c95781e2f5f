/*
 * Mirrors ViewPager page changes onto a TabLayout held through a WeakReference, so the listener
 * does not keep the layout alive and does nothing once it has been collected. The last two scroll
 * states are kept because the flags passed to the layout depend on whether a settle followed a
 * drag or began from idle.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public int previousScrollState;
    public int scrollState;
    public final WeakReference tabLayoutRef;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference(tabLayout);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // ViewPager states are 0 idle, 1 dragging and 2 settling.
        this.previousScrollState = this.scrollState;
        this.scrollState = i;
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        // Skips the tab that is already selected and ignores page indices beyond the tab count.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != i && i < tabLayout.getTabCount()) {
            int i2 = this.scrollState;
            // The flag is true when idle, or when settling straight from idle, as on a
            // programmatic page change.
            tabLayout.selectTab(tabLayout.getTabAt(i), i2 == 0 || (i2 == 2 && this.previousScrollState == 0));
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int positionOffsetPixels) {
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null) {
            int i2 = this.scrollState;
            // Settling after a drag passes true and true, settling straight from idle passes false
            // and false, and dragging passes true and true.
            tabLayout.setScrollPosition(i, f, i2 != 2 || this.previousScrollState == 1, (i2 == 2 && this.previousScrollState == 0) ? false : true);
        }
    }
}
