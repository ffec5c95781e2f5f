/*
 * Forwards TabLayout selection events to the host view given at construction. Depending on the
 * type, it moves a ViewPager to the tab's index, switches which controller a clock-style settings
 * layout shows, or redraws a music page's indicator tab layout.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicPage;

import app.util.ClockLog;
import app.util.LogLevel;

/**
 * The type fixes the host class: 0 expects a ViewPager, 1 a ClockStyleSettingsChangerLayout,
 * anything else a WelvaVikMusicPage. A different host fails the cast with ClassCastException.
 */
public final class TabSelectionHandler implements TabLayout.OnTabSelectedListener {
    public final int type;
    public final ViewGroup host;

    public TabSelectionHandler(int i, ViewGroup viewGroup) {
        this.type = i;
        this.host = viewGroup;
    }

    @Override
    public final void onTabReselected(Tab tab) {
    }

    @Override
    public final void onTabSelected(Tab tab) {
        int i = this.type;
        ViewGroup viewGroup = this.host;
        switch (i) {
            case 0:
                ((ViewPager) viewGroup).setCurrentItem(tab.getPosition());
                return;
            case 1:
                int i2 = tab.getPosition();
                ClockStyleSettingsChangerLayout clockStyleSettingsChangerLayout = (ClockStyleSettingsChangerLayout) viewGroup;
                int i3 = ClockStyleSettingsChangerLayout.DEFAULT_COLOR;
                clockStyleSettingsChangerLayout.getClass();
                ClockLog.i("ClockStyleSettingsChangerLayout", "onTabSelected : ".concat(String.valueOf(i2)), LogLevel.IMPORTANT);
                // The scroll view returns to the top on every selection, before the controllers
                // switch.
                clockStyleSettingsChangerLayout.mScrollView.setScrollY(0);
                // Position 0 shows the custom clock controller and 1 shows the color controller.
                // Other positions only log and reset the scroll.
                if (i2 == 0) {
                    clockStyleSettingsChangerLayout.mCustomClockController.setVisibility(View.VISIBLE);
                    clockStyleSettingsChangerLayout.mColorControllerView.setVisibility(View.GONE);
                    return;
                } else if (1 == i2) {
                    clockStyleSettingsChangerLayout.mCustomClockController.setVisibility(View.GONE);
                    clockStyleSettingsChangerLayout.mColorControllerView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            default:
                // On the music page, selecting a tab only forces the indicator tab layout to
                // redraw, and a null indicator is skipped.
                View view = ((WelvaVikMusicPage) viewGroup).indicatorTabLayout;
                if (view != null) {
                    view.invalidate();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTabUnselected(Tab tab) {
        // Only the music page reacts to an unselected tab, by redrawing its indicator.
        int i = this.type;
        ViewGroup viewGroup = this.host;
        switch (i) {
            case 0:
                return;
            case 1:
                return;
            default:
                View view = ((WelvaVikMusicPage) viewGroup).indicatorTabLayout;
                if (view != null) {
                    view.invalidate();
                    return;
                }
                return;
        }
    }
}
