/*
 * A ViewPager for the face pages that adds a custom scroller, a bitmask of scroll-blocking reasons
 * and wrap-content height measuring. Both touch entry points record the page a gesture started on
 * and block scrolling under reason 2 once the current item is one page away. So one gesture
 * advances at most one page, until the next ACTION_DOWN clears that reason. Reflection through a
 * lazily created, shared ViewPagerClass replaces the private mScroller and reaches
 * setCurrentItemInternal. The page-change listener is added on attach and removed on detach.
 */
package com.samsung.android.uniform.widget.welvavik;

import app.reflect.ViewPagerClass;
import app.animation.ScrollInterpolator;
import app.util.ClockLog;
import app.util.LogLevel;
import app.sticker.PageChangeListener;
import app.reflection.ReflectionHelper;

import aod.welvavik.page.WelvaVikPage;
import aod.welvavik.page.FacePageAdapter;
import aod.welvavik.page.FixedScroller;
import aod.welvavik.page.PagerAnimatorListener;
import aod.welvavik.page.PagerChangeListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AODWelvaVikViewPager extends ViewPager {
    private static final String TAG = "AODWelvaVikViewPager";

    public static final int DEFAULT_FLAGS = 0;
    public int scrollState;
    public int targetPage;
    public PagerChangeListener pagerChangeListener;
    /**
     * Bit set of active blocking reasons; scrolling is allowed only while it is 0.
     */
    public int scrollBlockReason = 0;
    public int scrollStartPage = 0;
    public final PageChangeListener pageChangeListener = new PageChangeListener(1, this);

    public AODWelvaVikViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        FixedScroller scroller = new FixedScroller(getContext(), new ScrollInterpolator());
        ReflectionHelper reflection;
        // The shared ViewPagerClass is created at most once, under a lock on its class, and
        // setItemByForce reuses it.
        synchronized (ViewPagerClass.class) {
            if (ViewPagerClass.instance == null) {
                ViewPagerClass.instance = new ViewPagerClass();
            }
            reflection = ViewPagerClass.instance;
        }
        // Replace the pager's own scroller
        reflection.setFieldValue(this, scroller, "mScroller");
        // The view animator uses the same interpolator type as the replacement scroller.
        animate().setInterpolator(new ScrollInterpolator());
    }

    public static String currentPageKeyOf(AODWelvaVikViewPager pager) {
        return pager.getCurrentPageKey();
    }

    /**
     * Maps ViewPager scroll states 0, 1 and 2 to IDLE, DRAGGING and SETTLING; any other value is
     * printed as its number.
     */
    public static String scrollStateToString(int state) {
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    return String.valueOf(state);
                }
                return "SETTLING";
            }
            return "DRAGGING";
        }
        return "IDLE";
    }

    private String getCurrentPageKey() {
        int currentItem = getCurrentItem();
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof FacePageAdapter) {
            WelvaVikPage page = ((FacePageAdapter) adapter).getPageAt(currentItem);
            if (page == null) {
                return null;
            }
            String pageKey = page.getPageKey();
            // The clone page is reported under the key servicebox_clock. The method returns null
            // when the adapter is not a FacePageAdapter or has no page at the current index.
            return TextUtils.equals("clone", pageKey) ? "servicebox_clock" : pageKey;
        }
        return null;
    }

    public final boolean isScrollAllowed() {
        ClockLog.log(TAG, "mScrollBlockReason = " + scrollBlockReason, LogLevel.IMPORTANT);
        return scrollBlockReason == 0;
    }

    public final void setItemByForce(int item, boolean smoothScroll) {
        ClockLog.logInfo(TAG, "setItemByForce: ");
        ReflectionHelper reflection;
        synchronized (ViewPagerClass.class) {
            if (ViewPagerClass.instance == null) {
                ViewPagerClass.instance = new ViewPagerClass();
            }
            reflection = ViewPagerClass.instance;
        }
        Class[] types = new Class[3];
        types[0] = int.class;
        types[2] = types[1] = boolean.class;
        // Calls ViewPager's private setCurrentItemInternal(int, boolean, boolean) with the last
        // argument true, so the pager does not return early when item is already the current one.
        reflection.invokeMethod(this, "setCurrentItemInternal", types, item, smoothScroll, Boolean.TRUE);
    }

    public final void setScrollEnabled(int reason, boolean enabled) {
        ClockLog.logInfo(TAG, "setScrollEnabled: " + enabled);
        // Reasons are bit flags: enabling clears the reason's bits and disabling sets them. With
        // scrollBlockReason 3, setScrollEnabled(2, true) leaves 3 & ~2 = 1, so scrolling stays
        // blocked by reason 1.
        scrollBlockReason = enabled ? ~reason & scrollBlockReason : reason | scrollBlockReason;
    }

    public int getHomePageIndex() {
        return 0;
    }

    public int getTargetPage() {
        return targetPage;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        ClockLog.logInfo(TAG, "onInterceptTouchEvent: action = "
                + (action != 0 ? action != 1 ? action != 2 ? String.valueOf(action) : "MOVE" : "UP" : "DOWN")
                + ", mScrollState = " + scrollStateToString(scrollState) + ", mTargetPage = " + targetPage
                + ", currentItem = " + getCurrentItem() + ", mScrollStartPage = " + scrollStartPage);
        try {
            // A new gesture records its start page and lifts only reason 2. For later events, once
            // the current item is exactly one page from the start, reason 2 blocks further
            // scrolling: a drag that begins on page 3 is blocked as soon as page 4 becomes
            // current.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                scrollStartPage = getCurrentItem();
                setScrollEnabled(2, true);
            } else if (Math.abs(scrollStartPage - getCurrentItem()) == 1) {
                setScrollEnabled(2, false);
            }
            // While blocked, the event is neither intercepted nor passed to ViewPager.
            return isScrollAllowed() && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            ClockLog.logError(TAG, "IllegalArgumentException = " + e.toString());
            return false;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Only an AT_MOST height is changed. Each child is measured at the pager's exact width and
        // at most its measured height, and the tallest child's height is used: children of 120 and
        // 300 px give 300, and if all measure 0 the super height is kept.
        if (mode == View.MeasureSpec.AT_MOST) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
            int childCount = getChildCount();
            if (childCount > 0) {
                // Wrap the height to the tallest child
                int maxHeight = 0;
                for (int index = 0; index < childCount; index++) {
                    View child = getChildAt(index);
                    child.measure(widthSpec,
                            View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.AT_MOST));
                    int childHeight = child.getMeasuredHeight();
                    if (maxHeight < childHeight) {
                        maxHeight = childHeight;
                    }
                }
                if (maxHeight != 0) {
                    measuredHeight = maxHeight;
                }
            }
            // Measuring again with exact specs makes ViewPager lay out its pages at the final
            // size.
            super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        ClockLog.logInfo(TAG, "onTouchEvent: action = "
                + (action != 0 ? action != 1 ? action != 2 ? String.valueOf(action) : "MOVE" : "UP" : "DOWN")
                + ", mScrollState = " + scrollStateToString(scrollState) + ", mTargetPage = " + targetPage
                + ", currentItem = " + getCurrentItem() + ", mScrollStartPage = " + scrollStartPage);
        try {
            // Repeats the start-page rule of onInterceptTouchEvent, so events delivered straight
            // to onTouchEvent are checked too.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                scrollStartPage = getCurrentItem();
                setScrollEnabled(2, true);
            } else if (Math.abs(scrollStartPage - getCurrentItem()) == 1) {
                setScrollEnabled(2, false);
            }
            return isScrollAllowed() && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            ClockLog.logError(TAG, "IllegalArgumentException = " + e.toString());
            return false;
        }
    }

    public void setAlphaTransition(boolean enabled) {
        // Passing null as the transformer removes any earlier one, so disabling restores plain
        // paging.
        setPageTransformer(false, enabled ? new com.bumptech.glide.manager.l_2(25, this) : null);
    }

    public void setPagerAnimatorListener(PagerAnimatorListener listener) {}

    public void setPagerChangeListener(PagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }
}
