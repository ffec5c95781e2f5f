/*
 * Applies each DashBoardState that the view model posts to the dashboard views, which
 * WelvaVikDashBoardView.createView assigns to the public view fields after every inflation. On
 * each change it sets the root view's background, padding and alpha. It moves the fullscreen clock
 * page into an empty clock container, scrolls back to the top on request, and syncs the shared
 * PageAdapter's id list with the state's page order. The view fields stay null until createView
 * runs, so each step skips a view that is not there yet.
 */
package com.samsung.android.app.welvavik.dash;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.utils.FaceLog;

import com.samsung.android.app.welvavik.pages.PageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class DashBoardObserver implements Observer {
    /**
     * Location used to fetch the clock page; PageAdapter binds its pages at the same FULLSCREEN
     * location.
     */
    public static final PageLocation fullscreenLocation = PageLocation.FULLSCREEN;
    /**
     * Assigned by createView on each inflation. Because View.inflate is given a root there, this
     * is the dashboard LinearLayout itself.
     */
    public View view;
    public FrameLayout clockContainer;
    public RecyclerView pagesContainer;
    public NestedScrollView scrollView;
    /**
     * Latest state; stored before any view is touched so the later steps read the new values
     * through it.
     */
    public DashBoardState state;
    public final WelvaVikPagesController pagesController;
    public final PluginKeyguardStatusView.Callback statusCallback;
    /**
     * Not final because createView builds a new adapter if this one is null.
     */
    public PageAdapter pageAdapter;

    public DashBoardObserver(WelvaVikPagesController pagesController, PluginKeyguardStatusView.Callback statusCallback) {
        this.pagesController = pagesController;
        this.statusCallback = statusCallback;
        this.pageAdapter = new PageAdapter(pagesController, statusCallback);
    }

    @Override
    public final void onChanged(Object object) {
        // The cast assumes the observed LiveData only carries DashBoardState; any other value
        // throws ClassCastException here.
        DashBoardState newState = (DashBoardState) object;
        FaceLog.debug("WelvaVikDashBoardObserver", "onChanged " + newState.toString());
        this.state = newState;
        View rootView = this.view;
        if (rootView != null) {
            rootView.setBackgroundResource(newState.backgroundRes);
            // Padding is set only when top or bottom differ, so an unchanged state does not
            // request a new layout. Left and right keep the view's current values.
            if (this.view.getPaddingTop() != this.state.paddingTop || this.view.getPaddingBottom() != this.state.paddingBottom) {
                View paddedView = this.view;
                paddedView.setPadding(paddedView.getPaddingLeft(), this.state.paddingTop, this.view.getPaddingRight(), this.state.paddingBottom);
            }
            float alpha = this.view.getAlpha();
            float targetAlpha = this.state.alpha;
            if (alpha != targetAlpha) {
                this.view.setAlpha(targetAlpha);
            }
        }
        ViewGroup clockContainer = this.clockContainer;
        // The clock is moved in only while the container has no children, so repeated changes
        // never add it twice. A freshly inflated layout has an empty container, so it receives the
        // clock on the next change.
        if (clockContainer != null && clockContainer.getChildCount() == 0) {
            this.clockContainer.removeAllViews();
            View clockView = this.pagesController.getPage(fullscreenLocation, "servicebox_clock");
            if (clockView != null) {
                // A view can have only one parent, and the clock page may still sit in the
                // container of a previously inflated layout. Without this detach, addView would
                // throw IllegalStateException.
                ViewParent viewParent = clockView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(clockView);
                }
                this.clockContainer.addView(clockView);
            }
        }
        View scrollView = this.scrollView;
        // The scroll is reset only when requested and not already at 0.
        if (scrollView != null && this.state.scrollToTop && scrollView.getScrollY() != 0) {
            this.scrollView.setScrollY(0);
        }
        ViewGroup pagesContainer = this.pagesContainer;
        // The list is rebuilt when the RecyclerView's child count differs from the order size, or
        // when needReorder forces it. Example: order [a, b, c], 3 children and needReorder false
        // means the step is skipped.
        if (pagesContainer != null && (pagesContainer.getChildCount() != this.state.pagesOrder.size() || this.state.needReorder)) {
            PageAdapter adapter = this.pageAdapter;
            Collection pagesOrder = this.state.pagesOrder;
            // Keeps the ids of pages the adapter can show: known to the pages controller and supported.
            List list = (List) pagesOrder.stream().filter(id -> {
                PageItem item = adapter.pagesController.pageItems.get(id);
                return item != null && item.isSupported();
            }).collect(Collectors.toList());
            ArrayList pageIds = adapter.pageIds;
            // Example: order [a, x, b], where x is unknown to the controller, filters to [a, b].
            // If pageIds already holds [a, b], nothing is notified.
            if (!pageIds.equals(list)) {
                // The final list is refilled in place because the adapter reads the same instance
                // in getItemCount and onBindViewHolder.
                pageIds.clear();
                pageIds.addAll(list);
                adapter.notifyDataSetChanged();
                FaceLog.debug("WelvaVikDashBoardPageRecyclerAdapter", "updateData data=" + pageIds);
            } else {
                FaceLog.debug("WelvaVikDashBoardPageRecyclerAdapter", "updateData - it is same and skips : pageOrder= " + pagesOrder);
            }
        }
    }
}
