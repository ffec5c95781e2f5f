/*
 * Maps a page item to its page at a fixed location, creating it if absent, using the controller's
 * page state read on each apply call rather than at construction.
 */
package com.samsung.android.app.welvavik.pages;

import java.util.function.Function;

public final class PageLookupFunction implements Function {
    public final WelvaVikPagesController owner;
    public final PageLocation location;

    public PageLookupFunction(WelvaVikPagesController welvaVikPagesController, PageLocation pageLocation) {
        this.owner = welvaVikPagesController;
        this.location = pageLocation;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((PageItem) obj).getOrCreatePage(this.location, this.owner.pageState);
    }
}
