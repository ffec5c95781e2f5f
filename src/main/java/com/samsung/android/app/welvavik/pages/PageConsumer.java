/*
 * Routes each accepted object to its controller by mode: mode 0 sets a page's orientation from the
 * controller's current orientation, and every other mode hands an event type to
 * refreshViewsByReason.
 */
package com.samsung.android.app.welvavik.pages;

import com.samsung.android.app.welvavik.WelvaVikEventType;

import java.util.function.Consumer;

public final class PageConsumer implements Consumer {
    public final int mode;
    public final WelvaVikPagesController controller;

    public PageConsumer(WelvaVikPagesController welvaVikPagesController, int mode) {
        this.mode = mode;
        this.controller = welvaVikPagesController;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int mode = this.mode;
        WelvaVikPagesController welvaVikPagesController = this.controller;
        switch (mode) {
            case 0:
                ((WelvaVikPage) obj).setOrientation(welvaVikPagesController.orientation);
                return;
            // The keyguard callback uses mode 1 here to replay deferred refresh reasons one by
            // one.
            default:
                welvaVikPagesController.refreshViewsByReason((WelvaVikEventType) obj);
                return;
        }
    }
}
