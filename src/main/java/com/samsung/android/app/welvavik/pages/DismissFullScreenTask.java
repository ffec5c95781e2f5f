/*
 * Runnable that tears down the dashboard view reached through the given page's controller. When
 * run, it gets the dashboard manager, detaches the view's listener, logs, then closes the view.
 * The action value picks a switch branch, but both branches run the same steps, so every value
 * gives the same result. With no manager it does nothing at all; with a manager but no view it
 * only logs.
 */
package com.samsung.android.app.welvavik.pages;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.utils.FaceLog;

public final class DismissFullScreenTask implements Runnable {

        public DismissFullScreenTask(int action, WelvaVikPage page) {
            this.action = action;
            this.page = page;
        }

        @Override
        public final void run() {
            int i = this.action;
            WelvaVikPage page = this.page;
            switch (i) {
                case 0:
                    {
                        WelvaVikController controller = page.welvaVikController;
                        WelvaVikDashBoardManager dashBoardManager = controller.dashBoardManager;
                        // A null manager skips all work, including the debug log, and the task
                        // simply returns.
                        if (dashBoardManager != null) {
                            WelvaVikDashBoardView dashBoardView = dashBoardManager.dashBoardView;
                            if (dashBoardView != null) {
                                // The listener is detached first, so it is already null by the
                                // time close(true) runs below.
                                dashBoardView.setListener(null);
                            }
                            WelvaVikDashBoardManager manager = controller.dashBoardManager;
                            FaceLog.debug("WelvaVikDashboardManager", "dismissWelvaVikFullScreen");
                            WelvaVikDashBoardView view = manager.dashBoardView;
                            if (view != null) {
                                view.close(true);
                            }
                        }
                        return;
                    }
                // Any action other than 0 lands here and repeats the case 0 steps unchanged.
                default:
                    {
                        WelvaVikController controller = page.welvaVikController;
                        WelvaVikDashBoardManager dashBoardManager = controller.dashBoardManager;
                        if (dashBoardManager != null) {
                            WelvaVikDashBoardView dashBoardView = dashBoardManager.dashBoardView;
                            if (dashBoardView != null) {
                                dashBoardView.setListener(null);
                            }
                            WelvaVikDashBoardManager manager = controller.dashBoardManager;
                            FaceLog.debug("WelvaVikDashboardManager", "dismissWelvaVikFullScreen");
                            WelvaVikDashBoardView view = manager.dashBoardView;
                            if (view != null) {
                                view.close(true);
                            }
                        }
                        return;
                    }
            }
        }

    public final WelvaVikPage page;
    public final int action;
}
