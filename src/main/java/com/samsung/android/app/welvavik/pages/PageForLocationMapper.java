/*
 * Function that turns each PageItem into its page for one fixed location, returning the cached
 * page or inflating one; a newly created page takes the controller's pageState as read at that
 * call.
 */
package com.samsung.android.app.welvavik.pages;

import java.util.function.Function;

public final class PageForLocationMapper implements Function  {

    public PageForLocationMapper(WelvaVikPagesController controller, PageLocation location) {
        this.controller = controller;
        this.location = location;
    }

    @Override
    public final Object apply(Object obj) {
        PageItem pageItem = (PageItem) obj;
        PageState pageState = this.controller.pageState;
        return pageItem.getOrCreatePage(this.location, pageState);
    }

    public final WelvaVikPagesController controller;
    public final PageLocation location;
}
