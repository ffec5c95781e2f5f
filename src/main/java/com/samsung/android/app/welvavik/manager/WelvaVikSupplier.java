/*
 * Produces a value on demand, with type choosing both what to read and how to cast source. Type 0
 * builds a new ComplicationPosition describing lock-screen layout from a LockStarStateManager.
 * That layout covers clock type, scale, gravity and paddings, the music page's top, size and
 * gravity, and notification start padding and gravity. It reflects state at the moment get is
 * called. Types 1 to 3 return a calendar page state, a plugin version or a dozing field, and any
 * other type returns the dozing field of an InformativeCustomClockView.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarEventPage;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.InformativeCustomClockView;

import app.clock.display.ClockProviderComponent;

import java.util.function.Supplier;

public final class WelvaVikSupplier implements Supplier {
    public final int type;
    /**
     * Must match type; get casts it with no check, so a mismatch throws ClassCastException.
     */
    public final Object source;

    public WelvaVikSupplier(int type, Object source) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object get() {
        int type = this.type;
        Object obj = this.source;
        switch (type) {
            case 0: {
                LockStarStateManager manager = (LockStarStateManager) obj;
                ComplicationPosition position = new ComplicationPosition();
                int clockType;
                if (manager.clockRoamManager.shouldShowDualClock()) {
                    // The roaming dual clock replaces the chosen clock while it is shown.
                    clockType = 7;
                } else {
                    clockType = manager.clockProvider.getClockTypeInternal();
                }
                // Both orientations share one clock type and scale.
                position.clockType = clockType;
                position.clockTypeLand = clockType;
                float scale = manager.clockProvider.getClockScale();
                // The boolean is true for landscape, as the setMusicWidth calls below pair true
                // with landscape values.
                position.setClockScale(scale, false);
                position.setClockScale(scale, true);
                // Gravity is copied from the lock-star manager's current clock state rather than
                // computed here.
                ComplicationPosition basePosition = manager.lockStarManager.mClockState;
                position.clockGravity = basePosition.clockGravity;
                position.clockGravityLand = basePosition.clockGravityLand;
                // The offset depends on clockType, so the dual clock type 7 gets its own top
                // offset.
                position.clockTopPadding = manager.getClockTopOffset(clockType, false);
                position.clockTopPaddingLand = manager.getClockTopOffset(clockType, true);
                WelvaVikViewModel viewModel = manager.welvaVikController.viewModel;
                // Without a view model the clock has no height yet, so its bottom is its top.
                int clockHeight = viewModel != null ? viewModel.getClockContainerHeight() : 0;
                // Bottom is top plus height. For example, a top of 120 and a height of 300 give a
                // bottom of 420, in both orientations with the same height.
                position.clockBottomPadding = position.clockTopPadding + clockHeight;
                position.clockBottomPaddingLand = position.clockTopPaddingLand + clockHeight;
                position.clockSidePadding = manager.keyguardSidePadding.getClockSidePadding(false);
                position.clockSidePaddingLand = manager.keyguardSidePadding.getClockSidePadding(true);
                boolean isTablet = FeatureFlags.IS_TABLET;
                Context context = manager.context;
                // Phones get no extra margin, so their music top equals the clock bottom.
                int musicPageMarginTop = isTablet
                        ? (int) context.getResources().getDimension(R.dimen.welvavik_music_page_margin_top_tablet)
                        : 0;
                // The music page starts below the clock. The extra top margin applies only to the
                // tablet portrait music page.
                position.musicTopPadding = position.clockBottomPadding + musicPageMarginTop;
                position.musicTopPaddingLand = position.clockBottomPaddingLand;
                if (isTablet) {
                    DisplayValues display = manager.displayValues;
                    // max and min make the widths independent of the current orientation. For
                    // example, a 1600 by 2560 screen with landscape side padding 80 gives 2560 -
                    // 160 = 2400, and with portrait side padding 64 gives 1600 - 128 = 1472.
                    position.setMusicWidth(Math.max(display.screenHeight, display.screenWidth) - position.clockSidePaddingLand * 2, true);
                    position.setMusicWidth(Math.min(display.screenHeight, display.screenWidth) - position.clockSidePadding * 2, false);
                    // Tablets use one height dimen for both orientations, whatever the page state.
                    position.musicHeightLand = (int) context.getResources().getDimension(R.dimen.welvavik_music_page_height_tablet);
                    position.musicHeight = (int) context.getResources().getDimension(R.dimen.welvavik_music_page_height_tablet);
                } else {
                    // Phone widths come straight from dimens, with no dependence on screen size or
                    // side padding.
                    position.setMusicWidth((int) context.getResources().getDimension(R.dimen.welvavik_music_page_width), false);
                    position.setMusicWidth((int) context.getResources().getDimension(R.dimen.welvavik_music_page_landscape_width), true);
                    int heightRes;
                    // Expanded and dashboard pages use the tall music height, and every other page
                    // state uses the small one.
                    switch (manager.pagesController.pageState) {
                        case EXPAND:
                        case DASHBOARD:
                        case DASHBOARD_AOD:
                            heightRes = R.dimen.welvavik_music_page_expand_height;
                            break;
                        default:
                            heightRes = R.dimen.welvavik_music_page_small_height;
                            break;
                    }
                    // getDimension returns float pixels and the cast truncates, so 312.75 becomes
                    // 312.
                    position.musicHeight = (int) context.getResources().getDimension(heightRes);
                    position.musicHeightLand = (int) context.getResources().getDimension(R.dimen.welvavik_music_page_landscape_height);
                }
                // Notification start padding is read per orientation, but gravity is shared by
                // both.
                position.nioStartLand = manager.nioController.getNotificationStartPadding(true);
                position.nioStart = manager.nioController.getNotificationStartPadding(false);
                position.nioGravity = manager.nioController.getDefaultGravity();
                // 17 is Gravity.CENTER
                position.musicGravity = 17;
                position.musicGravityLand = 17;
                return position;
            }
            case 1:
                return ((WelvaVikCalendarEventPage) obj).getPageState();
            case 2:
                return ((PluginKeyguardStatusView.Callback) obj).getSystemUIPluginVersion();
            case 3:
                // The field is read directly on each get, so the caller sees its value at call
                // time; the default branch does the same on a different class.
                return ((ClockProviderComponent) obj).dozing;
            default:
                return ((InformativeCustomClockView) obj).dozing;
        }
    }
}
