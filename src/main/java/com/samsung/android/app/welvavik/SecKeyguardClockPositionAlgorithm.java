/*
 * Computes where the lock screen clock container and media panel sit, and where the notification
 * icons go below them, then appends the results to a list the host passes to run. The host first
 * calls setup, which stores status bar height, panel expansion, screen height, dark amount, clock
 * type and an alpha supplier in fields, and loadDimens, which loads margin ratios and the minimum
 * clock Y from resources. run reads those fields together with height suppliers registered through
 * the setters. The clock Y comes from getLockClockPositionY, which picks a fixed top margin or a
 * scrolled position, clamps it, and lets an enabled lock-star plugin override it; run may then
 * blend it toward an AOD offset. run also pushes alignment to the position manager and NIO
 * controller, and caches clock and media Y for getClockContainerY and getMusicY.
 */
package com.samsung.android.app.welvavik;

import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginSecKeyguardClockPositionAlgorithm;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.manager.KeyguardDozeTransitionManager;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;
import com.samsung.android.uniform.utils.ContextWrapper;
import app.clock.widget.ClockInfoManager;
import aod.common.CoverSettingsUtils;
import transition.TranslationUtils;
import app.util.ClockPackUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * Holds state between calls: run and the getters use whatever the most recent setup, loadDimens
 * and supplier setters stored.
 */
public class SecKeyguardClockPositionAlgorithm implements PluginSecKeyguardClockPositionAlgorithm {

    public static final String TAG = "WelvaVikPositionAlgorithm";
    private static final boolean DEBUG = true;

    private final Context mContext;
    private PluginLockStarManager mPluginLockManager;
    private PluginKeyguardStatusView.Callback mPluginCallback;
    private WelvaVikClockProvider mClockProvider;
    private WelvaVikAttribute mWelvaVikAttribute;
    private int mStatusBarHeight;
    private int mQsTopPadding;
    private float mDarkAmount;
    /**
     * Screen height from setup; base for the bottom margin and vertical margin ratios and the
     * lower bound of the clock clamp.
     */
    private int mHeight;
    /**
     * Fraction of mHeight loaded by loadDimens; stays 0 until then, so getBottomMarginY returns 0
     * before the first load.
     */
    private float mBottomMarginRatio = 0f;
    private float mComponentVerticalMarginRatio = 0f;
    /**
     * Fallback container height from setup, used when the height supplier is absent or reports 0.
     */
    private int mClockContainerHeight;
    /**
     * Media panel Y cached by getMediaContainerPosition and returned by getMusicY.
     */
    private int mMediaPanelY;
    /**
     * Lowest Y the clock may take; 0 until loadDimens runs, so the clamps in
     * getClockContainerPosition and run have no effect before that.
     */
    private int mClockMinY;
    /**
     * -1 until setup delivers the real clock type.
     */
    private int mCurrentClockType = -1;

    /**
     * Last computed lock clock Y; a change to it triggers onLockPositionChanged.
     */
    private int mLockClockY;
    /**
     * Panel expansion fraction from setup; any value above 0 counts as expanded.
     */
    private float mPanelExpansion;
    private boolean mIsAODPositionApplied;
    /**
     * Each supplier may be null; the getters that read them fall back to stored heights or 0.
     */
    private Supplier<Float> mAlphaSupplier;
    private Supplier<Integer> mClockContainerHeightSupplier;
    private Supplier<Integer> mClockContainerRealHeightSupplier;
    private Supplier<Integer> mComplicationContainerHeightSupplier;
    private Supplier<Integer> mMediaContainerHeightSupplier;
    private Supplier<Float> mClockTransitionFractionSupplier;

    private WelvaVikController mWelvaVikController;
    private PluginDisplayLifeCycle mDisplayLifeCycle;
    private PluginKeyguardUpdateMonitor mKeyguardUpdateMonitor;
    private LogStore mLogStore;
    private RuneWrapper mRuneWrapper;
    private ContextWrapper mContextWrapper;
    KeyguardClockPositionManager mKeyguardClockPositionManager;
    KeyguardDozeTransitionManager mDozeTransitionManager;
    WelvaVikKeyguardNIOController mWelvaVikKeyguardNIOController;

    /**
     * A hidden clock counts as center aligned whatever its type; otherwise the decision goes to
     * the public overload with the stored clock type.
     */
    private boolean isCenterAlignClockType() {
        // When the clock is not visible, the default alignment is center.
        if (!isClockVisible()) {
            return true;
        }

        return isCenterAlignClockType(mCurrentClockType);
    }

    /**
     * Special types short-circuit to true; for other types a missing provider gives false, and a
     * present one gives true unless it reports the type as start aligned.
     */
    public boolean isCenterAlignClockType(int clockType) {
        // Skip to check special type. (If clockType is special type, it will always return true.)
        if (ClockPackUtils.isSpecialClockType(clockType)) {
            return true;
        }

        return mClockProvider != null && !mClockProvider.isStartAlignClock(clockType);
    }


