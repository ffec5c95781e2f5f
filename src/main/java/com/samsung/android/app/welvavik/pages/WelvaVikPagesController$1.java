/*
 * Listens for keyguard events and forwards each one to the owning pages controller, logging it and
 * wrapping the work in a trace section. A visibility change always triggers a refresh. When the
 * keyguard is shown, refresh reasons that were queued earlier are replayed. When it is hidden, a
 * series of actions runs across the pages. Carrier, lock mode and time events map to page actions
 * or a time-tick refresh.
 */
package com.samsung.android.app.welvavik.pages;

import android.os.Trace;

import com.samsung.android.app.welvavik.WelvaVikEvent;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;

class WelvaVikPagesController$1 extends PluginKeyguardUpdateMonitorCallbackAdapter {
    final WelvaVikPagesController owner;

    public WelvaVikPagesController$1(WelvaVikPagesController welvaVikPagesController) {
        this.owner = welvaVikPagesController;
    }

    private static void onShownPage(WelvaVikPage welvaVikPage) {
        welvaVikPage.onShown();
    }

    /**
     * Static entry that calls onShown on the given page.
     */
    public static void showPage(WelvaVikPage welvaVikPage) {
        onShownPage(welvaVikPage);
    }

    @Override
    public void onKeyguardVisibilityChanged(boolean showing) {
        this.owner.addLog("onKeyguardVisibilityChanged() showing = " + showing);
        Trace.beginSection("WelvaVikPagesController.#onKeyguardVisibilityChanged " + showing);
        this.owner.refreshViews(WelvaVikEvent.VISIBILITY_CHANGED, true, Boolean.valueOf(showing));
        if (showing) {
            // Replay the refreshes that were deferred while the keyguard was hidden.
            if (!this.owner.pendingRefreshReasons.isEmpty() && !this.owner.refreshing) {
                this.owner.addLog("onKeyguardVisibilityChanged() pending refresh count = " + this.owner.pendingRefreshReasons.size());
                // The flag stays set across the whole replay and is reset only after the queue is
                // emptied.
                this.owner.refreshing = true;
                this.owner.pendingRefreshReasons.forEach(new PageConsumer(this.owner, 1));
                // Clearing after the walk means each queued reason is refreshed once, and none are
                // left to replay on the next show.
                this.owner.pendingRefreshReasons.clear();
                this.owner.refreshing = false;
            }
        } else {
            // Filtered page items are acted on first, then two passes run over every page in this
            // fixed order.
            this.owner.pageItems.values().stream().filter(new PageFilter(0)).forEach(new PageActionConsumer(7));
            this.owner.forEachPage(new PageActionConsumer(14));
            this.owner.forEachPage(new PageActionConsumer(0));
        }
        // Every branch falls through to this call, so each beginSection above is paired with an
        // end.
        Trace.endSection();
    }

    @Override
    public void onRefreshCarrierInfo() {
        this.owner.addLog("onRefreshCarrierInfo()");
        Trace.beginSection("WelvaVikPagesController.#onRefreshCarrierInfo");
        this.owner.forEachPage(new PageActionConsumer(13));
        Trace.endSection();
    }

    @Override
    public void onLockModeChanged() {
        this.owner.addLog("onLockModeChanged()");
        Trace.beginSection("WelvaVikPagesController.#onLockModeChanged");
        this.owner.forEachPage(new PageActionConsumer(15));
        Trace.endSection();
    }

    @Override
    public void onTimeChanged() {
        this.owner.addLog("onTimeChanged()");
        Trace.beginSection("WelvaVikPagesController.#onTimeChanged");
        WelvaVikViewModel welvaVikViewModel = this.owner.welvaVikController.viewModel;
        // A time tick refreshes only when a view model exists and reports the keyguard as visible;
        // otherwise the event is only logged.
        if (welvaVikViewModel != null && welvaVikViewModel.isKeyguardStateVisible()) {
            this.owner.refreshView(WelvaVikEvent.ON_TIME_TICK);
        }
        Trace.endSection();
    }
}
