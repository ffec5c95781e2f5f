package viewpager;

import androidx.viewpager2.widget.ViewPager2;

/** A page-change callback of a ViewPager2, under the name the pages keep it by. */
public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
}