    /**
     * Only stores collaborators; suppliers, dimensions and per-frame state arrive later through
     * the setters, loadDimens and setup.
     */
    public SecKeyguardClockPositionAlgorithm(Context context, PluginLockStarManager lockManager,
            PluginKeyguardStatusView.Callback callback,
            WelvaVikClockProvider clockProvider, WelvaVikAttribute attribute,
            WelvaVikController welvaVikController, PluginDisplayLifeCycle displayLifeCycle,
            PluginKeyguardUpdateMonitor keyguardUpdateMonitor, LogStore logStore,
            RuneWrapper runeWrapper, ContextWrapper contextWrapper,
            KeyguardClockPositionManager keyguardClockPositionManager,
            KeyguardDozeTransitionManager dozeTransitionManager) {
        mContext = context;
        mPluginLockManager = lockManager;
        mPluginCallback = callback;
        mClockProvider =  clockProvider;
        mWelvaVikAttribute = attribute;
        mWelvaVikController = welvaVikController;
        mDisplayLifeCycle = displayLifeCycle;
        mKeyguardUpdateMonitor = keyguardUpdateMonitor;
        mLogStore = logStore;
        mRuneWrapper = runeWrapper;
        mContextWrapper = contextWrapper;
        mKeyguardClockPositionManager = keyguardClockPositionManager;
        mDozeTransitionManager = dozeTransitionManager;
    }

    /**
     * Height of the clock container, optionally with the clock-to-noti padding below it. A hidden
     * clock uses the position manager's clock size plus padding. A visible clock uses the supplier
     * value plus padding, e.g. supplier 300 and padding 40 give 340; when the supplier is null or
     * reports 0, the stored setup height is returned without the padding.
     */
    private int getClockContainerHeight(boolean addBottomMargin) {
        String methodName = "getClockContainerHeight(" + addBottomMargin + ")";
        int bottomMarginY = 0;
        if (addBottomMargin) {
            bottomMarginY = getClockWithNotiDetailOrMusicPlayerPadding();
        }

        WelvaVikViewModel model = mWelvaVikController.viewModel;
        int clockVisibility = model == null ? View.GONE : model.containerState.clipLayoutVisibility;
        if (clockVisibility == View.GONE) {
            return mKeyguardClockPositionManager.getClockSize() + bottomMarginY;
        }

        int result;
        if (mClockContainerHeightSupplier == null) {
            addLog(methodName, "getClockContainerHeight() supplier is null, return "
                    + mClockContainerHeight);
            result = mClockContainerHeight;
        } else {
            int supplier = mClockContainerHeightSupplier.get();
            if (supplier != 0) {
                addLog(methodName, "getClockContainerHeight() supplier = " + supplier + ", bottom margin = " +
                        bottomMarginY + ", real height = " + mClockContainerHeight);
                result = supplier + bottomMarginY;
            } else {
                addLog(methodName, "getClockContainerHeight() supplier is 0, real height = "
                        + mClockContainerHeight);
                result = mClockContainerHeight;
            }
        }
        return result;
    }

    private int getClockContainerHeightWithBottomMargin() {
        return getClockContainerHeight(true);
    }

    /**
     * Builds the clock container position: recomputes the lock Y, notifies the manager if it
     * moved, adds the AOD zigzag offset when the final AOD position applies, and clamps Y to
     * mClockMinY.
     */
    private Point getClockContainerPosition() {
        Point finalPosition = new Point();

        // With debugging on, AOD position applied and the cover feature active, a fixed position
        // of (0, 100) is returned and no lock Y is computed or cached.
        if (AodDebugProperties.isDebugEnabled && mIsAODPositionApplied && CoverSettingsUtils.isCoverFeatureT(mContext)) {
            finalPosition.x = 0;
            finalPosition.y = 100;
            return finalPosition;
        }

        int lockClockY = getLockClockPositionY();
        // The manager is told only on a real change, so repeated passes at the same Y do not fire
        // onLockPositionChanged again.
        if (mLockClockY != lockClockY) {
            mLockClockY = lockClockY;
            ResourceUtils.getWelvaVikManager().onLockPositionChanged(true);
        }
        Point aodPosition = mPluginCallback.getAODZigzagPosition();
        // In the AOD final position both axes take the zigzag offset; otherwise X stays 0 and Y is
        // the plain lock Y.
        if (isAppliedAODFinalPosition()) {
            finalPosition.x = aodPosition.x;
            finalPosition.y = mLockClockY + aodPosition.y;
        } else {
            finalPosition.x = 0;
            finalPosition.y = mLockClockY;
        }

        // Keeps the clock from rising above the AOD moving-range top margin, e.g. a computed Y of
        // 40 with mClockMinY 120 becomes 120.
        if (finalPosition.y < mClockMinY) {
            finalPosition.y = mClockMinY;
            addLog("getWelvaVikPosition()_error", "finalPosition.y is lower than minY!!! reset to " + finalPosition.y);
        }

        addLog("getWelvaVikPosition()", String.format(Locale.getDefault(),
                "getClockContainerPosition() clockX=%d, aodX=%d, finalX=%d, clockY=%d, aodY=%d, finalY=%d",
                0, aodPosition.x, finalPosition.x, mLockClockY, aodPosition.y, finalPosition.y));

        return finalPosition;
    }

