/*
 * Maps a page item to either one page or a stream of its pages, chosen by mode.
 */
package com.samsung.android.app.welvavik.pages;

import java.util.function.Function;

public final class PageItemFunction implements Function {
    public final int mode;

    public PageItemFunction(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        PageState pageState;
        PageLocation pageLocation;
        // Modes 0 and 4 behave the same, and so do modes 1, 2, 3 and every other value, so only
        // these two results exist.
        switch (this.mode) {
            case 0:
                PageItem pageItem = (PageItem) obj;
                pageLocation = PageLocation.LOCKSCREEN;
                pageState = PageState.EXPAND;
                // Returns the item's lockscreen page in expanded state, creating it if it does not
                // exist yet.
                return pageItem.getOrCreatePage(pageLocation, pageState);
            case 1:
                // Streams every page the item holds across all locations, so callers can flatMap
                // items into pages.
                return ((PageItem) obj).pagesByLocation.values().stream();
            case 2:
                return ((PageItem) obj).pagesByLocation.values().stream();
            case 3:
                return ((PageItem) obj).pagesByLocation.values().stream();
            case 4:
                PageItem pageItem2 = (PageItem) obj;
                pageLocation = PageLocation.LOCKSCREEN;
                pageState = PageState.EXPAND;
                return pageItem2.getOrCreatePage(pageLocation, pageState);
            default:
                return ((PageItem) obj).pagesByLocation.values().stream();
        }
    }
}
