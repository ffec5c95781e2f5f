/*
 * Mutable style state that the dashboard view model publishes through styleLiveData; the dashboard
 * view sets alpha, isDisabled and needReorder before republishing it.
 */
package com.samsung.android.app.welvavik.dash;

import java.util.ArrayList;
import java.util.List;

public final class DashBoardStyle {

    public float alpha = 1;
    public int pagesCount;
    public int visibleSize;

    public int bottomPadding;

    public boolean isDisabled;

    public List pagesOrder = new ArrayList();

    public boolean needReorder;

    @Override
    public final String toString() {
        // Prints only the ordering fields, not alpha, counts, padding or isDisabled.
        return " pagesOrder=" + pagesOrder + ", mIsNeedReorder=" + needReorder;
    }
}