    /**
     * When registered, the real-height supplier overrides the container height that setup
     * received.
     */
    private int getClockContainerRealHeight(int containerHeight) {
        return mClockContainerRealHeightSupplier != null ? mClockContainerRealHeightSupplier.get() : containerHeight;
    }

    /**
     * Gap between the clock and what follows it. Tablets use a fixed dimension, and foldables with
     * a hidden clock use their own; a foldable with a visible clock falls through to the general
     * rules, which give 0 in landscape and the component vertical margin otherwise.
     */
    private int getClockWithNotiDetailOrMusicPlayerPadding() {
        if (FeatureFlags.IS_TABLET) {
            return mContext.getResources().getDimensionPixelSize(
                    R.dimen.clock_with_noti_detail_or_music_player_padding_tablet);
        } else if (FeatureFlags.IS_FOLDABLE) {
            boolean isHideClock = mWelvaVikController.viewModel == null || mWelvaVikController.viewModel.containerState.clipLayoutVisibility != View.VISIBLE;

            if (isHideClock) {
                return mContext.getResources().getDimensionPixelSize(
                        R.dimen.clock_with_noti_detail_or_music_player_padding_for_dual);
            }
        }

        if (isLandscape()) {
            return 0;
        }

        return getComponentVerticalMargin();
    }

    private int getComplicationContainerHeight() {
        if (mComplicationContainerHeightSupplier == null) {
            addLog("getComplicationContainerHeight()",
                    "getComplicationContainerHeight() supplier is null, return 0");
            return 0;
        }

        int supplier = mComplicationContainerHeightSupplier.get();
        addLog("getComplicationContainerHeight()",
                "getComplicationContainerHeight() supplier = " + supplier);

        return supplier;
    }

    /**
     * Rounded share of screen height, e.g. mHeight 2400 and ratio 0.02 give 48.
     */
    private int getComponentVerticalMargin() {
        int componentVerticalMargin = Math.round(mHeight * mComponentVerticalMarginRatio);
        addLog("getComponentVerticalMargin()",
                "getComponentVerticalMargin() componentVerticalMargin = " + componentVerticalMargin + ", mHeight = " + mHeight +
                        ", mComponentVerticalMarginRatio = " + mComponentVerticalMarginRatio);
        return componentVerticalMargin;
    }

    /**
     * Full vertical stack below the clock top: clock with padding, complications and media.
     */
    private int getContainerHeight() {
        return getClockContainerHeightWithBottomMargin() + getComplicationContainerHeight() +
                getMediaContainerHeight();
    }

    /**
     * Picks the raw Y, clamps it, and then applies the plugin override.
     */
    private int getLockClockPositionY() {
        String methodName = "getLockClockPositionY()";
        int lockClockY;
        String clockInfo;
        // When the panel is expanded, the stack is placed so it ends at the QS top padding, which
        // can give a negative Y before clamping.
        if (isPanelExpanded()) {
            lockClockY = mQsTopPadding - getContainerHeight();
            clockInfo = methodName + " scrolled, y = " + lockClockY;
        } else {
            lockClockY = getTopMargin();
            clockInfo = methodName + " fixed, y = " + lockClockY;
        }

        int clockHeight = getClockContainerHeight(false);
        // Clamps between the top margin and the lowest Y where the clock still fits. Example:
        // mHeight 2400, clock 500, top margin 300, raw Y 100 gives max(300, 100) = 300, then
        // min(1900, 300) = 300. Because min is applied last, the bottom bound wins if the two
        // conflict.
        int invalidY = Math.min(mHeight - clockHeight, Math.max(getTopMargin(), lockClockY));
        // The status bar height is a hard floor applied after the clamp.
        if (invalidY < mStatusBarHeight) {
            clockInfo += ", invalid y = " + invalidY + " -> statusBarHeight=" + mStatusBarHeight + ", (clock height = " + clockHeight + ")";
            invalidY = mStatusBarHeight;
        }

        if (lockClockY != invalidY) {
            clockInfo += ", modified y = " + invalidY;
            lockClockY = invalidY;
        }

        // An enabled lock-star plugin replaces the clamped value with its own padding for the
        // current orientation unless that padding is -1, so the plugin Y skips the clamp.
        if (mPluginLockManager != null && mPluginLockManager.lockStarEnabled) {
            boolean isLandscape = isLandscape();
            int pluginLockClockY = isLandscape ? mPluginLockManager.mClockState.clockTopPaddingLand
                    : mPluginLockManager.mClockState.clockTopPadding;
            if (pluginLockClockY != -1) {
                clockInfo += ", pluginLock y = " + pluginLockClockY;
                lockClockY = pluginLockClockY;
            }
        }

        addLog(methodName, clockInfo);
        return lockClockY;
    }

