/*
 * Decides whether the doze transition runs in "simple AOD" mode and places the scale pivot of the
 * lock ambient view from the clock position. register does nothing unless SUPPORT_DOZE_TRANSITION
 * is set. Otherwise it computes isSimpleAod, observes the position manager's live data and listens
 * to AOD setting URIs, tile data and lock star toggles, each of which re-runs updateIsSimpleAod.
 * updatePivot reads isSimpleAod, so the pivot Y it sets follows the last evaluation.
 * getAnimationScale maps a state code and the orientation to a scale factor.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.KeyguardClockPositionItem;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockRoamManager;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.clockpack.plugins.tile.TilesDataController;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;
import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils;

import aod.common.AodCommonSettingsUtils;
import app.welvavik.wiring.BoundTileFacade;
import app.util.ClockLog;
import app.util.LogLevel;
import kotlin.jvm.internal.Intrinsics;
import windowinsets.EventDispatcher;

import java.util.Arrays;

public final class KeyguardDozeTransitionManager implements SettingsHelper.OnChangedCallback,
        TilesDataController.OnDataChangedCallback {
    public final WelvaVikClockProvider clockProvider;
    /**
     * Changed only by updateIsSimpleAod; updatePivot uses it to choose the pivot Y.
     */
    public boolean isSimpleAod;
    public final KeyguardClockPositionManager clockPositionManager;
    public final PluginLockStarManager lockStarManager;
    /**
     * Set from outside; while it is null, updatePivot does nothing.
     */
    public View lockStarView;
    public final Context context;
    public boolean isStarted;
    public final BoundTileFacade tileFacade;
    public final SettingsHelper settingsHelper;
    public final WelvaVikController welvaVikController;
    public final DisplayValues displayValues;
    public final WelvaVikPluginLifeCycle pluginLifeCycle;
    public final WelvaVikClockRoamManager clockRoamManager;
    /**
     * Attached to clockPositionLiveData in register, bound to pluginLifeCycle.
     */
    public final EventDispatcher clockPositionObserver;
    /**
     * Runs the default callback behaviour first and then re-evaluates simple AOD, since an enabled
     * lock star rules it out.
     */
    public final PluginLockStarStateCallback lockStarCallback;
    public final RuneWrapper runeWrapper;

    public KeyguardDozeTransitionManager(Context context, WelvaVikPluginLifeCycle pluginLifeCycle, SettingsHelper settingsHelper,
                                         KeyguardClockPositionManager clockPositionManager, RuneWrapper runeWrapper,
                                         DisplayValues displayValues, WelvaVikClockProvider clockProvider,
                                         WelvaVikController welvaVikController, BoundTileFacade tileFacade,
                                         WelvaVikClockRoamManager clockRoamManager, PluginLockStarManager lockStarManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pluginLifeCycle, "pluginLifeCycle");
        Intrinsics.checkNotNullParameter(settingsHelper, "settingsHelper");
        Intrinsics.checkNotNullParameter(clockPositionManager, "clockPositionManager");
        Intrinsics.checkNotNullParameter(runeWrapper, "runeWrapper");
        Intrinsics.checkNotNullParameter(displayValues, "displayValues");
        Intrinsics.checkNotNullParameter(clockProvider, "clockProvider");
        Intrinsics.checkNotNullParameter(welvaVikController, "welvaVikController");
        Intrinsics.checkNotNullParameter(tileFacade, "tileFacade");
        Intrinsics.checkNotNullParameter(clockRoamManager, "clockRoamManager");
        Intrinsics.checkNotNullParameter(lockStarManager, "lockStarManager");
        this.context = context;
        this.pluginLifeCycle = pluginLifeCycle;
        this.settingsHelper = settingsHelper;
        this.clockPositionManager = clockPositionManager;
        this.runeWrapper = runeWrapper;
        this.displayValues = displayValues;
        this.clockProvider = clockProvider;
        this.welvaVikController = welvaVikController;
        this.tileFacade = tileFacade;
        this.clockRoamManager = clockRoamManager;
        this.lockStarManager = lockStarManager;
        this.clockPositionObserver = new EventDispatcher(11, this);
        this.lockStarCallback = new PluginLockStarStateCallback() {
            @Override
            public void onLockStarEnabled(boolean enabled) {
                PluginLockStarStateCallback.super.onLockStarEnabled(enabled);
                updateIsSimpleAod();
            }
        };
    }

    /**
     * Pivot X: when the dual position check fails, it is 0 for a start-align clock type and half
     * the width for any other type. Otherwise it follows the lock star clock type or the item
     * gravity, as the comment below explains.
     */
    public final void updatePivot(KeyguardClockPositionItem item) {
        View view = lockStarView;
        if (view != null) {
            boolean isClockPositionAllowed = clockPositionManager.isClockPositionAllowed(true);
            float pivotX = 0.0F;
            int idx;
            if (!isClockPositionAllowed) {
                int clockType = item.clockType;
                if (!clockProvider.isStartAlignClock(clockType)) {
                    idx = view.getWidth() / 2;
                    pivotX = idx;
                }
            } else {
                int alignment;
                if (lockStarManager.lockStarEnabled) {
                    alignment = welvaVikController.getClockType();
                } else {
                    alignment = item.gravity;
                }

                // A start alignment keeps pivot X at 0. An end alignment pivots at the right
                // edge. Anything else pivots at the centre.
                if (!SenderUtils.isGravityStart(alignment)) {
                    if (SenderUtils.isGravityEnd(alignment)) {
                        idx = view.getWidth();
                    } else {
                        idx = view.getWidth() / 2;
                    }
                    pivotX = idx;
                }
            }
            view.setPivotX(pivotX);

            ClockLog.logDebug("KeyguardDozeTransitionManager", "updateLockAmbientScalePivot: pivotX = " + view.getPivotX());

            float pivotY;
            // In simple AOD the pivot Y is (maxClockBottomRatio − bottomYMarginRatio) × view
            // height, for example (0.363 − 0.2) × 500 = 81.5 px; otherwise it is mid-height.
            if (isSimpleAod) {
                float height = view.getHeight();
                pivotY = (item.maxClockBottomRatio - item.bottomYMarginRatio) * height;
            } else {
                pivotY = view.getHeight() * 0.5F;
            }
            view.setPivotY(pivotY);
        }
    }

    // Scale applied to the lock ambient view for the given state
    public static float getAnimationScale(KeyguardDozeTransitionManager manager, int state) {
        // The branches below follow whether the context is in landscape.
        boolean isLandscape = SenderUtils.isLandscape(manager.context);
        manager.getClass();

        // Both orientations give 1.4 for state 1, 1.3 for state 2 and 1.0 for state 9. Portrait
        // gives 1.07 for 11, 1.1 for 50001 and 1.0 for 10000 and 10002. Landscape gives 1.0 for 11
        // and 0.9 for 10000, 10002 and 50001. Any other state gives 1.0.
        if (!isLandscape) {
            if (state == 1) {
                return 1.4F;
            } else if (state == 2) {
                return 1.3F;
            } else if (state != 9) {
                if (state == 11) {
                    return 1.07F;
                } else if (state != 10000 && state != 10002) {
                    if (state == 50001) {
                        return 1.1f;
                    } else {
                        return 1.0F;
                    }
                } else {
                    return 1.0F;
                }
            } else {
                return 1.0F;
            }
        } else {
            if (state == 1) {
                return 1.4F;
            } else if (state == 2) {
                return 1.3F;
            } else {
                if (state != 9) {
                    if (state == 11) {
                        return 1.0F;
                    }
                    if (state == 10000) {
                        return 0.9F;
                    } else if (state == 10002) {
                        return 0.9F;
                    } else {
                        if (state == 50001) {
                            return 0.9F;
                        } else {
                            return 1.0F;
                        }
                    }
                } else {
                    return 1.0F;
                }
            }
        }
    }

    @Override
    public final void onDataChanged() {
        ClockLog.logWithLevel("KeyguardDozeTransitionManager", "onDataChanged: tile", LogLevel.IMPORTANT);
        updateIsSimpleAod();
    }


    @Override
    public final void onChanged(Uri uri) {
        ClockLog.logWithLevel("KeyguardDozeTransitionManager", "onChanged() " + uri + " ", LogLevel.IMPORTANT);
        updateIsSimpleAod();
    }

    /**
     * The evaluation runs before any listener is attached, so isSimpleAod is current from the
     * start. With the feature flag off, nothing is registered and isSimpleAod keeps its value.
     */
    public final void register() {
        runeWrapper.getClass();
        if (!FeatureFlags.SUPPORT_DOZE_TRANSITION) {
            return;
        }

        updateIsSimpleAod();
        MutableLiveData liveData = this.clockPositionManager.clockPositionLiveData;
        liveData.observe(
                this.pluginLifeCycle,
                this.clockPositionObserver
        );

        Uri[] uris = KeyguardDozeTransitionManager.settingsUris;
        this.settingsHelper.registerCallback(this, Arrays.copyOf(uris, uris.length));
        tileFacade.registerDataChangedCallback(this);
        PluginLockStarStateCallback callback = this.lockStarCallback;
        lockStarManager.addCallback(callback);
    }
    /**
     * Simple AOD needs all of the following: the feature flag, AOD enabled, no lock star, no AOD
     * wallpaper, a display mode other than 1 and no visible tiles. The flag is written and logged
     * only when the result changes.
     */
    public final void updateIsSimpleAod() {
        runeWrapper.getClass();
        boolean isSupported = FeatureFlags.SUPPORT_DOZE_TRANSITION;
        boolean res = false;
        if (isSupported) {
            SettingsHelper shelper = this.settingsHelper;

            if (shelper.isAodEnabled()
                    && !lockStarManager.lockStarEnabled
                    && !shelper.isAodWallpaperShown()
                    && AodCommonSettingsUtils.getAodDisplayMode(this.context) != 1
                    && tileFacade.getVisibleTileContents().isEmpty()) {
                res = true;
            }
        }

        boolean wasSimpleAod = this.isSimpleAod;
        if (wasSimpleAod != res) {
            ClockLog.logWithLevel("KeyguardDozeTransitionManager",
                    "updateIsSimpleAOD() : " + wasSimpleAod + " -> " + res, LogLevel.IMPORTANT);
            isSimpleAod = res;
        }
    }
    /**
     * Changes to these three settings, delivered through onChanged, each trigger
     * updateIsSimpleAod.
     */
    public static final Uri[] settingsUris = new Uri[]{
            Settings.System.getUriFor("aod_mode"), Settings.System.getUriFor(
            "aod_show_lockscreen_wallpaper"), Uri.parse(
            "content://com.samsung.android.app.aodservice.provider/settings/aod_show_music_information"),
    };

}
