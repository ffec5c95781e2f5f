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
        // null check on the pager's accessibility provider
        pager.v.getClass();
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        ViewPager2 viewPager2 = pager;
        // From and to index are both pager.f, so the event reports a single item.
        event.setFromIndex(viewPager2.f);
        event.setToIndex(viewPager2.f);
        viewPager2.v.t(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While pager.t is false, touches are neither intercepted nor consumed, here or in
        // onTouchEvent.
        return pager.t && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return pager.t && super.onTouchEvent(event);
    }
}
