/*
 * Implements androidx.viewpager.widget.f_2, keeping a fixed TabLayout and a public
 * pendingSelection flag.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

public final class TabPageListener implements androidx.viewpager.widget.f_2 {
    public boolean pendingSelection;
    public final TabLayout tabLayout;

    public TabPageListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
