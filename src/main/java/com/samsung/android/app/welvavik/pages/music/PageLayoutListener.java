/*
 * One-shot global layout listener. On the first layout pass after registration it removes itself
 * from the recycler view's tree observer and schedules a runnable on the page's uiHandler 200 ms
 * later. It then recomputes the page layout and records the captured visibility flag in
 * shouldMoveFirstPage.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.activity.b_2;
import androidx.recyclerview.widget.RecyclerView;


public final class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WelvaVikMusicPage page;
    public final RecyclerView recyclerView;
    public final boolean wasVisible;

    public PageLayoutListener(WelvaVikMusicPage welvaVikMusicPage, RecyclerView pagerRecyclerView, boolean wasVisible) {
        this.page = welvaVikMusicPage;
        this.recyclerView = pagerRecyclerView;
        this.wasVisible = wasVisible;
    }

    @Override
    public final void onGlobalLayout() {
        WelvaVikMusicPage welvaVikMusicPage = this.page;
        Log.d(welvaVikMusicPage.getTag(), "onGlobalLayout");
        // Removing itself first keeps later layout passes from repeating this work.
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        welvaVikMusicPage.uiHandler.postDelayed(new b_2(28, this), 200);
        welvaVikMusicPage.updatePageLayout();
        // The flag is assigned after updatePageLayout, so that call still sees the previous value.
        welvaVikMusicPage.shouldMoveFirstPage = this.wasVisible;
    }
}
