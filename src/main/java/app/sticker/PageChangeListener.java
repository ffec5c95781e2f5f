/*
 * Routes ViewPager page callbacks to one of two targets, chosen by kind. For kind 0, only page
 * selection does anything: it updates the sticker tray's tab strip and stored position and, on the
 * last tab, starts loading top stickers. For any other kind it drives a looping pager. The scroll
 * callbacks watch for a drag reaching either end and jump to the opposite end without animation.
 * They keep scrollState, targetPage and scrollStartPage on the pager, and forward scroll progress
 * to the pager's listener and page indicator.
 */
package app.sticker;

import android.view.View;

import com.samsung.android.app.cover.ui.CoverPageIndicator;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikViewPager;

import app.task.TopStickerLoadTask;
import app.util.ClockLog;
import app.util.LogLevel;
import aod.welvavik.page.PagerChangeListener;
import com.samsung.android.app.aod.setting.sticker.StickerTab;
import cover.faceview.WelvaVikContainerBase;

import java.util.ArrayList;

/**
 * kind 0 serves StickerTrayFragment. Any other kind treats target as an AODWelvaVikViewPager.
 */
public final class PageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 0:
                // No action needed for kind 0
                break;
            default:
                AODWelvaVikViewPager vp = (AODWelvaVikViewPager) target;
                String tag = "AOD_VIEW_PAGER@AODWelvaVikViewPager";
                String msg = "onPageScrollStateChanged: state = " + AODWelvaVikViewPager.scrollStateToString(state);
                ClockLog.logInfo(tag, msg);
                // Stores the new state on the pager, so onPageScrolled can tell state 0 from state
                // 1.
                vp.scrollState = state;
                androidx.viewpager.widget.PagerAdapter pagerAdapter = vp.getAdapter();
                if (pagerAdapter != null) {
                    int currentItem = vp.getCurrentItem();
                    // Once the pager settles on the page it last reached with zero offset, landing
                    // on the final adapter page wraps to page 0; e.g. with 5 pages, settling on
                    // page 4 jumps to page 0.
                    if (currentItem == vp.targetPage && state == 0) {
                        if (currentItem == pagerAdapter.getCount() - 1) {
                            vp.setItemByForce(0, false);
                        }
                    }
                }
                break;
        }
    }

    // Callback method for when a page is selected
    @Override
    public final void onPageSelected(int position) {
        int kind = this.kind;
        Object obj = target;
        switch (kind) {
            case 0:
                StickerTrayFragment frag = (StickerTrayFragment) obj;
                StickerTab viewPagerIndicator = frag.tabLayout;
                ArrayList<StickerPackageData> stickerPackages = frag.stickerPackages;
                View view = frag.rootView;
                viewPagerIndicator.setSelectedTab(stickerPackages, view, position);
                frag.viewPagerPosition = position; // Update the view pager position

                // Reaching the last tab index starts an asynchronous load of top stickers for the
                // view model.
                if (position == frag.lastTabIndex) {
                    ClockLog.logInfo("StickerTrayFragment", "initiateTopSticker");
                    StickerTrayViewModel viewModel = frag.viewModel;
                    TopStickerLoadTask task = new TopStickerLoadTask(viewModel);
                    Void[] params = new Void[0];
                    task.execute(params);
                    StickerDataObserver stickerDataObserver = new StickerDataObserver(frag, 1);
                    // Observers are removed before observing again, so coming back to this tab
                    // does not stack a second observer on topStickerData.
                    viewModel.topStickerData.removeObservers(frag);
                    viewModel.topStickerData.observe(frag, stickerDataObserver);
                    StickerPageItem stickerPageItem = frag.tabAdapter.findItemByTitle("store");
                    // Puts the store page into its loading state until the new top stickers
                    // arrive.
                    stickerPageItem.onDetached();
                }
                break;
            default:
                AODWelvaVikViewPager vp = (AODWelvaVikViewPager) obj;
                String tag = "AOD_VIEW_PAGER@AODWelvaVikViewPager";
                String msg = "onPageSelected = " + position + " key = " + AODWelvaVikViewPager.currentPageKeyOf(vp);
                ClockLog.logWithLevel(tag, msg, LogLevel.IMPORTANT);
                break;
        }
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 0:
                // No action needed for kind 0
                break;
            default:
                AODWelvaVikViewPager vp = (AODWelvaVikViewPager) target;
                String tag = "AOD_VIEW_PAGER@AODWelvaVikViewPager";
                String msg = "onPageScrolled: " + position + "/" + positionOffset + "/" + AODWelvaVikViewPager.scrollStateToString(vp.scrollState);
                ClockLog.logInfo(tag, msg);

                androidx.viewpager.widget.PagerAdapter pagerAdapter = vp.getAdapter();
                // While dragging at zero offset with more than one page, reaching page 0 jumps to
                // the last page and reaching the last page jumps to 0. Each jump resets
                // scrollState to 0 and records the new start page.
                if (pagerAdapter != null && vp.scrollState == 1 && positionOffset == 0.0f && pagerAdapter.getCount() > 1) {
                    if (position == 0) {
                        vp.scrollState = 0;
                        vp.setItemByForce(pagerAdapter.getCount() - 1, false);
                        vp.scrollStartPage = pagerAdapter.getCount() - 1;
                    } else if (position == pagerAdapter.getCount() - 1) {
                        vp.scrollState = 0;
                        vp.setItemByForce(0, false);
                        vp.scrollStartPage = 0;
                    }
                } else if (vp.scrollState == 0 && positionOffset != 0.0f) {
                    vp.scrollState = 1;
                } else if (positionOffset == 0.0f) {
                    // A zero offset records the page the pager has come to rest on, which
                    // onPageScrollStateChanged compares against.
                    vp.targetPage = position;
                }

                PagerChangeListener pagerChangeListener = vp.pagerChangeListener;
                if (pagerChangeListener != null) {
                    com.bumptech.glide.manager.l_2 listener = (com.bumptech.glide.manager.l_2) pagerChangeListener;
                    ((WelvaVikContainerBase) listener.target).onPageScrolled(positionOffset, position);
                    WelvaVikContainerBase container = (WelvaVikContainerBase) listener.target;
                    CoverPageIndicator pageIndicator = container.pageIndicator;
                    if (pageIndicator != null) {
                        // Wraps the position into the indicator's range; e.g. position 7 with
                        // pageCount 5 selects dot 2. pageCount must not be 0 here.
                        int selectedPosition = position % container.pageCount;
                        pageIndicator.setSelectedPosition(selectedPosition);
                    }
                }
                break;
        }
    }


}
