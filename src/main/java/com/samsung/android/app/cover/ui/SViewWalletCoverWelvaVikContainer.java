/*
 * Sets cover type 16 and builds the page adapter on the shared page list, then attaches it to the
 * view pager once inflation ends. Only the "servicebox_clock" key yields a page: the wallet
 * clock-page layout with a palette of the default side clock color. The cover-closed state comes
 * from the first listener in the container list, and visibility changes are logged and passed to
 * each listener. The page, display, scroll and layout callbacks are left empty.
 */
package com.samsung.android.app.cover.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikViewPager;

import cover.faceview.CoverPageAdapter;
import cover.faceview.WelvaVikContainerBase;
import cover2.CoverStateListener;
import fendedex.PluginEntry;
import fendedex.PluginState;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Face widget container of the wallet cover (type 16): a single clock page, open or closed cover
 * layout alike. The adapter is built with mode 1.
 */
public class SViewWalletCoverWelvaVikContainer extends WelvaVikContainerBase {
    public final Context coverContext;

    public SViewWalletCoverWelvaVikContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverType = 16;
        this.coverContext = context;
        // The adapter must exist here because onFinishInflate hands it to the pager.
        pageAdapter = new CoverPageAdapter(this, context, pageList, 1);
    }

    @Override
    public Category getCategory() {
        return Category.S_VIEW_WALLET_COVER;
    }

    @Override
    public View getBrariRioPositionTargetView() {
        return null;
    }

    @Override
    public int getDefaultClockType() {
        return 50019;
    }

    @Override
    public int getDualClockType() {
        return 50020;
    }

    /** Only the clock page, which the base always adds first. */
    @Override
    public List<String> getPageKeyOrderList() {
        return Collections.emptyList();
    }

    @Override
    public final boolean isCoverClosed() {
        // Only the first listener is asked; an empty list or a null first entry gives false.
        Iterator<CoverStateListener> iterator = getWelvaVikContainerList().iterator();
        if (iterator.hasNext()) {
            CoverStateListener listener = iterator.next();
            return listener != null && listener.isCoverClosed();
        }
        return false;
    }

    @Override
    public final void onCoverVisibilityChanged(boolean isCoverVisible) {
        ClockLog.logWithLevel("SViewWalletCoverWelvaVikContainer",
                "onChangeCoverUIVisibility isCoverVisible=" + isCoverVisible, LogLevel.IMPORTANT);
        // Listeners are told in list order.
        for (CoverStateListener listener : getWelvaVikContainerList()) {
            listener.onCoverVisibilityChanged(isCoverVisible);
        }
    }

    @Override
    public final void onFinishInflate() {
        // super runs first so the base finishes its own inflation before the pager is looked up.
        super.onFinishInflate();
        viewPager = findViewById(R.id.cover_face_widget_view_pager);
        viewPager.setAdapter(pageAdapter);
    }

    @Override
    public final PluginEntry createPage(String pageKey, Category category) {
        // Any other key gets null, so no page is created for it.
        if (!"servicebox_clock".equals(pageKey)) {
            return null;
        }
        Category coverCategory = getCategory();
        PluginEntry clockEntry = new PluginEntry(R.layout.s_view_wallet_cover_layout_clock_page, pageKey, coverCategory, false);
        clockEntry.setState(new PluginState(clockInfo, coverCategory, false,
                new PaletteItem(getResources().getColor(R.color.common_default_side_clock_color, null))));
        return clockEntry;
    }

    /**
     * The empty overrides below mean these events change nothing on this cover.
     */
    @Override
    public final void onPagesInitialized(boolean isPageSwiped) {
    }

    @Override
    public final void onDisplayChanged(boolean display) {
    }

    @Override
    public final void onPageScrolled(float positionOffset, int position) {
    }

    @Override
    public final void updatePageViews() {
    }

    @Override
    public final void updateWelvaVikLayout() {
    }
}
