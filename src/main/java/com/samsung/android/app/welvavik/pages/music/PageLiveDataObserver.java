/*
 * Routes LiveData changes to the music page by a type number. Type 0 takes transparency data, type
 * 1 takes a flag that updates the indicator margin, layout and background, and any other type
 * takes an expand preference. Each cast must match the type of the observed LiveData.
 */
package com.samsung.android.app.welvavik.pages.music;

import androidx.lifecycle.Observer;

public final class PageLiveDataObserver implements Observer {
    public final int type;
    public final WelvaVikMusicPage page;

    public PageLiveDataObserver(WelvaVikMusicPage welvaVikMusicPage, int type) {
        this.type = type;
        this.page = welvaVikMusicPage;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        WelvaVikMusicPage welvaVikMusicPage = this.page;
        switch (i) {
            case 0:
                WelvaVikMusicPage.onTransparencyDataChanged(welvaVikMusicPage, (PageTransparencyData) obj);
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                int i2 = WelvaVikMusicPage.DEFAULT_VALUE;
                welvaVikMusicPage.updateIndicatorMargin(bool);
                welvaVikMusicPage.updatePageLayout();
                welvaVikMusicPage.setDefaultBackground();
                return;
            default:
                // Every type other than 0 and 1 is handled here.
                WelvaVikMusicPage.onExpandPrefChanged(welvaVikMusicPage, (Boolean) obj);
                return;
        }
    }
}
