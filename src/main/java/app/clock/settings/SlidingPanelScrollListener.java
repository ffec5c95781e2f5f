/*
 * Slides the panel's handle bar up by half its height when the panel's scrollable content scrolls
 * past a threshold, and slides it back once the content scrolls below it again.
 */
package app.clock.settings;

import android.view.ViewTreeObserver;

import com.samsung.android.app.aod.setting.ClockStyleSlidingPanel;
import com.samsung.android.app.clockpack.R;

public final class SlidingPanelScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ClockStyleSlidingPanel panel;

    public SlidingPanelScrollListener(final ClockStyleSlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onScrollChanged() {
        final ClockStyleSlidingPanel panel = this.panel;
        // The threshold is half the handle height left after the bar height, with 10 pixels of
        // hysteresis. A handle of 120 and a bar of 40 give a threshold of 40, so the bar slides
        // out at 50 and back below 30; scrolling between those changes nothing.
        final int threshold = (panel.handlerView.getMeasuredHeight() - panel.getResources().getDimensionPixelOffset(R.dimen.settings_clockstyle_sliding_panel_bar_height)) / 2;
        final int lowerBound = threshold - 10;
        final int scrollY = panel.scrollableView.getScrollY();
        final int upperBound = threshold + 10;
        // Slide the bar half out past the upper bound, back in below the lower bound.
        if (scrollY >= upperBound) {
            if (panel.barState == 0) {
                panel.handlerView.animate().translationY((float)(panel.handlerView.getHeight() / -2)).setDuration(300L);
                panel.barState = 1;
            }
        }
        else if (scrollY < lowerBound && panel.barState == 1) {
            panel.handlerView.animate().translationY(0.0f).setDuration(300L);
            panel.barState = 0;
        }
    }
}
