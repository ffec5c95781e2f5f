package viewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerView extends RecyclerView {
    public final ViewPager2 pager;

    public PagerRecyclerView(ViewPager2 viewPager2, Context context) {
        super(context, null);
        pager = viewPager2;
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        ViewPager2 viewPager2 = pager;
        // From and to index are both the current item, so the event reports a single item.
        event.setFromIndex(viewPager2.getCurrentItem());
        event.setToIndex(viewPager2.getCurrentItem());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While user input is disabled, touches are neither intercepted nor consumed, here or in
        // onTouchEvent.
        return pager.isUserInputEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return pager.isUserInputEnabled() && super.onTouchEvent(event);
    }
}
