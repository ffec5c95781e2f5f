package com.samsung.watchface.view.transform;

import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;

import java.util.function.Consumer;

/** Hands a page state on to each page it is given (kind 2, the pages controller's setPageState). */
public final class VariantConsumer implements Consumer {
    public final PageState pageState;
    public final boolean forceUpdate;
    public final int kind;

    public VariantConsumer(PageState pageState, boolean forceUpdate, int kind) {
        this.pageState = pageState;
        this.forceUpdate = forceUpdate;
        this.kind = kind;
    }

    @Override
    public void accept(Object page) {
        ((WelvaVikPage) page).updatePageState(pageState, forceUpdate);
    }
}
