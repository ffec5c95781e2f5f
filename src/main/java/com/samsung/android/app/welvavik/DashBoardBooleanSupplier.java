/*
 * Used for its side effect: when asked for a boolean, it switches the dashboard view model's pages
 * controller to the DASHBOARD state on the view model's default page, then answers false.
 */
package com.samsung.android.app.welvavik;

import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageState;

import app.sticker.StickerTypePredicate;

import java.util.function.BooleanSupplier;

public final class DashBoardBooleanSupplier implements BooleanSupplier {
    /**
     * Stored as Object and cast back to the view model on every call.
     */
    public final Object viewModel;

    public DashBoardBooleanSupplier(WelvaVikDashBoardViewModel welvaVikDashBoardViewModel) {
        this.viewModel = welvaVikDashBoardViewModel;
    }

    @Override // java.util.function.BooleanSupplier
    public final boolean getAsBoolean() {
        WelvaVikDashBoardViewModel welvaVikDashBoardViewModel = (WelvaVikDashBoardViewModel) this.viewModel;
        WelvaVikPagesController welvaVikPagesController = welvaVikDashBoardViewModel.pagesController;
        StickerTypePredicate stickerTypePredicate = new StickerTypePredicate(22);
        welvaVikPagesController.setPageState(PageState.DASHBOARD, WelvaVikDashBoardViewModel.defaultPage, true, stickerTypePredicate);
        // The answer is false whether or not the page state changed.
        return false;
    }
}
