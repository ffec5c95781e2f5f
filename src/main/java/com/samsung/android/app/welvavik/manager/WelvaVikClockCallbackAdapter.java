/*
 * Forwards WelvaVikClockCallback events to one target, choosing the action by switching on type in
 * every callback. Type 0 reacts only to onClockUpdated, where it registers or unregisters the
 * weather listener. Type 1 logs every event and, for four of the five events, calls refreshViews
 * inside a named Trace section. Any other type re-reads the calendar clock-type flag, but only on
 * AOD style and visibility changes.
 */
package com.samsung.android.app.welvavik.manager;

import android.os.Trace;

import com.samsung.android.app.welvavik.WelvaVikClockCallback;
import com.samsung.android.app.welvavik.WelvaVikEventType;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;

import app.util.ClockLog;
import app.util.LogLevel;

/**
 * One adapter serves several targets. A type of 0 means a KeyguardWeatherManager, 1 a
 * WelvaVikPagesController, and any other value a WelvaVikCalendarManager. The target must
 * match its type, or the casts throw ClassCastException.
 */
public final class WelvaVikClockCallbackAdapter implements WelvaVikClockCallback {
    public final int type;
    /**
     * Held as Object and cast inside each callback, so a target that does not match its type fails
     * only when a matching event arrives, not at construction.
     */
    public final Object target;

    public WelvaVikClockCallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 0 ignores this event, and type 1 only logs it without refreshing its views.
     */
    @Override
    public void onAODClockStyleChanged() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return;
            case 1:
                ((WelvaVikPagesController) obj).addLog("onAODClockStyleChanged()");
                return;
            default:
                ((WelvaVikCalendarManager) obj).refreshClockTypeFlag();
                return;
        }
    }

    /**
     * Only type 1 acts. The Trace section wraps refreshViews so the refresh shows as a named slice
     * in a system trace; all other types ignore the event.
     */
    @Override
    public void onClockColorChanged() {
        if (this.type == 1) {
            WelvaVikPagesController welvaVikPagesController = (WelvaVikPagesController) this.target;
            welvaVikPagesController.addLog("onClockColorChanged()");
            Trace.beginSection("WelvaVikPagesController.#onClockColorChanged");
            welvaVikPagesController.refreshViews(WelvaVikEventType.CLOCK_COLOR_CHANGED, true);
            Trace.endSection();
        }
    }

    /**
     * Same as onClockColorChanged but with CLOCK_PACKAGE_CHANGED, and again only type 1 acts.
     */
    @Override
    public void onClockPackageChanged() {
        if (this.type == 1) {
            WelvaVikPagesController welvaVikPagesController = (WelvaVikPagesController) this.target;
            welvaVikPagesController.addLog("onClockPackageChanged()");
            Trace.beginSection("WelvaVikPagesController.#onClockPackageChanged");
            welvaVikPagesController.refreshViews(WelvaVikEventType.CLOCK_PACKAGE_CHANGED, true);
            Trace.endSection();
        }
    }

    /**
     * Both handled types treat this event as a show-weather change, as their log text shows; other
     * types ignore it.
     */
    @Override
    public void onClockUpdated() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                LogLevel logLevel = LogLevel.IMPORTANT;
                ClockLog.log("KeyguardWeatherManager", "onShowWeatherInfoChanged()", logLevel);
                KeyguardWeatherManager keyguardWeatherManager = (KeyguardWeatherManager) obj;
                // The listener is registered before the refresh is requested, so a refreshed value
                // can reach it. When weather is hidden, unregistering stops further updates to the
                // LiveData.
                if (keyguardWeatherManager.clockProvider.isShowWeatherInfo()) {
                    keyguardWeatherManager.weatherManager.registerListener(keyguardWeatherManager);
                    keyguardWeatherManager.weatherManager.refreshWeatherInfo();
                    return;
                }
                keyguardWeatherManager.weatherManager.unregisterListener(keyguardWeatherManager);
                return;
            case 1:
                WelvaVikPagesController welvaVikPagesController = (WelvaVikPagesController) obj;
                welvaVikPagesController.addLog("onShowWeatherInfoChanged()");
                Trace.beginSection("WelvaVikPagesController.#onShowWeatherInfoChanged");
                welvaVikPagesController.refreshViews(WelvaVikEventType.WEATHER_INFO_CHANGED, true);
                Trace.endSection();
                return;
            default:
                return;
        }
    }

    /**
     * isTheme is only logged, while forceUpdate is passed through to the three-argument
     * refreshViews. Type 0 ignores the event.
     */
    @Override
    public void onClockVisibilityChanged(boolean isTheme, boolean forceUpdate) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return;
            case 1:
                WelvaVikPagesController welvaVikPagesController = (WelvaVikPagesController) obj;
                StringBuilder sb = new StringBuilder();
                sb.append("onClockStyleChanged() isTheme = ");
                sb.append(isTheme);
                sb.append(", forceUpdate = ");
                sb.append(forceUpdate);
                welvaVikPagesController.addLog(sb.toString());
                Trace.beginSection("WelvaVikPagesController.#onClockStyleChanged");
                welvaVikPagesController.refreshViews(WelvaVikEventType.CLOCK_STYLE_CHANGED, true, forceUpdate);
                Trace.endSection();
                return;
            default:
                ((WelvaVikCalendarManager) obj).refreshClockTypeFlag();
                return;
        }
    }
}
