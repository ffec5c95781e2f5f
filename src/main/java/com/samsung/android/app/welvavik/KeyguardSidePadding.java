/*
 * Computes horizontal side paddings in pixels for the lock-screen clock, shortcuts and music
 * content. It picks a tablet, foldable or phone formula from feature flags, the orientation, and
 * whether the callback reports a sub display. Static helpers take an explicit context or resources
 * plus a screen size. Instance methods read the size from the shared DisplayValues and the
 * orientation from the current configuration, then delegate to those helpers. Music paddings first
 * check the lock-star manager's stored clock state and fall back to computed values.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Size;
import android.util.TypedValue;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardSidePadding;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.io.PrintWriter;

public class KeyguardSidePadding implements PluginKeyguardSidePadding {
    /**
     * Fraction of the longer real display side used as shortcut padding in rotated landscape, e.g.
     * a 2400 px long side gives (int)(2400 * 0.15) = 360.
     */
    public final static float SHORT_CUT_LAND_SIDE_PADDING_RATIO = 0.15f;
    private static final String TAG = "KeyguardSidePadding";

    private Context mContext;

    private PluginDisplayLifeCycle mDisplayLifeCycle;

    private PluginKeyguardStatusView.Callback mCallback;

    private PluginKeyguardUpdateMonitor mUpdateMonitor;

    private LogStore mLogStore;

    private PluginLockStarManager mPluginLockManager;
    private DisplayValues mDisplayValues;

    public KeyguardSidePadding(Context context, PluginDisplayLifeCycle pluginDisplayLifeCycle, PluginKeyguardStatusView.Callback callback,
                               PluginKeyguardUpdateMonitor pluginKeyguardUpdateMonitor, LogStore logStore, PluginLockStarManager pluginLockManager,
                               DisplayValues displayValues) {
        mContext = context;
        mDisplayLifeCycle = pluginDisplayLifeCycle;
        mCallback = callback;
        mUpdateMonitor = pluginKeyguardUpdateMonitor;
        mLogStore = logStore;
        mPluginLockManager = pluginLockManager;
        mDisplayValues = displayValues;
    }

    /**
     * Picks the side that is horizontal in the given orientation, whichever way the size was
     * reported: (1080, 2400) gives 2400 in landscape and 1080 in portrait.
     */
    private static int getScreenWidth(int screenWidth, int screenHeight, boolean isLandscape) {
        return isLandscape ? Math.max(screenWidth, screenHeight) : Math.min(screenWidth, screenHeight);
    }

    public static int getSidePadding(Resources r) {
        return r.getDimensionPixelSize(R.dimen.welvavik_page_margin_side);
    }

    /**
     * Returns 0 when the context or size is null. A sub display in portrait uses the fixed
     * portrait margin, and a sub display in landscape centres a fixed content width. The main
     * display reserves ratio times the shorter side and centres it, e.g. ratio 0.5 on 1812x2176
     * portrait gives content 906 and padding (1812 - 906) / 2 = 453.
     */
    public static int getSidePaddingFold(Context context, Point screenSize, boolean landscape, boolean isSubDisplay) {
        if (context == null || screenSize == null) return 0;

        TypedValue val = new TypedValue();
        Resources r = context.getResources();
        if(isSubDisplay && !landscape) {
            return getSidePaddingPort(context.getResources());
        }
        if (isSubDisplay) {
            return (getScreenWidth(screenSize.x, screenSize.y, landscape)
                    - r.getDimensionPixelSize(R.dimen.side_padding_content_width_top_sub_land)) / 2;
        } else {
            r.getValue(R.dimen.side_padding_port_screen_width_ratio_top_main, val, true);
            float clockPageWidthRatio = val.getFloat();
            int statusBarFolderWidth = (int)(clockPageWidthRatio * Math.min(screenSize.x, screenSize.y));
            return (getScreenWidth(screenSize.x, screenSize.y, landscape) - statusBarFolderWidth) / 2;
        }
    }

    public static int getSidePaddingPort(Resources r) {
        return r.getDimensionPixelSize(R.dimen.welvavik_page_margin_side_port);
    }

    /**
     * Centres a content block of ratio times the shorter side inside the horizontal width, then
     * adds a fixed inner inset; returns 0 for a null context.
     */
    public static int getTabletClockSidePadding(Context context, int screenWidth, int screenHeight, boolean isLandscape) {
        if (context == null) return 0;

        TypedValue val = new TypedValue();
        Resources r = context.getResources();
        r.getValue(R.dimen.side_padding_port_screen_width_ratio_tablet, val, true);
        float clockPageWidthRatio = val.getFloat();
        // Basing the content width on the shorter side keeps it the same in both orientations, so
        // in landscape the padding grows by half the difference between the long and short sides.
        int statusBarFolderWidth = (int)(clockPageWidthRatio * Math.min(screenHeight, screenWidth));
        int sidePadding = (getScreenWidth(screenWidth, screenHeight, isLandscape) - statusBarFolderWidth) / 2;
        sidePadding += r.getDimensionPixelSize(R.dimen.side_padding_in_content_width_tablet);
        return sidePadding;
    }

    @Override
    public int getClockSidePadding() {
        // Orientation comes from the current resource configuration.
        return getClockSidePadding(isLandscape());
    }

    @Override
    public int getClockSidePadding(boolean isLandscape) {
        Resources r = mContext.getResources();

        Size size = mDisplayValues.getScreenSize();
        Point screenValues = new Point(size.getWidth(), size.getHeight());
        int clockSidePadding;

        // Tablet is checked before fold, so a device flagged as both takes the tablet formula.
        if(FeatureFlags.isTablet) {
            clockSidePadding = getTabletClockSidePadding(screenValues.x, screenValues.y, isLandscape);
            mLogStore.logIfChanged(TAG, "getClockSidePadding", "getClockSidePadding() tablet = "+ clockSidePadding);
            return clockSidePadding;
        }

        if (FeatureFlags.isFold) {
            clockSidePadding = getSidePaddingFold(screenValues, isLandscape);
            mLogStore.logIfChanged(TAG, "getClockSidePadding", "getClockSidePadding() fold = "+ clockSidePadding);
            return clockSidePadding;
        }

        // Phone landscape centres a reserved clock width within the longer side, while phone
        // portrait uses the fixed portrait margin.
        if (isLandscape) {
            int reservedWidth = r.getDimensionPixelSize(R.dimen.side_padding_clock_width);
            clockSidePadding = (Math.max(screenValues.x, screenValues.y) - reservedWidth) / 2;
        } else {
            clockSidePadding = getSidePaddingPort(r);
        }

        mLogStore.logIfChanged(TAG, "getClockSidePadding", "getClockSidePadding() = "+ clockSidePadding + ", "
                + (isLandscape ? "land" : "port"));
        return clockSidePadding;
    }

    @Override
    public int getShortCutSidePadding() {
        return getShortCutSidePadding(isLandscape());
    }

    @Override
    public int getShortCutSidePadding(boolean isLandscape) {
        // The ratio applies only when keyguard rotation is enabled and landscape is requested;
        // landscape without rotation still gets the standard margin. Size here comes from the
        // display lifecycle's real size, not DisplayValues.
        if (mCallback.shouldEnableKeyguardScreenRotation() && isLandscape) {
            Point size = mDisplayLifeCycle.getRealSize();
            return (int) (Math.max(size.x, size.y) * SHORT_CUT_LAND_SIDE_PADDING_RATIO);
        }
        return getSidePadding(mContext.getResources());
    }

    @Override
    public int getTabletClockSidePadding(int screenWidth, int screenHeight, boolean isLandscape) {
        return getTabletClockSidePadding(mContext, screenWidth, screenHeight, isLandscape);
    }

    /**
     * Reads the sub-display flag from the callback on every call, so the result follows the
     * current screen.
     */
    private int getSidePaddingFold(Point screenSize, boolean isLandscape) {
        return getSidePaddingFold(mContext, screenSize, isLandscape, mCallback.isSubDisplay());
    }

    /**
     * Multiplies the reported screen width directly, not the shorter side, by a ratio chosen for
     * tablet or fold main display.
     */
    private int getTabletFoldMainMusicDashboardSidePadding() {
        Resources res = mContext.getResources();
        TypedValue val = new TypedValue();
        res.getValue(FeatureFlags.isTablet ? R.dimen.welvavik_dashboard_music_side_padding_ratio_tablet
                : R.dimen.welvavik_dashboard_music_side_padding_ratio_fold_main, val, true);
        float dashboardSidePaddingRatio = val.getFloat();

        return (int)(mDisplayValues.getScreenSize().getWidth() * dashboardSidePaddingRatio);
    }

    private int getTabletMusicSidePadding() {
        int sw = mContext.getResources().getConfiguration().smallestScreenWidthDp;

        // A smallest width of 600 dp or more selects the wider page-width dimension; the page is
        // then centred in the horizontal width.
        int wPage = mContext.getResources().getDimensionPixelOffset(sw >= 600 ? R.dimen.welvavik_music_page_width_tablet_over_sw600 : R.dimen.welvavik_music_page_width_tablet);

        Size size = mDisplayValues.getScreenSize();
        int wSide = getScreenWidth(size.getWidth(), size.getHeight(), isLandscape());

        return (wSide - wPage) / 2;
    }

    /**
     * Any orientation value other than landscape, including undefined, counts as portrait.
     */
    private boolean isLandscape() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Decides whether music padding reuses the clock padding: never on tablets, on folds for the
     * main display or a landscape sub display, and on phones only in landscape.
     */
    private boolean useClockSidePadding() {
        if (FeatureFlags.isTablet) {
            return false;
        }
        if (FeatureFlags.isFold) {
            return !mCallback.isSubDisplay() || isLandscape();
        } else {
            return isLandscape();
        }
    }

    public void dump(PrintWriter printWriter) {
        printWriter.println("  KeyguardSidePadding");
        // Dumps the current fingerprint padding and clock padding flag, each computed live at dump
        // time.
        printWriter.println("      FingerPrint in display Area: " + getSidePaddingWhenIndisplayFP());
        printWriter.println("      needToSidePaddingForClock: " + needToSidePaddingForClock());
    }

    /**
     * Start and end paddings are the same clock padding, or 0 when padding is not requested.
     */
    public int getClockSideEndPadding(boolean usePadding, boolean isLandscape) {
        return usePadding ? getClockSidePadding(isLandscape) : 0;
    }

    public int getClockSideStartPadding(boolean usePadding, boolean isLandscape) {
        return usePadding ? getClockSidePadding(isLandscape) : 0;
    }

    public int getFullScreenSizeWidth() {
        return mDisplayValues.getScreenSize().getWidth();
    }

    /**
     * Tablets and fold main displays use the ratio-based width. Otherwise landscape gets 0, a fold
     * sub display in portrait gets twice its music dimension, and a phone in portrait gets twice
     * the dashboard margin.
     */
    public int getMusicDashboardSidePadding() {
        if (FeatureFlags.isTablet ||
                (FeatureFlags.isFold && !mCallback.isSubDisplay())) {
            return getTabletFoldMainMusicDashboardSidePadding();
        } else {
            if (isLandscape()) {
                return 0;
            } else if (FeatureFlags.isFold && mCallback.isSubDisplay()) {
                return mContext.getResources().getDimensionPixelSize(R.dimen.side_padding_music_top_sub_port) * 2;
            }
            return mContext.getResources()
                    .getDimensionPixelSize(R.dimen.dashboard_horizontal_margin) * 2;
        }
    }

    public int getMusicSideEndPadding(boolean isLandscape) {
        // When lock star is enabled and the Music position is not synchronized, the stored value
        // for the requested orientation wins unless it is -1, which marks it as unset.
        if (mPluginLockManager.lockStarEnabled && !mPluginLockManager.isPositionSynchronized(
                "Music")) {
            ComplicationPosition clockState = mPluginLockManager.mClockState;
            if ((isLandscape ? clockState.musicEndPaddingLand : clockState.musicEndPadding)
                    != -1) {
                return isLandscape ? clockState.musicEndPaddingLand : clockState.musicEndPadding;
            }
        }
        return getMusicSidePadding();
    }

    public int getMusicSidePadding() {
        // Computed fallback used by the start and end variants, taking the current orientation
        // rather than a passed one.
        if (useClockSidePadding()) {
            return getClockSidePadding();
        } else if (FeatureFlags.isTablet) {
            return getTabletMusicSidePadding();
        } else {
            Resources res = mContext.getResources();
            // For a fold, reaching this branch means sub display in portrait, since every other
            // fold case returned the clock padding above.
            if (FeatureFlags.isFold && !isLandscape()) {
                return res.getDimensionPixelSize(R.dimen.side_padding_music_top_sub_port);
            }

            TypedValue val = new TypedValue();
            res.getValue(R.dimen.welvavik_music_side_padding_ratio, val, true);
            float musicPageWidthRatio = val.getFloat();

            // Phone portrait applies the ratio to the shorter side, e.g. 1080x2400 with ratio 0.1
            // gives (int)(1080 * 0.1) = 108.
            Size size = mDisplayValues.getScreenSize();
            int statusBarFolderWidth = size.getWidth();
            if (size.getWidth() > size.getHeight()) {
                statusBarFolderWidth = size.getHeight();
            }

            return (int)(statusBarFolderWidth * musicPageWidthRatio);
        }
    }

    public int getMusicSideStartPadding(boolean isLandscape) {
        if (mPluginLockManager.lockStarEnabled && !mPluginLockManager.isPositionSynchronized(
                "Music")) {
            ComplicationPosition clockState = mPluginLockManager.mClockState;
            if ((isLandscape ? clockState.musicStartPaddingLand : clockState.musicStartPadding)
                    != -1) {
                return isLandscape ? clockState.musicStartPaddingLand : clockState.musicStartPadding;
            }
        }
        return getMusicSidePadding();
    }

    @Override
    public int getSidePaddingWhenIndisplayFP() {
        // Adds the in-display fingerprint height reported by the callback to the landscape page
        // margin.
        int height = mCallback.getInDisplayFingerprintHeight();
        return mContext.getResources().getDimensionPixelSize(R.dimen.welvavik_page_margin_side_land_padding) + height;
    }

    @Override
    public boolean needToSidePaddingForClock() {
        // True only when the device supports in-display fingerprint and the fingerprint option is
        // enabled.
        return mCallback.isInDisplayFingerprintSupported()
                && mUpdateMonitor.isFingerprintOptionEnabled();
    }
}
