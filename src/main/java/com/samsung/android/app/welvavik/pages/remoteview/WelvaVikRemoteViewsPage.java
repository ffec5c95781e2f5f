/*
 * Shows one page whose content comes from RemoteViews held in a RemoteInfo given through setInfo.
 * createContentsView returns nothing unless info is set and the page is in dashboard state. It
 * then picks the FULLSCREEN layout for the AOD states and LOCKSCREEN otherwise, inflates it with
 * RemoteViews.apply, matches the page's layout direction and rounds the view's outline. The holder
 * FrameLayout is looked up after inflation and again on each show. Background and attach events
 * are ignored, and no transition is requested.
 */
package com.samsung.android.app.welvavik.pages.remoteview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import aod.common.AodCommonUtils;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikEventType;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.FaceLog;

public class WelvaVikRemoteViewsPage extends WelvaVikPage {
    public FrameLayout holder;
    public RemoteInfo remoteInfo;

    public WelvaVikRemoteViewsPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Refreshes contents only in full screen and dashboard state; in any other state this does
     * nothing.
     */
    @Override
    public final void updateContentsView() {
        if (isFullscreen() && isDashboardState()) {
            super.updateContentsView();
        }
    }

    @Override
    public final View createContentsView(PageState pageState) {
        View view = null;
        if (this.remoteInfo == null || !isDashboardState()) {
            return null;
        }
        RemoteInfo info = this.remoteInfo;
        PageLocation location;
        // DASHBOARD_AOD and AOD use the full-screen RemoteViews; every other state uses
        // LOCKSCREEN.
        switch (pageState) {
            case DASHBOARD_AOD:
            case AOD:
                location = PageLocation.FULLSCREEN;
                break;
            default:
                location = PageLocation.LOCKSCREEN;
                break;
        }
        // A location with no RemoteViews leads to the failure log below and a null result.
        RemoteViews remoteViews = info.views.get(location);
        if (remoteViews != null) {
            try {
                // apply inflates the remote layout and can throw when that layout cannot be
                // loaded; the failure is logged and no view is returned.
                view = remoteViews.apply(getContext(), (ViewGroup) null);
            } catch (Exception e) {
                FaceLog.debug(getTag(), "Failed to apply view. layout id : %d, package name : %s , %s", Integer.valueOf(remoteViews.getLayoutId()), remoteViews.getPackage(), e.getStackTrace());
                return null;
            }
        }
        if (remoteViews == null || view == null) {
            Log.e(getTag(), "failed to get view: " + this.remoteInfo.packageNamePageId);
            return null;
        }
        // The applied view may carry a direction other than this page's configuration, so it is
        // forced to match, for example right-to-left under a right-to-left locale.
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        if (view.getLayoutDirection() != layoutDirection) {
            view.setLayoutDirection(layoutDirection);
        }
        // Clips the view to rounded corners using the dashboard item radius.
        AodCommonUtils.setRoundedOutline(view, (int) this.context.getResources().getDimension(R.dimen.dashboard_item_radius));
        return view;
    }

    @Override
    public ViewGroup getHolder() {
        return this.holder;
    }

    @Override
    public String getPackageName() {
        RemoteInfo info = this.remoteInfo;
        // The fallback text keeps getTag and the logs readable before setInfo is called.
        return info != null ? info.packageNamePageId : "(item is null)";
    }

    @Override
    public String getTag() {
        // Example: "com.x#p1" in full screen gives "WelvaVikRemoteViewsPage_com.x#p1__Full",
        // with a double underscore.
        return new StringBuilder("WelvaVikRemoteViewsPage_").append(getPackageName()).append("_")
                .append(isFullscreen() ? "_Full" : "").toString();
    }

    @Override
    public final boolean isTransitionNeeded() {
        return false;
    }

    @Override
    public final void notifyBackgroundChanged(WelvaVikEventType welvaVikEventType, Object... args) {
    }

    @Override
    public final void onContentsViewAttached(View view) {
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.holder = (FrameLayout) findViewById(R.id.welvavik_remoteviews_page_holder);
    }

    @Override
    public final void onShow() {
        // Looked up again on every show, in addition to onFinishInflate.
        this.holder = (FrameLayout) findViewById(R.id.welvavik_remoteviews_page_holder);
    }

    /**
     * Takes effect at the next createContentsView; nothing is redrawn here.
     */
    public void setInfo(RemoteInfo remoteInfo) {
        this.remoteInfo = remoteInfo;
    }
}
