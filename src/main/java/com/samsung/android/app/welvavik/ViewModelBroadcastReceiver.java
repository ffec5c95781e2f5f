/*
 * Receives broadcasts for the view model, with id choosing the role. Id 0 turns a remote-views
 * intent into a RemoteInfo and pushes it through the remote views manager, the pages controller's
 * item map, the widget order monitor and the dashboard. Any other id reacts to unlock, locale
 * change, settings restore and default voice or data subscription change. Every path reaches
 * managers through fields of the shared view model, so those fields must already be set when a
 * broadcast arrives.
 */
package com.samsung.android.app.welvavik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Trace;
import android.util.ArrayMap;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.dash.DashBoardSettingStyle;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.app.welvavik.manager.RemoteViewsConsumer;
import com.samsung.android.app.welvavik.manager.RemoteViewsManager;
import com.samsung.android.app.welvavik.manager.ValueMapper;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageActionConsumer;
import com.samsung.android.app.welvavik.pages.PageFilter;
import com.samsung.android.app.welvavik.pages.PageItem;
import com.samsung.android.app.welvavik.pages.PageItemMapper;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteInfo;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteViewsItem;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;

import reflection.TelephonyIntentsHelper;
import util.StringUtils;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ViewModelBroadcastReceiver extends BroadcastReceiver {
    public final int id;
    public final WelvaVikViewModel viewModel;

    public ViewModelBroadcastReceiver(WelvaVikViewModel welvaVikViewModel, int id) {
        this.id = id;
        this.viewModel = welvaVikViewModel;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.id) {
            case 0:
                WelvaVikViewModel welvaVikViewModel = this.viewModel;
                RemoteViewsManager remoteViewsManager = welvaVikViewModel.mRemoteViewsManager;
                remoteViewsManager.getClass();
                RemoteInfo remoteInfo = new RemoteInfo(intent);
                Stream stream = remoteInfo.views.keySet().stream();
                boolean z = remoteInfo.isShowing;
                // This page id keys the entry in pageItems, the metadata parser's map and the
                // widget order monitor's pages, so every later lookup in this branch uses it.
                String str = remoteInfo.packageNamePageId;
                // Only the shown entries are kept when the info is showing
                ((Set) (z ? stream.filter(location -> remoteInfo.views.get(location) != null) : stream).collect(Collectors.toSet())).stream().map(new ValueMapper(0, str)).forEach(new RemoteViewsConsumer(remoteViewsManager, 1));
                // This RemoteViewsItem is built only for the log line; the one stored in the map
                // is created separately below.
                FaceLog.debug("WelvaVikRemoteViewsManager", "onUpdateWelvaVikRemoteViews() item = " + new RemoteViewsItem(remoteViewsManager.context, remoteInfo));
                FaceLog.debug("WelvaVikRemoteViewsManager", "updateWelvaVikRemoteViewsPage() info = " + remoteInfo);
                WelvaVikPagesController welvaVikPagesController = remoteViewsManager.pagesController;
                boolean containsKey = welvaVikPagesController.pageItems.containsKey(str);
                ArrayMap arrayMap = welvaVikPagesController.pageItems;
                // An existing entry keeps its identity and just receives the new info; a key that
                // maps to null gets neither an update nor a replacement.
                if (containsKey) {
                    PageItem pageItem = (PageItem) arrayMap.get(str);
                    if (pageItem != null) {
                        pageItem.onRemoteViewReady(remoteInfo);
                    }
                } else {
                    RemoteViewsItem remoteViewsItem = new RemoteViewsItem(remoteViewsManager.context, remoteInfo);
                    if (arrayMap.containsKey(str)) {
                        PageItem pageItem2 = (PageItem) arrayMap.get(str);
                        if (pageItem2 != null) {
                            remoteViewsItem.updatedTime = pageItem2.getCreationDelay();
                        }
                    }
                    arrayMap.put(str, remoteViewsItem);
                }
                // The listener is told only when one is set and the metadata parser knows this
                // page id, and it receives the whole result of findRemoteViews(), not just this
                // page.
                if (remoteViewsManager.updateListener != null && remoteViewsManager.metadataParser.pageInfoMap.containsKey(str)) {
                    remoteViewsManager.updateListener.accept(remoteViewsManager.findRemoteViews());
                }
                WidgetOrderMonitor widgetOrderMonitor = remoteViewsManager.widgetOrderMonitor;
                widgetOrderMonitor.getClass();
                // Order is recomputed only when the showing flag and page membership disagree,
                // e.g. a showing page missing from pages or a hidden page still listed; a repeat
                // broadcast with no change skips it.
                if ((z && !widgetOrderMonitor.pages.contains(str)) || (!z && widgetOrderMonitor.pages.contains(str))) {
                    widgetOrderMonitor.updateOrder();
                }
                WelvaVikDashBoardView welvaVikDashBoardView = welvaVikViewModel.mWelvaVikDashBoardManager.dashBoardView;
                // When no dashboard view exists the reorder is skipped and the branch ends with
                // nothing more changed.
                if (welvaVikDashBoardView != null) {
                    WelvaVikDashBoardViewModel welvaVikDashBoardViewModel = welvaVikDashBoardView.viewModel;
                    welvaVikDashBoardViewModel.complicationController.scrollToTop = false;
                    welvaVikDashBoardViewModel.reorderPages(false);
                    return;
                }
                return;
            default:
                // Actions not matched below are only logged.
                String action = intent.getAction();
                FaceLog.logInfo("WelvaVikViewModel", StringUtils.concat("onReceive : ", action));
                if ("android.intent.action.USER_PRESENT".equals(action)) {
                    // Unlock only logs in this branch; no page is changed here.
                    FaceLog.logInfo("WelvaVikViewModel", "Go to the clock page due to unlocking");
                } else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
                    WelvaVikPagesController welvaVikPagesController3 = this.viewModel.mPagesController;
                    welvaVikPagesController3.getClass();
                    // The page state is read once before streaming, so every page is compared with
                    // the same snapshot and only pages in that state get the action.
                    PageState pageState = this.viewModel.mPagesController.pageState;
                    welvaVikPagesController3.addLog("updatePagesView() pageState = " + pageState);
                    // Trace sections must be ended on the thread that began them, so endSection
                    // follows the stream directly.
                    Trace.beginSection("WelvaVikPagesController.#updatePagesView");
                    welvaVikPagesController3.pageItems.values().stream().flatMap(new PageItemMapper(7))
                            .filter(new PageFilter(8)).filter(page -> ((WelvaVikPage) page).getPageState() == pageState)
                            .forEach(new PageActionConsumer(12));
                    Trace.endSection();
                    WelvaVikDashBoardView welvaVikDashBoardView2 = this.viewModel.mWelvaVikDashBoardManager.dashBoardView;
                    if (welvaVikDashBoardView2 != null) {
                        WelvaVikDashBoardViewModel welvaVikDashBoardViewModel2 = welvaVikDashBoardView2.viewModel;
                        // The size is read again from resources because dimension values can
                        // differ by configuration; the same style object is then set again on the
                        // LiveData so observers receive the new size.
                        float dimensionPixelSize = welvaVikDashBoardViewModel2.context.getResources().getDimensionPixelSize(R.dimen.dashboard_setting_text_size);
                        DashBoardSettingStyle dashBoardSettingStyle = welvaVikDashBoardViewModel2.settingVisibility;
                        dashBoardSettingStyle.textSize = dimensionPixelSize;
                        welvaVikDashBoardViewModel2.visibilityLiveData.setValue(dashBoardSettingStyle);
                    }
                    Context appContext = this.viewModel.mContext;
                    // Lock calendar images are requested on every locale change; the AOD calendar
                    // image only when the calendar image feature flag is off.
                    com.bumptech.glide.d_2.requestAllLockCalendarImages(appContext);
                    WelvaVikViewModel welvaVikViewModel2 = this.viewModel;
                    welvaVikViewModel2.mRuneWrapper.getClass();
                    if (!FeatureFlags.isCalendarImageSupported) {
                        com.bumptech.glide.d_2.requestAodCalendarImage(appContext);
                    }
                } else if ("com.samsung.android.intent.action.RESPONSE_RESTORE_SETTINGS".equals(action)) {
                    RemoteViewsManager remoteViewsManager2 = this.viewModel.mRemoteViewsManager;
                    // After a settings restore the entry in the settings menu is rebuilt from the
                    // parsed metadata.
                    remoteViewsManager2.metadataParser.updateWelvaVikInSettingMenu();
                } else if (TelephonyIntentsHelper.getInstance().actionDefaultVoiceSubscriptionChanged.equals(action) || TelephonyIntentsHelper.getInstance().actionDefaultDataSubscriptionChanged.equals(action)) {
                    this.viewModel.mClockRoamManager.refreshCarrierInfo();
                    WelvaVikPagesController welvaVikPagesController2 = this.viewModel.mPagesController;
                    WelvaVikEventType welvaVikEventType = WelvaVikEventType.CLOCK_STYLE_CHANGED;
                    welvaVikPagesController2.refreshViewsByReason(welvaVikEventType);
                }
                return;
        }
    }
}
