package viewpager;

import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicPage;

/**
 * The music page's pager callback: a newly selected page selects its indicator tab (one tab less
 * outside fullscreen, where page 0 has no tab) and is logged.
 */
public final class PageChangeListener extends PageChangeCallback {
    public final WelvaVikMusicPage page;

    public PageChangeListener(WelvaVikMusicPage page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        int tabIndex = page.isFullscreen() ? position : position - 1;
        if (page.indicatorTabLayout != null && tabIndex >= 0 && tabIndex < page.indicatorTabLayout.getTabCount()) {
            page.indicatorTabLayout.selectTab(page.indicatorTabLayout.getTabAt(tabIndex), true);
        }
        WelvaVikMusicPage.logPageEvent(page);
    }
}
