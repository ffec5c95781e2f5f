/*
 * Keeps the lock-screen clock position in one KeyguardClockPositionItem and publishes it through
 * clockPositionLiveData. The item holds the selected clock type, gravity, horizontal and bottom
 * margin ratios and a maximum bottom ratio. refreshSettings registers for the two
 * clockPositionUris and reloads everything, after which onChanged either rebuilds the whole item
 * or adjusts only maxClockBottomRatio. The layout helpers turn the current item and the screen
 * size into pixels: an X position, a padding pair, a clock width and a clock height. isPageShowing
 * and isCentered decide whether the user's gravity and margin apply or the clock falls back to a
 * default centred place. The flags sidePaddingPx, isStartAligned, isEndAligned and isWelvaVikShown
 * are public and are set by callers outside this class.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.ClockSidePaddingSupplier;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.KeyguardClockPositionItem;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.nio.DefaultGravityGetter;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;
import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils;

import velmeria.ComplicationSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;
import app.device.ClockFaceUtils;
import app.util2.DefaultValueFactory;
import kotlin.jvm.functions.Function0;
import app.util.ClockPackUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import kotlin.Pair;

public final class KeyguardClockPositionManager implements SettingsHelper.OnChangedCallback {
    /**
     * Added to the final X in updateLayoutX only when no page is showing and the minimum padding
     * was not applied; it is also the extra centred offset used while a page is showing.
     */
    public int sidePaddingPx;
    /**
     * Read only when the clock is centred and no page is showing: true gives CENTER_HORIZONTAL
     * alignment, false gives START.
     */
    public boolean isEndAligned;
    /**
     * First gate of isPageShowing; while false, isPageShowing returns false whatever the page
     * state is.
     */
    public boolean isWelvaVikShown;
    /**
     * Read only while a page is showing: true gives CENTER_HORIZONTAL alignment, false gives
     * START.
     */
    public boolean isStartAligned;

    /**
     * Replaced by updateClockPosition only when the newly read item differs by equals. onChanged
     * instead changes maxClockBottomRatio on this same instance in place.
     */
    public KeyguardClockPositionItem clockPositionItem;
    public final Context context;
    public final SettingsHelper settingsHelper;
    /**
     * Receives values through postValue, so observers get them on the main thread. It may receive
     * either a new item or the same item after an in-place change.
     */
    public final MutableLiveData clockPositionLiveData;
    public final MutableLiveData clockAlignedLiveData;
    public final LogStore logStore;
    public final WelvaVikController welvaVikController;
    public final PluginLockStarManager lockStarManager;
    public final DisplayValues displayValues;
    public final RuneWrapper runeWrapper;
    public final ComplicationSettingData complicationWidgetSettingData;
    public final KeyguardSidePadding sidePadding;
    /**
     * True when the enabled complication widget id list is a non-empty string; it is set by
     * refreshSettings and onChanged and read by getMarginRatio.
     */
    public boolean isComplicationEnabled;

    /**
     * Starts as DefaultValueFactory.ZERO_INT and is replaced through setClockPositionListener.
     */
    public Function0 clockPositionListener;
    /**
     * onChanged compares against index 0 (the gravity margin setting) and treats any other URI,
     * such as the complication list at index 1, as a complication change.
     */
    public static final Uri[] clockPositionUris = new Uri[]{Uri.parse(
            "content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_gravity_margin"),
            Uri.parse(
                    "content://com.samsung.android.app.clockpack.provider/lock_settings/complication_enabled_list")};


    public final void setClockPositionListener(ClockSidePaddingSupplier listener) {
        clockPositionListener = listener;
    }

    /**
     * Call this before relying on onChanged, because the callback is registered here. The
     * complication flag is computed before updateClockPosition runs, and getTopRatio inside that
     * call reloads the same list again.
     */
    public final void refreshSettings() {
        Uri[] uris = KeyguardClockPositionManager.clockPositionUris;
        // registerCallback gets its own copy, so nothing it does to the array can change the
        // shared static one.
        Uri[] urisCopy = Arrays.copyOf(uris, uris.length);

        settingsHelper.registerCallback(this, urisCopy);

        SettingData cw = complicationWidgetSettingData.enabledComplicationWidgetsIdList;

        // Reset first so that a null setting or an empty string both leave complications counted
        // as disabled.
        isComplicationEnabled = false;
        if (cw != null) {
            cw.reload();
            String value = (String) cw.getValue();
            if (value != null && (value.length() > 0)) {
                isComplicationEnabled = true;
            }
        }

        updateClockPosition();
    }

    /**
     * When the lock star is enabled, resId is non-zero and the lock star is not synchronized for
     * "Notification", X comes straight from lockStarX. Otherwise X is computed from alignment,
     * margin, offset and side padding against the screen width.
     */
    public final void updateLayoutX(LinearLayout layout, DefaultGravityGetter gravityGetter,
            int offset, int minPadding, int resId, Function0 lockStarX) {
        Intrinsics.checkNotNullParameter(lockStarX, "lockStarNIOX");
        PluginLockStarManager lockStarManager = this.lockStarManager;
        if (lockStarManager.lockStarEnabled && resId != 0 && !lockStarManager.isPositionSynchronized(
                "Notification")) {
            layout.setX((float) ((Number) lockStarX.invoke()).intValue());
        } else {
            ConstantIntSupplier minPaddingSupplier = new ConstantIntSupplier(minPadding);
            int sidePaddingPx = this.sidePaddingPx;
            Configuration configuration = layout.getContext().getResources().getConfiguration();
            Intrinsics.checkNotNullExpressionValue(configuration, "nio.context.resources.configuration");
            boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            int invisibleWidePadding = this.sidePaddingPx;
            welvaVikController.getClass();
            int invisibleWidePaddingWide = invisibleWidePadding - 0;
            // A layout with zero width is not measured yet, so its X is left as is; every branch
            // below needs the width.
            if (layout.getWidth() > 0) {
                int horizontalMarginPx;
                int alignment;
                // While a page shows, the alignment comes from isStartAligned. When the user
                // position applies, it is the stored gravity. Otherwise it comes from
                // isEndAligned.
                if (isPageShowing()) {
                    alignment = !isStartAligned ? Gravity.START : Gravity.CENTER_HORIZONTAL;
                } else if (!isCentered(isLandscape)) {
                    alignment = clockPositionItem.gravity;
                } else {
                    alignment = !isEndAligned ? Gravity.START : Gravity.CENTER_HORIZONTAL;
                }

                // The margin is ratio × screen width only when the user position applies; for
                // example 0.05 × 1080 gives 54 px. Otherwise it is 0.
                int deviceWidth = displayValues.getScreenSize().getWidth();
                if (!isPageShowing() && !isCentered(isLandscape)) {
                    horizontalMarginPx = (int) (clockPositionItem.horizontalMarginRatio * deviceWidth);
                } else {
                    horizontalMarginPx = 0;
                }

                // The minimum padding only applies to clocks that are not horizontally centered
                boolean useMinPadding;
                // With doze transition support, the minimum padding is used only when the clock
                // falls back to centred; without it, any non-centre alignment uses it.
                if (alignment != Gravity.CENTER_HORIZONTAL
                        && (!FeatureFlags.SUPPORT_DOZE_TRANSITION || isCentered(isLandscape))) {
                    useMinPadding = true;
                } else {
                    useMinPadding = false;
                }

                if (useMinPadding) {
                    int min = ((Number) minPaddingSupplier.invoke()).intValue();
                    if (horizontalMarginPx < min) {
                        horizontalMarginPx = min;
                    }
                }

                // The centred offset counts only while a page is showing.
                if (!isPageShowing()) {
                    invisibleWidePaddingWide = 0;
                }

                boolean isRtlLayout = ClockPackUtils.isRtlLayout(this.context);

                int newX;
                // Centred: X = (screen − layout) / 2 + margin + offset; for example (1080 − 600) /
                // 2 + 0 = 240 when no page shows.
                if (alignment == Gravity.CENTER_HORIZONTAL) {
                    int widthDiff = (deviceWidth - layout.getWidth()) / 2;
                    newX = widthDiff + horizontalMarginPx + invisibleWidePaddingWide;
                } else if (SenderUtils.isGravityStart(alignment) && !isRtlLayout
                        || SenderUtils.isGravityEnd(alignment) && isRtlLayout) {
                    int startX = horizontalMarginPx - offset;
                    newX = deviceWidth - layout.getWidth();
                    if (startX <= newX) {
                        newX = startX;
                    }
                } else {
                    newX = deviceWidth - layout.getWidth() - horizontalMarginPx + offset;
                    if (newX < 0) {
                        newX = 0;
                    }
                }

                // The side padding is added only when no page shows and the minimum padding was
                // not used, so the two never stack.
                layout.setX((float) newX + (isPageShowing() || useMinPadding ? 0 : sidePaddingPx));
            }
        }
    }

    /**
     * Returns a (left, right) padding pair. NO_GRAVITY gives (0, 0); otherwise hor = round(screen
     * width × ratio). A gravity accepted by isGravityStart puts |hor| on the left, and one
     * accepted by isGravityEnd puts it on the right. CENTER_HORIZONTAL puts 2·|hor| on the left
     * for positive hor and on the right for negative hor; for example ratio −0.05 on 1080 gives
     * (0, 108).
     */
    public final Pair getHorizontalPadding() {
        KeyguardClockPositionItem item = clockPositionItem;
        int width = this.displayValues.getScreenSize().getWidth();
        Intrinsics.checkNotNullParameter(item, "item");

        int rightPadding = 0;
        int gravity = item.gravity;
        Integer zero = 0;
        Pair pair;
        if (gravity == Gravity.NO_GRAVITY) {
            pair = new Pair(zero, zero);
        } else {
            float ratio = item.horizontalMarginRatio;
            int hor = Math.round(width * ratio);
            int leftPadding;
            if (!SenderUtils.isGravityEnd(gravity)) {
                if (gravity == Gravity.CENTER_HORIZONTAL && hor > 0) {
                    leftPadding = Math.abs(hor) * 2;
                } else if (SenderUtils.isGravityStart(gravity)) {
                    leftPadding = Math.abs(hor);
                } else {
                    leftPadding = 0;
                }
            } else {
                leftPadding = 0;
            }

            if (!SenderUtils.isGravityStart(gravity)) {
                if (gravity == Gravity.CENTER_HORIZONTAL && hor < 0) {
                    rightPadding = Math.abs(hor) * 2;
                } else if (SenderUtils.isGravityEnd(gravity)) {
                    rightPadding = Math.abs(hor);
                }
            }

            // The gravity is printed as text for CENTER_HORIZONTAL, START and END, and as its
            // number for anything else.
            Log.d("KeyguardClock", "HorizontalPadding r=" + ratio + " left " + leftPadding
                    + " right = " + rightPadding
                    + " gravity = " + (gravity != Gravity.CENTER_HORIZONTAL ? (gravity != Gravity.START ? (gravity != Gravity.END ? String.valueOf(
                    gravity) : "END") : "START") : "CENTER_HORIZONTAL")
                    + " hor=" + hor);
            pair = new Pair(leftPadding, rightPadding);
        }
        return pair;
    }

    /**
     * True only when isWelvaVikShown is set and the page state reports isAod; without a view model
     * the state falls back to PageState.NONE.
     */
    public final boolean isPageShowing() {
        if (isWelvaVikShown) {
            WelvaVikViewModel viewModel = welvaVikController.viewModel;
            if ((viewModel != null ? viewModel.mPagesController.pageState : PageState.NONE).isAod()) {
                return true;
            }
        }
        return false;
    }

    // True when the clock falls back to its default position instead of the user's gravity and margin
    public final boolean isCentered(boolean isLandscape) {
        // Returns true when the clip layout is not visible or the clock type is special. Otherwise
        // it returns false only for a non-zero gravity on a wide layout or in portrait. For
        // example, a phone in landscape with a gravity set still counts as centred.
        WelvaVikViewModel viewModel = welvaVikController.viewModel;

        boolean isHorizontal = true;
        // Without a view model the visibility is taken as 8 (View.GONE), so the clock counts as
        // centred.
        if ((viewModel == null ? 8 : viewModel.containerState.clipLayoutVisibility) != 0) {
            return true;
        } else if (ClockPackUtils.isSpecialClockType(
                viewModel != null ? viewModel.mCurrentClockType : 0)) {
            return true;
        } else {
            if (clockPositionItem.gravity != 0 && (isWideLayout() || !isLandscape)) {
                isHorizontal = false;
            }
            return isHorizontal;
        }
    }
    /**
     * True on large-screen builds, and on foldables only while the configuration is the main
     * display.
     */
    public final boolean isWideLayout() {
        RuneWrapper runeWrapper = this.runeWrapper;
        runeWrapper.getClass();
        if (FeatureFlags.IS_LARGE_SCREEN) {
            return true;
        } else {
            runeWrapper.getClass();
            if (FeatureFlags.IS_FOLDABLE) {
                Configuration configuration = this.context.getResources().getConfiguration();
                Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");
                if (ClockPackUtils.isMainDisplay(configuration)) {
                    return true;
                }
            }

            return false;
        }
    }
    /**
     * Returns screen height × ratio. Large screens use 0.223 in landscape and 0.269 in portrait,
     * and a foldable main display uses getMarginRatio. Every other case uses maxClockBottomRatio −
     * 0.138; with the 0.363 that getTopRatio gives without complications, this is about 0.225 ×
     * 2400 ≈ 540 px.
     */
    public final int getClockSize() {
        float size;
        float hiddenClockRatio;
        runeWrapper.getClass();
        Context ctx = this.context;
        if (FeatureFlags.IS_LARGE_SCREEN) {
            size = displayValues.screenHeight;
            hiddenClockRatio = ClockFaceUtils.isLandscape(ctx) ? 0.223f : 0.269f;
        } else if (FeatureFlags.IS_FOLDABLE) {
            Configuration configuration = ctx.getResources().getConfiguration();
            Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");

            if (ClockPackUtils.isMainDisplay(configuration)) {
                size = displayValues.screenHeight;
                hiddenClockRatio = getMarginRatio();
            } else {
                size = displayValues.screenHeight;
                hiddenClockRatio = clockPositionItem.maxClockBottomRatio - 0.138f;
            }
        } else {
            size = displayValues.screenHeight;
            hiddenClockRatio = clockPositionItem.maxClockBottomRatio - 0.138f;
        }
        return (int)(hiddenClockRatio * size);
    }

    /**
     * The ratio drops to 0.195 in either orientation when complications are enabled; otherwise it
     * is 0.286 in landscape and 0.275 in portrait.
     */
    public final float getMarginRatio() {
        return ClockFaceUtils.isLandscape(this.context) ? (!this.isComplicationEnabled ? 0.286F : 0.195F) : (!this.isComplicationEnabled ? 0.275F : 0.195F);
    }

    /**
     * With isDual, an enabled lock star that has a clock gravity for the current orientation
     * (anything but −1) forbids the position. After that, special clock types are refused, and the
     * rest need a wide layout or portrait plus a non-zero gravity.
     */
    public final boolean isClockPositionAllowed(boolean isDual) {
        if (isDual) {
            PluginLockStarManager lockStar = lockStarManager;
            boolean hasLockStarPosition;

            if (lockStar.lockStarEnabled) {
                boolean isLandscape = ClockFaceUtils.isLandscape(lockStar.mContext);

                ComplicationPosition clockState = lockStar.mClockState;
                hasLockStarPosition = (isLandscape ? clockState.clockGravityLand : clockState.clockGravity) != -1;
            } else {
                hasLockStarPosition = false;
            }
            if (hasLockStarPosition) {
                return false;
            }
        }

        WelvaVikViewModel viewModel = this.welvaVikController.viewModel;
        boolean isAllowed;
        if (ClockPackUtils.isSpecialClockType(viewModel != null ? viewModel.mCurrentClockType : 0)) {
            isAllowed = false;
        } else {
            isAllowed = isWideLayout() || !ClockFaceUtils.isLandscape(context);
        }

        return isAllowed && clockPositionItem.gravity != 0;
    }

    /**
     * Returns 0 on large screens. Otherwise it reloads the complication list itself, not the
     * cached flag, and gives 0.148 + 0.138 with complications or 0.225 + 0.138 without.
     * updateClockPosition and onChanged store the result as maxClockBottomRatio.
     */
    public final float getTopRatio() {
        this.runeWrapper.getClass();
        if (FeatureFlags.IS_LARGE_SCREEN) {
            return 0.0f;
        } else {
            boolean enabled = false;
            SettingData data = complicationWidgetSettingData.enabledComplicationWidgetsIdList;
            if(data != null) {
                data.reload();
                String value = (String) data.getValue();
                if (value != null && value.length() > 0) {
                    enabled = true;
                }
            }

            return (enabled ? 0.148F : 0.225F) + 0.138F;
        }
    }

    /**
     * The default is screenWidth − 2x, for example 1080 − 80 = 1000. For a non-centered isGravityStart or
     * isGravityEnd gravity without lock star, the result is screenWidth − round(ratio × width) − x, for
     * example 1080 − 54 − 40 = 986.
     */
    public final int computeClockX(int x, boolean isLandscape) {
        DisplayValues displayValues = this.displayValues;
        int marginRefSc = displayValues.screenWidth - x * 2;
        // The margin form applies only without a lock star, when the clock is not centred and its
        // gravity is a start or end gravity.
        return !this.lockStarManager.lockStarEnabled && !this.isCentered(isLandscape) && (SenderUtils.isGravityStart(
                this.clockPositionItem.gravity) || SenderUtils.isGravityEnd(
                this.clockPositionItem.gravity)) ? displayValues.screenWidth - Math.round(
                this.clockPositionItem.horizontalMarginRatio * displayValues.getScreenSize().getWidth()) - x
                : marginRefSc;
    }

    public KeyguardClockPositionManager(Context context, SettingsHelper settingsHelper,
                                        PluginLockStarManager lockStarManager, DisplayValues displayValues,
                                        LogStore logStore, WelvaVikController welvaVikController,
                                        RuneWrapper runeWrapper, ComplicationSettingData complicationWidgetSettingData,
                                        KeyguardSidePadding keyguardSidePadding) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(settingsHelper, "settingsHelper");
        Intrinsics.checkNotNullParameter(lockStarManager, "lockStarManager");
        Intrinsics.checkNotNullParameter(displayValues, "displayValues");
        Intrinsics.checkNotNullParameter(logStore, "logStore");
        Intrinsics.checkNotNullParameter(welvaVikController, "welvaVikController");
        Intrinsics.checkNotNullParameter(runeWrapper, "runeWrapper");
        Intrinsics.checkNotNullParameter(complicationWidgetSettingData, "complicationWidgetSettingData");
        Intrinsics.checkNotNullParameter(keyguardSidePadding, "keyguardSidePadding");
        this.context = context;
        this.settingsHelper = settingsHelper;
        this.lockStarManager = lockStarManager;
        this.displayValues = displayValues;
        this.logStore = logStore;
        this.welvaVikController = welvaVikController;
        this.runeWrapper = runeWrapper;
        this.complicationWidgetSettingData = complicationWidgetSettingData;
        this.sidePadding = keyguardSidePadding;
        // The field and the live data start from two separate default items. updateClockPosition
        // posts only when the settings it reads differ from the field's default.
        this.clockPositionItem = new KeyguardClockPositionItem();
        this.clockPositionLiveData = new MutableLiveData(
                new KeyguardClockPositionItem());
        // isWelvaVikShown is still false here, so this always starts as false.
        this.clockAlignedLiveData = new MutableLiveData(Boolean.valueOf(isPageShowing()));
        // Stays ZERO_INT until setClockPositionListener replaces it.
        this.clockPositionListener = DefaultValueFactory.ZERO_INT;
    }

    @Override
    public final void onChanged(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Log.d("KeyguardClockPosition", "onChanged " + uri);
        Uri[] clockPositionUris = KeyguardClockPositionManager.clockPositionUris;
        if (Intrinsics.areEqual(uri, clockPositionUris[0])) {
            updateClockPosition();
        } else {
            SettingData cw = complicationWidgetSettingData.enabledComplicationWidgetsIdList;
            boolean enabled = false;

            if (cw != null) {
                cw.reload();
                String value = (String) cw.getValue();
                if (value != null && (value.length() > 0)) {
                    enabled = true;
                }
            }

            this.isComplicationEnabled = enabled;

            float res = this.getTopRatio();
            final KeyguardClockPositionItem item = this.clockPositionItem;
            boolean b = false;
            // An exact float comparison is enough here because getTopRatio returns only a few
            // fixed sums.
            if(item.maxClockBottomRatio == res) {
                b = true;
            }

            if (!b) {
                item.maxClockBottomRatio = res;

                this.clockPositionLiveData.postValue(item);
            }
        }
    }

    /**
     * Builds a fresh LockScreenSettingData and reloads four settings, each of which must be
     * non-null or checkNotNullExpressionValue throws. It then appends getTopRatio as the maximum
     * bottom ratio and logs the item.
     */
    public final void updateClockPosition() {
        Context ctx = this.context;
        LockScreenSettingData sl = new LockScreenSettingData(ctx);
        SettingData selectedClockTypeSetting = sl.selectedClockType;
        selectedClockTypeSetting.reload();
        Object clockPosition = selectedClockTypeSetting.getValue();
        Intrinsics.checkNotNullExpressionValue(clockPosition, "it.LockSelectedClockType.refresh().get()");
        int intValue = ((Number)clockPosition).intValue();
        SettingData gravitySetting = sl.clockGravity;
        gravitySetting.reload();
        Object gravity = gravitySetting.getValue();
        Intrinsics.checkNotNullExpressionValue(gravity, "it.LockClockGravity.refresh().get()");
        int gravityLocal = ((Number)gravity).intValue();
        SettingData horizontalMarginRatioSetting = sl.clockHorizontalMarginRatio;
        horizontalMarginRatioSetting.reload();
        Object horizontalMarginRatio = horizontalMarginRatioSetting.getValue();
        Intrinsics.checkNotNullExpressionValue(horizontalMarginRatio, "it.LockClockHorizontalMarginRatio.refresh().get()");
        float horizontalMarginRatioValue = ((Number)horizontalMarginRatio).floatValue();
        SettingData bottomMarginRatioSetting = sl.clockBottomMarginRatio;
        bottomMarginRatioSetting.reload();
        Object bottomyMarginRatio = bottomMarginRatioSetting.getValue();
        Intrinsics.checkNotNullExpressionValue(bottomyMarginRatio, "it.LockClockBottomMarginRatio.refresh().get()");
        float bottomyMarginRatioValue = ((Number)bottomyMarginRatio).floatValue();

        float maxBottomRatio = getTopRatio();
        KeyguardClockPositionItem clockPositionInternal = new KeyguardClockPositionItem(intValue, gravityLocal, horizontalMarginRatioValue, bottomyMarginRatioValue, maxBottomRatio);
        logStore.postLogMessage("KeyguardClockPosition", "  clockPositionInternal = " + clockPositionInternal);
        // Equal items post nothing, so repeated notifications with unchanged settings do not wake
        // observers.
        if (!Intrinsics.areEqual(clockPositionInternal, clockPositionItem)) {
            clockPositionItem = clockPositionInternal;
            clockPositionLiveData.postValue(clockPositionInternal);
        }
    }


    /** Whether the AOD clock is centred: a dual clock, or an AOD clock type of centre gravity. */
    public boolean centerAligned;
}
