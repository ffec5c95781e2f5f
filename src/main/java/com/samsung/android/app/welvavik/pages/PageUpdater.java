/*
 * Consumer with two modes set by kind: kind 0 copies the controller's current orientation onto
 * each page it receives, and any other kind treats each element as an event type and asks the
 * controller to refresh pages for it.
 */
package com.samsung.android.app.welvavik.pages;

import com.samsung.android.app.welvavik.WelvaVikEventType;

import java.util.function.Consumer;

public final class PageUpdater implements Consumer {
    public PageUpdater(WelvaVikPagesController pagesController, int kind) {
        this.updaterKind = kind;
        this.controller = pagesController;
    }

    public final int updaterKind;
    public final WelvaVikPagesController controller;

    @Override
    final public void accept(Object obj) {
        switch (this.updaterKind) {
            case 0:
                ((WelvaVikPage) obj).setOrientation(controller.orientation);
                return;
            default:
                controller.refreshViewsByReason((WelvaVikEventType) obj);
                return;
        }
    }
}
