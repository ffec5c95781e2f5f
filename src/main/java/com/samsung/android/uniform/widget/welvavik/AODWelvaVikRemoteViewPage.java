/*
 * Shows a remote view supplied by the page controller inside a pager page, with a loading view as
 * fallback. applyPageParams derives the page location from the category and pulls the view.
 * onAttachedToWindow registers an observer under that location on the page's RemoteViewsItem, so
 * later changes call updateRemoteViews again, and onDetachedFromWindow removes it.
 * updateRemoteViews swaps the holder's child only when the controller returns a different view
 * instance. Location-dependent work does nothing until applyPageParams has set pageType, and
 * welvaVikController must be assigned before then.
 */
package com.samsung.android.uniform.widget.welvavik;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import aod.welvavik.page.WelvaVikPage;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.pages.PageItem;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteViewsItem;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.solution.tsp.TouchAction;

import fendedex.PluginEntry;
import locator.ComponentRegistry;
import cover.faceview.ViewBinder;

public class AODWelvaVikRemoteViewPage extends WelvaVikPage {
    private static final String TAG = "AODWelvaVikRemoteViewPage";

    public static final int DEFAULT_FLAGS = 0;

    public PageLocation pageType;
    public FrameLayout contentContainer;
    public ViewGroup remoteViewHolder;
    public TextView loadingView;
    public WelvaVikController welvaVikController;
    /**
     * The view last placed in the holder, compared by identity so the same instance is not
     * detached and re-added.
     */
    public View remoteView;

    /** Told by the remote-views item when the views of this page's location change. */
    public final java.util.function.Consumer observer = views -> updateRemoteViews();

    public AODWelvaVikRemoteViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers a ViewBinder for this page with the shared component registry as soon as the
        // page is constructed.
        ComponentRegistry.INSTANCE.register(new ViewBinder(22, this));
    }

    @Override
    public final void applyColorScheme(int colorScheme) {
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final void applyPageParams(PluginEntry data) {
        super.applyPageParams(data);
        if (data == null) {
            return;
        }
        // pageType is set only here; until then updateRemoteViews and both attach hooks do
        // nothing.
        pageType = WelvaVikPage.toPageEnum(category);
        updateRemoteViews();
    }

    public final void updateRemoteViews() {
        if (pageType == null || remoteViewHolder == null) {
            return;
        }
        String key = getPageKey();
        ClockLog.log(TAG, "getRemoteViews: " + key + " - " + pageType, LogLevel.IMPORTANT);
        View view;
        // A positive debug location property makes every page fetch the FULLSCREEN views instead
        // of those for its own location.
        if (AodDebugProperties.coverRemoteViewLocation > 0) {
            view = welvaVikController.getRemoteViews(PageLocation.FULLSCREEN, key);
        } else {
            view = welvaVikController.getRemoteViews(pageType, key);
        }
        // With no view, the holder is emptied and hidden and the loading view is shown. remoteView
        // is cleared, so the next non-null view is never skipped as "same".
        if (view == null) {
            ClockLog.logWarn(TAG, "updateRemoteViews: [" + getPageKey() + "] on " + pageType + " is null");
            remoteView = null;
            remoteViewHolder.removeAllViews();
            remoteViewHolder.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            return;
        }
        if (remoteView == view) {
            ClockLog.log(TAG, "updateRemoteViews: same", LogLevel.IMPORTANT);
            return;
        }
        remoteView = view;
        remoteViewHolder.removeAllViews();
        ClockLog.log(TAG, "updateRemoteViews: [" + getPageKey() + "]", LogLevel.IMPORTANT);
        // A view can have only one parent, so it is detached from its previous parent, possibly
        // another page's holder, before addView.
        if (view.getParent() != null) {
            ClockLog.log(TAG, "updateRemoteViews: view has parent", LogLevel.IMPORTANT);
            ((ViewGroup) view.getParent()).removeView(view);
        }
        remoteViewHolder.addView(view);
        loadingView.setVisibility(View.GONE);
        remoteViewHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentGravity(boolean startToEnd) {
        // Gravity of the content container follows the requested direction, unlike the clock page,
        // which ignores it.
        ClockPackUtils.setGroupGravity(contentContainer, startToEnd);
    }

    @Override
    public Rect getTouchableRect() {
        // This page reports no touchable area.
        return null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClockLog.log(TAG, "onAttachedToWindow: ", LogLevel.IMPORTANT);
        if (pageType != null) {
            WelvaVikController controller = this.welvaVikController;
            String pageKey = getPageKey();
            PageLocation location = this.pageType;
            WelvaVikViewModel viewModel = controller.viewModel;
            if (viewModel != null) {
                // Register this page's observer on the remote view item for its location
                PageItem item = (PageItem) viewModel.mPagesController.pageItems.get(pageKey);
                // Only a RemoteViewsItem takes observers; for other items, or without a view
                // model, the page just loads the current views below.
                if (item instanceof RemoteViewsItem) {
                    ((RemoteViewsItem) item).consumers.put(location, observer);
                }
            }
            updateRemoteViews();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ClockLog.log(TAG, "onDetachedFromWindow: ", LogLevel.IMPORTANT);
        if (pageType != null) {
            WelvaVikController controller = this.welvaVikController;
            String pageKey = getPageKey();
            PageLocation location = this.pageType;
            WelvaVikViewModel viewModel = controller.viewModel;
            if (viewModel != null) {
                // Removes whatever observer is stored for this location, so detach undoes the
                // registration made on attach.
                PageItem item = (PageItem) viewModel.mPagesController.pageItems.get(pageKey);
                if (item instanceof RemoteViewsItem) {
                    ((RemoteViewsItem) item).consumers.remove(location);
                }
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        contentContainer = findViewById(R.id.common_face_widget_remote_view_content_container);
        remoteViewHolder = findViewById(R.id.common_face_widget_remote_view_holder);
        loadingView = findViewById(R.id.common_face_widget_remote_view_loading);
    }

    @Override
    public TouchAction getTspEventAction() {
        return TouchAction.ACTION_CHANGE_SINGLE_TOUCH_MODE;
    }
}
