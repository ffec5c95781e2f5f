/*
 * Routes one settings-change callback to one of several owners chosen by id, which also fixes the
 * type that target is cast to: 0 the view model, 1 the widget order monitor, 2 the clock rect
 * manager, 3 the NIO controller, 4 the calendar manager, 5 the AOD state provider, 6 the AOD tile
 * controller, and any other id an effect animation controller. Several branches re-read the
 * setting through their owner's settings helper and act only when the relevant value moved.
 */
package com.samsung.android.app.welvavik;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.watchface.anim.EffectAnimationController;
import app.util.ClockLog;
import app.util.LogLevel;
import kotlin.jvm.internal.Intrinsics;
import category.CategoryUtils;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.manager.ClockRectManager;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.utils.AODStateProvider;
import com.samsung.android.app.welvavik.utils.AODTileStateController;
import com.samsung.android.uniform.feature.FeatureFlags;
import util.StringUtils;

public final class SettingsChangeListener implements SettingsHelper.OnChangedCallback {
    /**
     * Selects the branch in onChanged and must agree with the runtime type of target, otherwise
     * the cast there throws ClassCastException.
     */
    public final int id;
    public final Object target;

    public SettingsChangeListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onChanged(Uri uri) {
        WelvaVikCalendarManager welvaVikCalendarManager;
        // Starts true and is cleared only in the calendar AOD branch, when the cached AOD state
        // already equals the setting.
        boolean changed = true;
        switch (this.id) {
            case 0:
                WelvaVikViewModel welvaVikViewModel = (WelvaVikViewModel) this.target;
                welvaVikViewModel.notifyContainerChanged();
                return;
            case 1:
                WidgetOrderMonitor widgetOrderMonitor = (WidgetOrderMonitor) this.target;
                widgetOrderMonitor.getClass();
                Log.d("WidgetOrderMonitor", "onSettingsChanged " + uri);
                // For the widget-order URI the update is skipped when the new order equals the
                // stored pageOrder (TextUtils.equals also treats two nulls as equal); any other
                // URI always reaches updateOrder().
                if (uri.equals(WidgetOrderMonitor.OBSERVED_URIS[3])) {
                    String order = widgetOrderMonitor.settingsHelper.getWidgetOrder();
                    if (TextUtils.equals(widgetOrderMonitor.pageOrder, order)) {
                        return;
                    }
                    widgetOrderMonitor.pageOrder = order;
                }
                widgetOrderMonitor.updateOrder();
                return;
            case 2:
                ClockRectManager clockRectManager = (ClockRectManager) this.target;
                // Throws at once if the manager is null, before its loader is touched.
                Intrinsics.checkNotNullParameter(clockRectManager, "this$0");
                androidx.activity.result.c_2 taggedHolder = clockRectManager.loader;
                // Reload the custom areas by reflection
                taggedHolder.invokeMethod(taggedHolder.primary, "load", null);
                ClockLog.i("WelvaVikClockRectManager", "onChanged() custom area updated " + taggedHolder, LogLevel.IMPORTANT);
                return;
            case 3:
                WelvaVikKeyguardNIOController.onSettingChanged((WelvaVikKeyguardNIOController) this.target, uri);
                return;
            case 4:
                welvaVikCalendarManager = (WelvaVikCalendarManager) this.target;
                welvaVikCalendarManager.getClass();
                Uri[] uriArr = WelvaVikCalendarManager.SETTINGS_URIS;
                // Calendar URIs are checked in order: index 0 only notifies listeners, 1 sets or
                // clears bit 1 of flags, 2 tracks the AOD active state, 3 refreshes only when
                // shouldRefreshCalendar() agrees; other URIs are ignored.
                if (uri.equals(uriArr[0])) {
                    welvaVikCalendarManager.notifyListeners();
                    return;
                } else {
                    boolean isCalendarPageUri = uri.equals(uriArr[1]);
                    SettingsHelper settingsHelper = welvaVikCalendarManager.settingsHelper;
                    if (isCalendarPageUri) {
                        boolean r = settingsHelper.isCalendarPageEnabled();
                        Log.d("WelvaVikCalendarManager", "onChanged() welvaVik calendar page" + r);
                        if (r) {
                            welvaVikCalendarManager.addFlags(1);
                        } else {
                            // Bit 1 is cleared only if set, e.g. flags 3 becomes 2 and flags 2
                            // stays 2; disabling never calls handleCalendarUpdated().
                            int flags = welvaVikCalendarManager.flags;
                            if ((flags & 1) != 0) {
                                welvaVikCalendarManager.flags = flags & ~1;
                            }
                        }
                        return;
                    }
                    if (uri.equals(uriArr[2])) {
                        if (FeatureFlags.isCalendarDisabled) {
                            return;
                        }
                        // The cached aodActive is updated and the calendar refreshed only on a
                        // real change, e.g. cached true with the setting still true returns
                        // without a refresh.
                        if (welvaVikCalendarManager.aodActive != settingsHelper.isAodActive()) {
                            welvaVikCalendarManager.aodActive = settingsHelper.isAodActive();
                        } else {
                            changed = false;
                        }
                        if (!changed) {
                            return;
                        }
                    } else if (!uri.equals(uriArr[3]) || !settingsHelper.shouldRefreshCalendar()) {
                        return;
                    }
                    welvaVikCalendarManager.handleCalendarUpdated();
                    return;
                }
            case 5:
                AODStateProvider.dispatchSettingChanged((AODStateProvider) this.target, uri);
                return;
            case 6:
                AODTileStateController aODTileStateController = (AODTileStateController) this.target;
                Intrinsics.checkNotNullParameter(aODTileStateController, "this$0");
                ClockLog.i("AODTileStateController", "onChanged: AOD MODE is changed", LogLevel.IMPORTANT);
                CategoryUtils.updateCategory(aODTileStateController.context);
                return;
            default:
                EffectAnimationController effectAnimationController = (EffectAnimationController) this.target;
                // Showing means the int value is exactly 1; the flag is only logged, and
                // refreshClock(false) runs either way.
                boolean isShowing = effectAnimationController.settings.getSetting("aod_show_state").getIntValue() == 1;
                ClockLog.i("WatchfaceEffectAnimationController", StringUtils.concat("onAodShowStateChange : isShowing=", isShowing), LogLevel.IMPORTANT);
                effectAnimationController.getClass();
                effectAnimationController.refreshClock(false);
                return;
        }
    }
}