    private int getMediaContainerHeight() {
        if (mMediaContainerHeightSupplier == null) {
            addLog("getMediaContainerHeight()", "getMediaContainerHeight() supplier is null, return 0");
            return 0;
        }

        int supplier = mMediaContainerHeightSupplier.get();
        addLog("getMediaContainerHeight()", "getMediaContainerHeight() supplier = " + supplier);

        return supplier;
    }

    /**
     * Places the media panel directly under the clock and complications, e.g. clock Y 300, clock
     * height 540 and complications 120 give Y 960. An enabled plugin that does not synchronize the
     * "Music" position replaces Y with its padding when that padding is 0 or more.
     */
    private Point getMediaContainerPosition(int clockContainerX, int clockContainerY,
            int clockContainerHeight, int complicationContainerHeight) {
        Point mediaPanelPoint = new Point(clockContainerX, clockContainerY +
                clockContainerHeight + complicationContainerHeight);

        boolean isLandscape = isLandscape();
        if (mPluginLockManager != null && mPluginLockManager.lockStarEnabled &&
                !mPluginLockManager.isPositionSynchronized("Music")) {
            int pluginLockMusicPanelY = isLandscape ? mPluginLockManager.mClockState.musicTopPaddingLand
                    : mPluginLockManager.mClockState.musicTopPadding;
            if (pluginLockMusicPanelY >= 0) {
                mediaPanelPoint.y = isLandscape ? mPluginLockManager.mClockState.musicTopPaddingLand
                        : mPluginLockManager.mClockState.musicTopPadding;
            }
        }

        // Cached so getMusicY returns the last value without recomputing.
        mMediaPanelY = mediaPanelPoint.y;

        addLog("getMediaPanelPosition()", String.format(Locale.getDefault(),
                "getMediaPanelPosition() clockX=%d, clockY=%d, welvavikHeight=%d, mediaX=%d, mediaY=%d",
                clockContainerX, clockContainerY,
                clockContainerHeight, mediaPanelPoint.x, mediaPanelPoint.y));
        return mediaPanelPoint;
    }

    /**
     * The blend factor defaults to the dark amount; a supplied transition fraction within [0, 1]
     * replaces it with 1 minus the fraction, e.g. fraction 0.25 gives factor 0.75. Out-of-range
     * fractions are ignored. The float result of lerp is truncated to int.
     */
    private int getPositionWithDarkAmount(int start, int end) {
        float factor = mDarkAmount;
        if (mClockTransitionFractionSupplier != null) {
            float supplyFraction = mClockTransitionFractionSupplier.get();
            if (supplyFraction >= 0.0f && supplyFraction <= 1.0f) {
                factor = 1.0f - supplyFraction;
            }
        }
        return (int) com.bumptech.glide.f_2.lerp(start, end, factor);
    }

