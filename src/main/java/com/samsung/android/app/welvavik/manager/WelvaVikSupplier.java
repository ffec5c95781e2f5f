package com.samsung.android.app.welvavik.manager;

import android.content.Context;
import android.content.res.Resources;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.pages.PageType;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarEventPage;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.InformativeCustomClockView;

import app.clock.display.ClockProviderComponent;
import mode.ModeConverter;

import java.util.function.Supplier;

/**
 * The type selects both the source class and the result. Type 0 builds a ComplicationPosition from
 * a LockStarStateManager, 1 returns the calendar page state, 2 the plugin version, 3 the
 * ClockProviderComponent clock value, and any other value the InformativeCustomClockView clock
 * value.
 */
public final class WelvaVikSupplier implements Supplier {
    public final int type;
    public final Object source;

    public WelvaVikSupplier(int i, Object object) {
        this.type = i;
        this.source = object;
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
                if (manager.clockTypeOverride.isActive()) {
                    // fixed clock type while the override is active
                    clockType = 7;
                } else {
                    clockType = manager.clockProvider.getClockTypeInternal();
                }
                // Both orientations share one clock type.
                position.clockType = clockType;
                position.landscapeClockType = clockType;
                float scale = manager.scaleFactor;
                // In these paired setters, false means portrait and true means landscape, matching
                // the landscape width below, which uses the longer display side.
                position.setScale(scale, false);
                position.setScale(scale, true);
                WelvaVikViewModel viewModel = manager.viewModelHolder.viewModel;
                // Without a view model, the mode is derived from display state 0.
                int mode = ModeConverter.toMode(viewModel != null ? viewModel.mDisplayState : 0);
                position.topMargin = manager.getTopMargin(mode, false);
                position.landscapeTopMargin = manager.getTopMargin(mode, true);
                Supplier paddingSupplier = manager.extraPaddingSupplier;
                int extraPadding;
                // A missing supplier means no extra padding. A supplier that is present must not
                // return null, since the Integer is unboxed.
                if (paddingSupplier == null) {
                    extraPadding = 0;
                } else {
                    extraPadding = (Integer) paddingSupplier.get();
                }
                position.setExtraPadding(extraPadding, false);
                position.setExtraPadding(extraPadding, true);
                position.clockBottom = manager.getClockBottom(clockType, false);
                position.landscapeClockBottom = manager.getClockBottom(clockType, true);
                Supplier offsetSupplier = manager.offsetSupplier;
                OffsetHolder offsetHolder;
                int offset;
                // No supplier, or a supplier returning null, gives an offset of 0.
                if (offsetSupplier != null && (offsetHolder = (OffsetHolder) offsetSupplier.get()) != null) {
                    offset = offsetHolder.offset;
                } else {
                    offset = 0;
                }
                // Content starts below the clock plus the offset. For example, clockBottom 300 and
                // offset 20 give contentTop 320.
                position.contentTop = position.clockBottom + offset;
                position.landscapeContentTop = position.landscapeClockBottom + offset;
                position.sidePadding = manager.clockPaddingProvider.getClockSidePadding(false);
                position.landscapeSidePadding = manager.clockPaddingProvider.getClockSidePadding(true);
                boolean isTablet = FeatureFlags.IS_TABLET;
                Context context = manager.context;
                int musicPageMarginTop = isTablet
                        ? (int) context.getResources().getDimension(R.dimen.welvavik_music_page_margin_top_tablet)
                        : 0;
                // The extra top margin applies only to the tablet portrait music page, while the
                // landscape music page starts at the content top.
                position.musicPageTop = position.contentTop + musicPageMarginTop;
                position.landscapeMusicPageTop = position.landscapeContentTop;
                if (isTablet) {
                    DisplayValues landscapeDisplay = manager.displayValues;
                    // The width is the display side minus side padding on both edges. On a
                    // 2560x1600 display with padding 100, landscape gets 2360 and portrait 1400.
                    position.setMusicPageWidth(Math.max(landscapeDisplay.screenHeight, landscapeDisplay.screenWidth) - manager.clockPaddingProvider.getClockSidePadding(true) * 2, true);
                    DisplayValues portraitDisplay = manager.displayValues;
                    position.setMusicPageWidth(Math.min(portraitDisplay.screenHeight, portraitDisplay.screenWidth) - manager.clockPaddingProvider.getClockSidePadding(false) * 2, false);
                    position.landscapeMusicPageHeight = (int) context.getResources().getDimension(R.dimen.welvavik_music_page_height_tablet);
                    position.musicPageHeight = (int) context.getResources().getDimension(R.dimen.welvavik_music_page_height_tablet);
                    position.landscapeMusicPagePadding = manager.clockPaddingProvider.getClockSidePadding(true);
                    position.musicPagePadding = manager.clockPaddingProvider.getClockSidePadding(false);
                } else {
                    position.setMusicPageWidth((int) context.getResources().getDimension(R.dimen.welvavik_music_page_width), false);
                    position.setMusicPageWidth((int) context.getResources().getDimension(R.dimen.welvavik_music_page_landscape_width), true);
                    Resources resources;
                    int heightRes;
                    // Expanded and dashboard pages use the tall music height, and every other page
                    // type uses the small one.
                    switch (manager.pageInfo.pageType) {
                        case EXPAND:
                        case DASHBOARD:
                        case DASHBOARD_AOD:
                            resources = context.getResources();
                            heightRes = R.dimen.welvavik_music_page_expand_height;
                            break;
                        default:
                            resources = context.getResources();
                            heightRes = R.dimen.welvavik_music_page_small_height;
                            break;
                    }
                    position.musicPageHeight = (int) resources.getDimension(heightRes);
                    position.landscapeMusicPageHeight = (int) context.getResources().getDimension(R.dimen.welvavik_music_page_landscape_height);
                }
                position.landscapeNotificationStartPadding = manager.notificationLayout.getNotificationStartPadding(true);
                position.notificationStartPadding = manager.notificationLayout.getNotificationStartPadding(false);
                position.defaultGravity = manager.notificationLayout.getDefaultGravity();
                ComplicationPosition basePosition = manager.positionSource.position;
                position.alignment = basePosition.alignment;
                position.landscapeAlignment = basePosition.landscapeAlignment;
                // 17 is Gravity.CENTER
                position.musicPageGravity = 17;
                position.landscapeMusicPageGravity = 17;
                return position;
            }
            case 1:
                return ((WelvaVikCalendarEventPage) obj).getPageState();
            case 2:
                return ((PluginKeyguardStatusView.Callback) obj).getSystemUIPluginVersion();
            case 3:
                int defaultFlag = ClockProviderComponent.DEFAULT_FLAG;
                return ((ClockProviderComponent) obj).clockValue;
            default:
                int defaultTileId = InformativeCustomClockView.DEFAULT_TILE_ID;
                return ((InformativeCustomClockView) obj).clockValue;
        }
    }
}
