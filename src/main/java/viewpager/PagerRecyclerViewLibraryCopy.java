package viewpager;

import android.view.accessibility.AccessibilityEvent;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moved unchanged from PagerRecyclerView: its calls into ViewPager2's private accessibility
 * provider (field v), which the served ViewPager2 keeps private. PagerRecyclerView now reads the
 * current item and user-input flag through ViewPager2's public API.
 */
final class PagerRecyclerViewLibraryCopy {
    public final ViewPager2 pager;

    PagerRecyclerViewLibraryCopy(ViewPager2 pager) {
        this.pager = pager;
    }

    public final CharSequence getAccessibilityClassName() {
        // null check on the pager's accessibility provider
        pager.v.getClass();
        return null;
    }

    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        ViewPager2 viewPager2 = pager;
        viewPager2.v.t(event);
    }
}