    /**
     * Top Y of the clock area. A hidden clock uses a screen-height ratio chosen by device and
     * orientation, e.g. 0.138 × 2400 = 331. A visible clock uses either the guide-line layout,
     * when the position manager allows it, or the attribute's minimum top margin.
     */
    private int getTopMargin() {
        if (!isClockVisible()) {
            Context context = mKeyguardClockPositionManager.context;
            DisplayValues displayValues = mKeyguardClockPositionManager.displayValues;
            float topMarginRatio = 0.138f;
            if (FeatureFlags.IS_TABLET) {
                topMarginRatio = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 0.1f : 0.063f;
            } else if (FeatureFlags.IS_FOLDABLE
                    && ClockPackUtils.isMainDisplay(context.getResources().getConfiguration())) {
                topMarginRatio = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 0.09f : 0.088f;
            }
            return (int) (topMarginRatio * displayValues.screenHeight);
        }

        float targetClockScale = mWelvaVikController.getClockScale();
        int margin = 0;
        // Extra margin that offsets a scaled clock, e.g. container 400 at scale 0.8 gives 400 ×
        // (1.25 − 1) / 2 = 50. It is added only in the minimum-top-margin branch below.
        if (targetClockScale != 1.0f && needScaleMarginY()) {
            int containerHeight = getClockContainerHeight(false);
            margin = (int) (containerHeight * (1.0f / targetClockScale - 1.0f) / 2.0f);
            Log.d(TAG, "getTopMargin scale = " + targetClockScale + ", clockContainerHeight = "
                    + containerHeight + ", scaleMarginY = " + margin);
        }

        // Guide-line layout: the clock bottom sits on a lower guide line and its top is kept at or
        // below an upper guide line.
        if (mKeyguardClockPositionManager.isClockPositionAllowed(true)) {
            KeyguardClockPositionManager positionManager = mKeyguardClockPositionManager;
            int clockContainerHeight = getClockContainerHeight(false);
            int screenHeight = positionManager.displayValues.getScreenSize().getHeight();
            Context context = positionManager.context;

            // Ratio of the upper guide line to the screen height
            float guideTopRatio = 0.088f;
            boolean isMainDisplay = false;
            if (FeatureFlags.IS_TABLET) {
                guideTopRatio = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 0.1f : 0.063f;
            } else if (FeatureFlags.IS_FOLDABLE) {
                Configuration configuration = context.getResources().getConfiguration();
                isMainDisplay = ClockPackUtils.isMainDisplay(configuration);
                if (isMainDisplay) {
                    guideTopRatio = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 0.09f : 0.088f;
                }
            }

            // Ratio of the lower guide line to the screen height
            float guideBottomRatio;
            if (FeatureFlags.IS_TABLET) {
                guideBottomRatio = ((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 0.223f : 0.269f) + guideTopRatio;
            } else if (isMainDisplay) {
                // On a foldable's main display the lower line is the manager's margin ratio below
                // the upper line; on other phones it is an absolute ratio taken from the position
                // item.
                guideBottomRatio = positionManager.getMarginRatio() + guideTopRatio;
            } else {
                guideBottomRatio = positionManager.clockPositionItem.maxClockBottomRatio;
            }

            float height = screenHeight;
            // Example: screen 2400, top ratio 0.088 gives 211; bottom ratio 0.3 minus bottom
            // margin ratio 0.02 gives about 672; a 400 tall clock then starts at about 272, which
            // stays below 211 and is kept.
            int guideTopY = (int) (guideTopRatio * height);
            int guideBottomY = (int) ((guideBottomRatio - positionManager.clockPositionItem.bottomYMarginRatio) * height);
            int clockY = guideBottomY - clockContainerHeight;
            if (clockY < guideTopY) {
                clockY = guideTopY;
            }
            positionManager.logStore.logIfChanged("KeyguardClockPosition", "getClockY",
                    "getClockY=" + clockY + ", guideBY=" + guideBottomY + ", guideTY=" + guideTopY);
            return clockY;
        } else {
            boolean isTopPlacement = isTopPlacement();
            boolean isLandscape = isLandscape();
            int topMargin = mWelvaVikAttribute.getMinTopMargin(mCurrentClockType, isTopPlacement);
            // In landscape the status bar height is added to the attribute margin before the scale
            // margin.
            return (isLandscape ? topMargin + mStatusBarHeight : topMargin) + margin;
        }
    }

    /**
     * With AOD transition support the page state decides, and a missing view model counts as NONE;
     * otherwise the flag set by setAODPositionApplied decides.
     */
    private boolean isAppliedAODFinalPosition() {
        if (FeatureFlags.SUPPORT_AOD_TRANSITION) {
            WelvaVikViewModel model = mWelvaVikController.viewModel;
            PageState state = model != null ? model.mPagesController.pageState : PageState.NONE;
            return state.isAod();
        }

        return mIsAODPositionApplied;
    }

    /**
     * A missing view model is treated as a hidden clock.
     */
    private boolean isClockVisible() {
        int clockVisible = mWelvaVikController.viewModel == null ? View.GONE
                : mWelvaVikController.viewModel.containerState.clipLayoutVisibility;
        return clockVisible == View.VISIBLE;
    }

    private boolean isLandscape() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Tablets use top placement unless in-display fingerprint is supported, the option is enabled
     * and the display is rotated 180 degrees; a missing display counts as rotation 0. Other
     * devices use top placement only in landscape.
     */
    private boolean isTopPlacement() {
        if (FeatureFlags.IS_TABLET) {
            if (mPluginCallback.isInDisplayFingerprintSupported()) {
                if (mKeyguardUpdateMonitor.isFingerprintOptionEnabled()) {
                    WindowManager windowManager = mContext.getSystemService(WindowManager.class);
                    Display display = windowManager.getDefaultDisplay();
                    int rotation = display == null ? Surface.ROTATION_0 : display.getRotation();
                    if (rotation == Surface.ROTATION_180) {
                        return false;
                    }
                }
            }
            return true;
        }
        return isLandscape();
    }

    /**
     * Scale margin applies only outside the AOD position and when bit 0x10000 of the clock info's
     * scale pivot is set.
     */
    private boolean needScaleMarginY() {
        return !mIsAODPositionApplied && (ClockInfoManager.getInstance(mContext).
                getClockInfoOrDefault(mCurrentClockType, Category.LOCK_SCREEN).getScalePivot()
                & 0x10000) == 0x10000;
    }

    public void addLog(String function, String message) {
        mLogStore.logIfChanged(TAG, function, message);
    }

    @Override
    public int getBottomMarginY() {
        // Rounded share of screen height, e.g. 2400 × 0.05 = 120.
        int bottomMarginY = Math.round(mHeight * mBottomMarginRatio);
        addLog("getBottomMarginY()", "getBottomMarginY() bottomMarginY = " + bottomMarginY +
            ", mHeight = " + mHeight + ", mBottomMarginRatio = " + mBottomMarginRatio);
        return bottomMarginY;
    }

    /**
     * Returns the Y cached by the last getClockContainerPosition call; nothing is recomputed here.
     */
    public int getClockContainerY() {
        return mLockClockY;
    }

    @Override
    public float getMinStackScrollerPadding() {
        int topMargin = getTopMargin();
        int welvavikHeight = getClockContainerHeightWithBottomMargin();
        int mediaHeight = getMediaContainerHeight();
        int complicationHeight = getComplicationContainerHeight();

        int padding = topMargin + welvavikHeight + mediaHeight + complicationHeight;
        addLog("getMinStackScrollerPadding()", "getMinStackScrollerPadding() padding = " + padding +
            ", topMargin = " + topMargin + ", containerHeight = " + welvavikHeight + ", mediaHeight = " + mediaHeight +
                ", complicationHeight = " + complicationHeight);

        return padding;
    }

    public int getMusicY() {
        return mMediaPanelY;
    }

    @Override
    public boolean isPanelExpanded() {
        return mPanelExpansion > 0f;
    }

    public boolean isPanelFullyExpanded() {
        return mPanelExpansion == 1f;
    }

    @Override
    public void loadDimens() {
        final Resources res = mContext.getResources();
        final TypedValue outValue = new TypedValue();

        int resId;
        if (FeatureFlags.IS_TABLET) {
            resId = R.dimen.welvavik_bottom_margin_tablet_ratio;
        } else {
            if (FeatureFlags.IS_FOLDABLE) {
                resId = mDisplayLifeCycle.isFolderOpened() ? R.dimen.welvavik_bottom_margin_top_main_ratio :
                        R.dimen.welvavik_bottom_margin_top_sub_ratio;
            } else {
                resId = R.dimen.welvavik_bottom_margin_ratio;
            }
        }

        res.getValue(resId, outValue, true);
        mBottomMarginRatio = outValue.getFloat();

        res.getValue(R.dimen.keyguard_clock_position_component_vertical_margin_ratio, outValue,
                true);
        mComponentVerticalMarginRatio = outValue.getFloat();

        mClockMinY = mContext.getResources()
                .getDimensionPixelSize(R.dimen.common_aod_moving_range_top_margin);
        addLog("loadDimens()",
                "loadDimens() mBottomMarginRatio = " + mBottomMarginRatio);
    }

    @Override
    public void run(ArrayList<Object> keyguardClockPositionData) {
        if (keyguardClockPositionData == null) {
            return;
        }

        if (mPluginCallback == null) {
            return;
        }

        int containerHeight = getClockContainerHeightWithBottomMargin();
        int mediaHeight = getMediaContainerHeight();
        int complicationHeight = getComplicationContainerHeight();
        int realContainerHeight = getClockContainerHeight(false);

        int diffMarginBetweenDetailAndNIO = 0;
        // Outside AOD with the view hidden, the icons shift by the difference between the icon top
        // padding and the clock padding.
        if (!mIsAODPositionApplied && !mWelvaVikController.isViewVisible()) {
            diffMarginBetweenDetailAndNIO = mContext.getResources().getDimensionPixelSize(R.dimen.welvavik_noti_icon_top_padding)
                    - getClockWithNotiDetailOrMusicPlayerPadding();
        }

        Point clockContainerPoint = getClockContainerPosition();
        // The simple AOD transition uses a point computed here; otherwise the host's zigzag offset
        // is used.
        Point aodZigzagPoint = isSimpleAodTransition()
                ? getSimpleAodTransitionPoint(clockContainerPoint.y, realContainerHeight)
                : mPluginCallback.getAODZigzagPosition();

        Point clockPoint = clockContainerPoint;
        if (FeatureFlags.SUPPORT_AOD_TRANSITION) {
            boolean usingTransitionAnimation = false;
            WelvaVikViewModel model = mWelvaVikController.viewModel;
            if (model != null) {
                usingTransitionAnimation = !model.skipTransitionAnimation;
            }

            // While animating, the clock point is blended between the lock position and the lock
            // position plus the AOD offset, then floored at mClockMinY; without animation it stays
            // at the container position.
            if (usingTransitionAnimation) {
                int clockX = getPositionWithDarkAmount(clockContainerPoint.x, clockContainerPoint.x + aodZigzagPoint.x);
                int clockY = Math.max(getPositionWithDarkAmount(clockContainerPoint.y,
                        clockContainerPoint.y + aodZigzagPoint.y), mClockMinY);
                clockPoint = new Point(clockX, clockY);
            }
        }

        int clockContainerY;
        boolean usingTransitionAnimation = false;
        if (FeatureFlags.SUPPORT_AOD_TRANSITION) {
            WelvaVikViewModel model = mWelvaVikController.viewModel;
            if (model != null) {
                usingTransitionAnimation = !model.skipTransitionAnimation;
            }
        }

        // The container Y used for padding and icons follows the animated point; a dozing model
        // without animation keeps the unblended Y; every other case blends Y but skips the
        // mClockMinY floor.
        if (usingTransitionAnimation) {
            clockContainerY = clockPoint.y;
        } else {
            WelvaVikViewModel model = mWelvaVikController.viewModel;
            if (model != null && model.mIsDozing) {
                clockContainerY = clockContainerPoint.y;
            } else {
                clockContainerY = getPositionWithDarkAmount(clockContainerPoint.y,
                        clockContainerPoint.y + aodZigzagPoint.y);
            }
        }

        // The media panel follows the possibly blended clock point and uses the clock height
        // including its padding.
        Point mediaContainerPoint = getMediaContainerPosition(clockPoint.x,
                clockPoint.y, containerHeight, complicationHeight);

        keyguardClockPositionData.add(clockPoint.x); // clock x
        keyguardClockPositionData.add(clockPoint.y); // clock y
        // The alpha supplier from setup is read directly, so setup must have run before run.
        keyguardClockPositionData.add(mAlphaSupplier.get()); // clock alpha

        // When expanded, the padding starts at the top margin instead of the clock Y; both then
        // add the whole stack height.
        int stackScrollerPadding = isPanelExpanded() ? getTopMargin() : clockContainerY;
        stackScrollerPadding += containerHeight + mediaHeight + complicationHeight;
        keyguardClockPositionData.add(stackScrollerPadding);

        boolean centerAlignClockType = isCenterAlignClockType();

        keyguardClockPositionData.add(centerAlignClockType);
        // In landscape the icons use the unblended container Y.
        int iconTypeTranslationY = (isLandscape() ? clockContainerPoint.y : clockContainerY) +
                containerHeight + complicationHeight + mediaHeight + diffMarginBetweenDetailAndNIO;
        keyguardClockPositionData.add(iconTypeTranslationY);
        ArrayList<Point> itemPosition = new ArrayList<>();
        itemPosition.add(clockPoint); // clock position
        itemPosition.add(mediaContainerPoint); // music position
        // The third entry is a (0, 0) point.
        itemPosition.add(new Point());
        keyguardClockPositionData.add(itemPosition);

        // update NIO information
        mWelvaVikKeyguardNIOController.updateNIOPositionData(centerAlignClockType, iconTypeTranslationY);

        // Views that follow the clock's alignment (the complications) hear of a change through
        // the aligned live data.
        mKeyguardClockPositionManager.isStartAligned = centerAlignClockType;
        // LiveData is posted only when the value differs, so observers are not notified again for
        // the same alignment.
        mKeyguardClockPositionManager.isEndAligned = centerAlignClockType;
        if (!Boolean.valueOf(centerAlignClockType).equals(mKeyguardClockPositionManager.clockAlignedLiveData.getValue())) {
            mKeyguardClockPositionManager.clockAlignedLiveData.postValue(centerAlignClockType);
        }

        WelvaVikViewModel viewModel = mWelvaVikController.viewModel;
        if (viewModel != null) {
            // After publishing positions, the status view callback is asked to refresh the clock
            // area.
            viewModel.mKeyguardStatusViewCallback.updateWelvaVikArea();
        }

        addLog("run()", "run() clockX = " + keyguardClockPositionData.get(0) +
                ", clockY = " + keyguardClockPositionData.get(1) +
                ", clockAlpha = " + keyguardClockPositionData.get(2) +
                ", stackScrollerPadding(expand=" + isPanelExpanded() + ") = " + keyguardClockPositionData.get(3) +
                ", centerAlignClockType = " + keyguardClockPositionData.get(4) +
                ", iconTypeTranslationY = " + keyguardClockPositionData.get(5) +
                ", position List = " + keyguardClockPositionData.get(6).toString() +
                ", clockContainerHeight = " + containerHeight +
                ", mediaContainerHeight = " + mediaHeight +
                ", diffMarginBetweenDetailAndNIO = " + diffMarginBetweenDetailAndNIO);
    }

    /**
     * Affects the final-position choice when AOD transition support is off, the scale margin, the
     * icon shift and the debug position.
     */
    public void setAODPositionApplied(boolean applied) {
        mIsAODPositionApplied = applied;
    }

    /**
     * Source of the visible clock height; a result of 0 makes getClockContainerHeight fall back to
     * the setup height.
     */
    public void setClockContainerHeightSupplier(Supplier<Integer> supplier) {
        mClockContainerHeightSupplier = supplier;
    }

    /**
     * When set, setup takes the container height from this supplier instead of its parameter.
     */
    public void setClockRealHeightSupplier(Supplier<Integer> supplier) {
        mClockContainerRealHeightSupplier = supplier;
    }

    /**
     * Fractions outside [0, 1] leave the dark amount in charge of blending.
     */
    public void setClockTransitionFraction(Supplier<Float> supplier) {
        mClockTransitionFractionSupplier = supplier;
    }

    public void setComplicationContainerHeightSupplier(Supplier<Integer> supplier) {
        mComplicationContainerHeightSupplier = supplier;
    }

    public void setMediaContainerHeightSupplier(Supplier<Integer> supplier) {
        mMediaContainerHeightSupplier = supplier;
    }

    @Override
    public void setup(int statusBarHeight, int userSwitchHeight, int notificationStackHeight,
            float panelExpansionFraction, int height, int welvaVikContainerHeight, int stackScrollerPadding,
            boolean bypassEnabled, boolean hasVisibleNotifs, float dark,
            float dozeFraction, boolean pulseExpanding, int clockContainerHeight, int notificationType,
            int currentClockType, Supplier<Float> supplier) {
        mStatusBarHeight = statusBarHeight;
        mQsTopPadding = userSwitchHeight;
        mDarkAmount = dark;
        mHeight = height;
        mClockContainerHeight = getClockContainerRealHeight(welvaVikContainerHeight);
        mPanelExpansion = panelExpansionFraction;
        mAlphaSupplier = supplier;
        mCurrentClockType = currentClockType;

        addLog("setup()", "setup() mStatusBarHeight = " + mStatusBarHeight +
                ", mDarkAmount = " + mDarkAmount +
                ", mQsTopPadding = " + mQsTopPadding +
                ", notificationStackHeight = " + notificationStackHeight +
                ", mPanelExpansion = " + mPanelExpansion +
                ", mHeight = " + mHeight +
                ", mWelvaVikContainerHeight = " + mClockContainerHeight +
                ", mCurrentClockType = " + mCurrentClockType +
                ", notificationType = " + notificationType +
                ", hasVisibleNotifs = " + hasVisibleNotifs);
    }

    /**
     * The simple AOD transition is used only in portrait.
     */
    private boolean isSimpleAodTransition() {
        KeyguardDozeTransitionManager dozeTransitionManager = mDozeTransitionManager;
        return dozeTransitionManager.isSimpleAod
                && !SenderUtils.isLandscape(dozeTransitionManager.context);
    }

    /**
     * Returns a Y translation that moves the clock from its current Y to a target share of the
     * screen height chosen per clock type and orientation.
     */
    private Point getSimpleAodTransitionPoint(int clockY, int clockContainerHeight) {
        KeyguardDozeTransitionManager dozeTransitionManager = mDozeTransitionManager;
        // Without a view model the type stays 0, which matches no case and takes the default
        // ratio.
        int clockType = 0;
        WelvaVikViewModel model = dozeTransitionManager.welvaVikController.viewModel;
        if (model != null) {
            clockType = model.mCurrentClockType;
        }

        float screenHeight = dozeTransitionManager.displayValues.screenHeight;
        // Target clock position ratio of the screen height for each clock type
        float ratio;
        // isLandscape selects between two ratio tables, keyed by the same clock types.
        if (SenderUtils.isLandscape(dozeTransitionManager.context)) {
            switch (clockType) {
                case 1:
                    ratio = 0.119f;
                    break;
                case 2:
                    ratio = 0.158f;
                    break;
                case 7:
                    ratio = 0.225f;
                    break;
                case 9:
                case 11:
                    ratio = 0.244f;
                    break;
                case 10000:
                case 10002:
                    ratio = 0.138f;
                    break;
                case 50014:
                    ratio = 0.159f;
                    break;
                case 50001:
                    ratio = 0.156f;
                    break;
                case 50002:
                    ratio = 0.122f;
                    break;
                default:
                    ratio = 0.12f;
                    break;
            }
        } else {
            switch (clockType) {
                case 1:
                    ratio = 0.163f;
                    break;
                case 2:
                    ratio = 0.158f;
                    break;
                case 7:
                    ratio = 0.253f;
                    break;
                case 9:
                    ratio = 0.185f;
                    break;
                case 11:
                    ratio = 0.21f;
                    break;
                case 10000:
                case 10002:
                    ratio = 0.203f;
                    break;
                case 50014:
                    ratio = 0.234f;
                    break;
                case 50001:
                    ratio = 0.203f;
                    break;
                case 50002:
                    ratio = 0.214f;
                    break;
                default:
                    ratio = 0.18f;
                    break;
            }
        }

        // Example: screen 2400 with the portrait default 0.18 targets 432; a clock at 300 gives an
        // offset of 132, which is then scaled using the clock height and the ratio of animation
        // scale to clock scale.
        float offset = screenHeight * ratio - clockY;
        float height = clockContainerHeight;
        int translationY = (int) TranslationUtils.getScaledTranslation(
                KeyguardDozeTransitionManager.getAnimationScale(dozeTransitionManager, clockType)
                        / dozeTransitionManager.welvaVikController.getClockScale(), 1, height, offset);
        return new Point(0, translationY);
    }
}
