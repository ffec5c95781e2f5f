// Stand-in for the vendor member seslSetSubTabStyle() on material's TabLayout, which the served material
// library lacks; stock tabs have a single style.
package sem;

import com.google.android.material.tabs.TabLayout;

public final class SemTabLayout {
    private SemTabLayout() {
    }

    /** Stock tabs keep their one style. */
    public static void seslSetSubTabStyle(TabLayout tabLayout) {
    }
}
