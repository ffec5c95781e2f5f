/*
 * Runs a page task chosen by type. Type 0 restores the default background. Any other type logs the
 * fullscreen mode and then returns to the default page unless the page is in fullscreen mode.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.util.Log;

public final class PageTaskRunnable implements Runnable {
    public final int type;
    public final WelvaVikMusicPage page;

    public PageTaskRunnable(WelvaVikMusicPage welvaVikMusicPage, int type) {
        this.type = type;
        this.page = welvaVikMusicPage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WelvaVikMusicPage welvaVikMusicPage = this.page;
        switch (this.type) {
            case 0:
                int i = WelvaVikMusicPage.DEFAULT_VALUE;
                welvaVikMusicPage.setDefaultBackground();
                break;
            default:
                int i2 = WelvaVikMusicPage.DEFAULT_VALUE;
                Log.d(welvaVikMusicPage.getTag(), "mCloseDashBoardRunnable isFullScreenMode = " + welvaVikMusicPage.isFullscreen());
                // In fullscreen mode the post only logs and leaves the current page showing.
                if (!welvaVikMusicPage.isFullscreen()) {
                    welvaVikMusicPage.selectDefaultPage(false);
                    break;
                }
                break;
        }
    }
}
