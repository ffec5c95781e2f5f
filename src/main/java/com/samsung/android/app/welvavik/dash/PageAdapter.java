/*
 * RecyclerView adapter that shows dashboard pages by id. DashBoardObserver fills pageIds and calls
 * notifyDataSetChanged. Each bind looks the id up in the pages controller, gets or creates its
 * FULLSCREEN page view in the DASHBOARD state, and moves that view into the holder's container. It
 * also sets the container's padding and minimum height and the page's background. Holders wrap
 * plain FrameLayouts created in onCreateViewHolder.
 */
package com.samsung.android.app.welvavik.dash;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageItem;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.ArrayList;

public final class PageAdapter extends RecyclerView.Adapter {
    /**
     * Shared with DashBoardObserver, which mutates it in place; getItemCount is its size, and
     * position indexes into it.
     */
    public final ArrayList pageIds = new ArrayList<>();
    public final WelvaVikPagesController pagesController;
    public final PluginKeyguardStatusView.Callback keyguardCallback;

    public PageAdapter(WelvaVikPagesController pagesController, PluginKeyguardStatusView.Callback keyguardCallback) {
        this.pagesController = pagesController;
        this.keyguardCallback = keyguardCallback;
    }

    // item count
    @Override
    public final int getItemCount() {
        return this.pageIds.size();
    }

    // binds the page view of the given position into its holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup itemContainer = ((PageViewHolder) holder).itemContainer;
        // Cleared first because a recycled holder still contains the page of its previous
        // position.
        itemContainer.removeAllViews();
        String pageId = (String) this.pageIds.get(position);
        PageLocation location = PageLocation.FULLSCREEN;
        PageState state = PageState.DASHBOARD;
        WelvaVikPagesController pagesController = this.pagesController;
        PageItem pageItem;
        View view;
        // The id is checked again at bind time. If it is missing or unsupported, view stays null
        // and the container is left empty.
        if (pagesController.pageItems.containsKey(pageId)
                && (pageItem = pagesController.pageItems.get(pageId)) != null && pageItem.isSupported()) {
            view = pageItem.getOrCreatePage(location, state);
        } else {
            view = null;
        }
        FaceLog.debug("WelvaVikDashBoardPageRecyclerAdapter", "onBindViewHolder : data=" + pageId + ", page=" + view);
        if (view != null) {
            // The page view may still be attached to another parent, such as a holder used for
            // another position. It is detached first, since addView throws for a view that already
            // has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            itemContainer.addView(view);
            Resources resources = itemContainer.getContext().getResources();
            // Bottom padding acts as the divider between items. The minimum height keeps a short
            // page at the standard page height.
            itemContainer.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.dashboard_item_divider_padding));
            itemContainer.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.welvavik_page_height));
            // With a white keyguard wallpaper the page gets the white item background. Otherwise
            // its background is cleared, so a page reused after a wallpaper change does not keep
            // the old drawable.
            if (this.keyguardCallback.isWhiteKeyguardWallpaper("background")) {
                view.setBackgroundResource(R.drawable.dashboard_item_white_background);
            } else {
                view.setBackground(null);
            }
        }
    }

    // creates a holder wrapping an empty full-width container
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        FrameLayout frameLayout = new FrameLayout(recyclerView.getContext());
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so each row spans the list and
        // grows with its page.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        return new PageViewHolder(frameLayout);
    }
}
