/*
 * Orders PageItems by creation delay, smaller first; for example delays 0 and 50 give -50, so the
 * first item sorts earlier.
 */
package com.samsung.android.app.welvavik.pages;

import java.util.Comparator;

public final class PageItemComparator implements Comparator {

    @Override
    public int compare(Object p1, Object p2) {
        PageItem pageItem = (PageItem) p1;
        PageItem pageItem2 = (PageItem) p2;
        return (int) (pageItem.getCreationDelay() - pageItem2.getCreationDelay());
    }

}
