/*
 * Mutable dashboard state carried by a LiveData to DashBoardObserver. The view model edits one
 * instance and sets it again, so fields that are not changed keep their values between emissions.
 */
package com.samsung.android.app.welvavik.dash;

import java.util.ArrayList;
import java.util.List;

public final class DashBoardState {
    public float alpha = 1.0f;
    public int backgroundRes;
    /**
     * Page ids in display order; DashBoardObserver drops ids the pages controller does not know or
     * does not support.
     */
    public List pagesOrder = new ArrayList<>();
    public boolean scrollToTop;
    public boolean needReorder;
    public int paddingTop;
    public int paddingBottom;

    @Override
    public final String toString() {
        return " pagesOrder=" + this.pagesOrder + ", mIsNeedReorder=" + this.needReorder;
    }
}
