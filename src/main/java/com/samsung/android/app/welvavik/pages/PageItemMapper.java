/*
 * Function chosen by kind: kinds 0, 1, 2 and 6 return each item's lockscreen page, creating it in
 * EXPAND state if absent, while any other kind returns a stream of the pages already cached for
 * the item and creates none.
 */
package com.samsung.android.app.welvavik.pages;

import java.util.function.Function;

public final class PageItemMapper implements Function {

    public PageItemMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {

            case 0:
                return ((PageItem) obj).getOrCreatePage(PageLocation.LOCKSCREEN, PageState.EXPAND);
            case 1:
                return ((PageItem) obj).getOrCreatePage(PageLocation.LOCKSCREEN, PageState.EXPAND);
            case 2:
                return ((PageItem) obj).getOrCreatePage(PageLocation.LOCKSCREEN, PageState.EXPAND);

            case 6:
                return ((PageItem) obj).getOrCreatePage(PageLocation.LOCKSCREEN, PageState.EXPAND);

            default:
                return ((PageItem) obj).pagesByLocation.values().stream();
        }
    }

    public final int kind;
}
