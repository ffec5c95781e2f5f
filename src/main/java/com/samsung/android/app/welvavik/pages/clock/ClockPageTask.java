/*
 * Runnable posted for the clock page: kinds 0 and 1 have the controller capture the source or
 * target container height, and any other kind rebuilds the contents view.
 */
package com.samsung.android.app.welvavik.pages.clock;

public final class ClockPageTask implements Runnable {
    public final int kind;
    public final WelvaVikClockPage page;

    public ClockPageTask(WelvaVikClockPage welvaVikClockPage, int kind) {
        this.kind = kind;
        this.page = welvaVikClockPage;
    }

    @Override
    public final void run() {
        int i = this.kind;
        WelvaVikClockPage welvaVikClockPage = this.page;
        switch (i) {
            case 0:
                welvaVikClockPage.welvaVikController.captureSourceContainerHeight();
                return;
            case 1:
                welvaVikClockPage.welvaVikController.captureTargetContainerHeight();
                return;
            default:
                // Reached by every kind other than 0 and 1, including negative values.
                welvaVikClockPage.updateContentsView();
                return;
        }
    }
}
