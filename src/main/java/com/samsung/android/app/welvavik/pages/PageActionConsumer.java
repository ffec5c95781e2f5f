/*
 * Applies one fixed page operation, picked by the integer given at construction, to whatever
 * object the Consumer receives, so one instance can be handed to any code that takes a Consumer
 * and reused across many pages. Most cases forward to a single lifecycle or refresh method of the
 * page. A few first add a condition or extra work, and one case works on a page item rather than a
 * page.
 */
package com.samsung.android.app.welvavik.pages;

import android.os.Looper;
import android.util.Log;

import app.systemapi.DebugHelper;
import app.util.BuildUtils;

import java.util.function.Consumer;

/**
 * Runs one page action chosen by type. Each number picks one case; any value outside 0 to 14 falls
 * to the default. Every case except 7 casts the argument to WelvaVikPage, so a wrong type throws
 * ClassCastException.
 */
public final class PageActionConsumer implements Consumer {
    /**
     * Set once in the constructor and never changed, so every accept call on an instance runs the
     * same case.
     */
    public final int type;

    public PageActionConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ((WelvaVikPage) obj).onHide();
                return;
            case 1:
                ((WelvaVikPage) obj).shouldSkipTransition();
                return;
            case 2:
                ((WelvaVikPage) obj).onSuspend();
                return;
            case 3:
                ((WelvaVikPage) obj).onResume();
                return;
            case 4:
                ((WelvaVikPage) obj).onStartedGoingToSleep();
                return;
            case 5:
                ((WelvaVikPage) obj).onDensityChanged();
                return;
            case 6:
                ((WelvaVikPage) obj).onScreenTurnedOn();
                return;
            case 7:
                PageItem pageItem = (PageItem) obj;
                PageLocation location = PageLocation.FULLSCREEN;
                // Calling getClass on a null item throws NullPointerException here, before the
                // debug check and the removal run.
                pageItem.getClass();
                // Off the main thread a debug build only logs up to 20 callers; the removal still
                // goes ahead either way.
                if (BuildUtils.isDebugBuild) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Log.w("WelvaVikPageItem", "Remove on Not main loop!!!, callers = " + DebugHelper.getInstance().getCallers(20));
                    }
                }
                // Drops the item's entry for the fullscreen location from its location map.
                pageItem.pagesByLocation.remove(location);
                return;
            case 8:
                WelvaVikPage page = (WelvaVikPage) obj;
                // Pages in the dashboard AOD state are skipped here, while case 12 refreshes
                // contents without this check.
                if ((page.pageState == PageState.DASHBOARD_AOD) == false) {
                    page.updateContentsView();
                }
                return;
            case 9:
                ((WelvaVikPage) obj).onGravityChanged();
                return;
            case 10:
                ((WelvaVikPage) obj).onThemeChanged();
                return;
            case 11:
                WelvaVikPage page2 = (WelvaVikPage) obj;
                Log.d(page2.getTag(), "onRTLChanged");
                // Reads the layout direction from the current configuration, so the page follows a
                // switch to or from right-to-left.
                page2.setLayoutDirection(page2.getResources().getConfiguration().getLayoutDirection());
                return;
            case 12:
                ((WelvaVikPage) obj).updateContentsView();
                return;
            case 13:
                ((WelvaVikPage) obj).onRefreshCarrierInfo();
                return;
            case 14:
                ((WelvaVikPage) obj).cancelTransition();
                return;
            default:
                ((WelvaVikPage) obj).onBecomeVisible();
                return;
        }
    }
}
