/*
 * Connects the LockStar plugin's state callbacks to the lock screen pages and works out clock
 * placement. The collaborator fields are filled in from outside and have to be set before the
 * callback fires; the enable path, for example, dereferences pagesController. On an enable or
 * disable event the callback posts work to the main thread, which notifies the optional listeners
 * and re-registers the pages controller's wallpaper callback for a wider or narrower set of page
 * locations. getGravity and getClockTopOffset answer layout questions: they use the plugin's clock
 * state while LockStar is on, and screen-size or dimension-based margins otherwise.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikAttribute;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.PageLocations;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockRoamManager;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.FeatureFlags;
import app.util.ClockPackUtils;
import android.os.Handler;
import android.os.Looper;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class LockStarStateManager {

    public WelvaVikController welvaVikController;
    public PluginLockStarManager lockStarManager;
    public WelvaVikClockRoamManager clockRoamManager;
    public KeyguardSidePadding keyguardSidePadding;
    public WelvaVikClockProvider clockProvider;
    public WelvaVikAttribute attribute;
    public WelvaVikPagesController pagesController;
    public DisplayValues displayValues;
    public WelvaVikKeyguardNIOController nioController;
    public Consumer clockChangeListener;
    public Consumer logListener;
    public Consumer viewModeListener;
    public Supplier primaryStateSupplier;
    public Supplier secondaryStateSupplier;
    public float clockScale = 1.0f;
    /**
     * Holds each posted enable or disable task from subscription until it has run, so all of them
     * can be disposed together.
     */
    public final CompositeDisposable lockStarTasks = new CompositeDisposable();
    /**
     * Only cleared here, when LockStar is disabled, which drops any tasks still queued in it.
     */
    public final CompositeDisposable pendingTasks = new CompositeDisposable();

    /**
     * Instance callback handed to the plugin; each method reads the manager's current fields when
     * it runs, not when the callback is built.
     */
    public final PluginLockStarStateCallback lockStarCallback =
            new PluginLockStarStateCallback() {
                @Override
                public void onLockStarEnabled(boolean enabled) {
                    FaceLog.logInfo("LockStarStateManager",
                            "LockStarStateCallback %s", enabled ? "onEnabled()" : "onDisabled()");
                    // Apply the change on the main thread
                    // Every scheduled task is also kept in lockStarTasks until it has run.
                    final Disposable[] holder = new Disposable[1];
                    // A completed Completable observed on a scheduler that posts to the main
                    // Looper's Handler runs the block on the main thread after the callback
                    // returns.
                    Disposable task = Completable.complete().observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post)).subscribe(() -> {
                        // Queued work is only dropped on disable; enabling leaves pendingTasks
                        // untouched.
                        if (!enabled && pendingTasks.size() != 0) {
                            pendingTasks.clear();
                        }
                        if (Objects.nonNull(logListener))
                            logListener.accept("lockstar " + (enabled ? "onEnabled()" : "onDisabled()"));
                        if (Objects.nonNull(clockChangeListener)) clockChangeListener.accept(null);
                        WelvaVikPagesController controller = pagesController;
                        controller.addLog("setLockStarEnabled() enabled = " + enabled);
                        Trace.beginSection("WelvaVikPagesController.#setLockStarEnabled " + enabled);
                        PluginSystemUIWallpaperUtils wallpaperUtils = controller.wallpaperUtils;
                        if (wallpaperUtils != null) {
                            PluginSystemUIWidgetCallback widgetCallback = controller.widgetCallback;
                            // The widget callback is removed first so that registering it again
                            // with new locations does not leave two registrations.
                            wallpaperUtils.removeCallback(widgetCallback);
                            controller.callbackArea = "top";
                            // While enabled, the callback covers only the top location; while
                            // disabled, it also covers FLAG_HIGH, the background location and the
                            // extra 0x400 bit, all ORed into one mask.
                            wallpaperUtils.registerCallback(widgetCallback,
                                    enabled ? PageLocations.locationOf("top")
                                            : PageLocations.locationOf("top")
                                            | PageLocations.FLAG_HIGH
                                            | PageLocations.locationOf("background") | 0x400);
                        }
                        Trace.endSection();
                        // Once the block has run, the task is no longer needed for disposal and is
                        // taken out of the set.
                        if (holder[0] != null) lockStarTasks.delete(holder[0]);
                    });
                    // Assigned before the task is added, so the posted block, which runs later on
                    // the main thread, finds its own Disposable.
                    holder[0] = task;
                    lockStarTasks.add(task);
                    // If the task has already finished by the time subscribe returns, it reports
                    // disposed and is removed at once, so it does not stay in the set.
                    if (task.isDisposed()) lockStarTasks.delete(task);
                }

                @Override
                public void onViewModeChanged(int viewMode) {
                    // Only signals that something changed; the view mode value itself is not
                    // passed on.
                    if (Objects.nonNull(viewModeListener)) viewModeListener.accept(null);
                }

                @Override
                public void onClockChanged(Bundle bundle) {
                    if (Objects.nonNull(clockChangeListener)) clockChangeListener.accept(null);
                }

                @Override
                public void onMusicChanged(Bundle bundle) {
                    // Music changes are only logged while LockStar is enabled, and only if a log
                    // listener is set.
                    if (lockStarManager.lockStarEnabled
                            && Objects.nonNull(logListener))
                        logListener.accept("lockstar onMusicChanged");
                }
            };

    public final Context context;

    public LockStarStateManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the caller's gravity unless LockStar is on and the plugin gives a value other than
     * -1; for example, an input of 17 with a plugin value of -1 returns 17, and a plugin value of
     * 48 returns 48.
     */
    public final int getGravity(int gravity, boolean isLandscape) {
        if (!lockStarManager.lockStarEnabled) return gravity;

        final boolean lockStarEnabled = lockStarManager.lockStarEnabled;
        FaceLog.debug("LockStarStateManager",
                "getGravity() isLockStarEnabled() = " + lockStarEnabled + ", isDynamicClockEnabled() = false");

        final ComplicationPosition position = lockStarManager.mClockState;
        // The landscape and portrait gravities are stored separately in the plugin's clock state,
        // and isLandscape picks one of them.
        final int pluginLockGravity = isLandscape
                ? position.clockGravityLand
                : position.clockGravity;
        FaceLog.debug("LockStarStateManager",
                "plugin lock gravity = " + pluginLockGravity);

        // Use the plugin's gravity if it provides one
        return pluginLockGravity != -1
                ? pluginLockGravity
                : gravity;

    }

    /**
     * Adds a top margin to the status bar height; the margin depends on orientation, on the
     * scaled-margin feature flag and on whether ownerId is in the list below.
     */
    public final int getClockTopOffset(int ownerId, boolean isLandscape) {
        final int statusBarHeight = ClockPackUtils.getStatusBarHeight(context);
        int offset;
        if (!isLandscape) {
            // The default portrait margin is either 0.081 of the scaled screen side or the fixed
            // portrait dimension.
            offset = FeatureFlags.SCALED_CLOCK_MARGIN
                            ? WelvaVikAttribute.getScaledSide(displayValues.getScreenSize(), 0.081f, false)
                            : (int) context.getResources().getDimension(R.dimen.welvavik_clock_container_top_margin);

            // Clock types that use a larger top margin
            int[] topIds = {2, 3, 7, 9, 50015, 50016, 50009, 50010, 50012, 50013};
            // A linear scan over the ten ids; the first match replaces the default margin with a
            // 0.161 or 0.167 scaled side, and any other id keeps the default.
            for (int topId : topIds) {
                if (ownerId == topId) {
                    offset = FeatureFlags.SCALED_CLOCK_MARGIN
                                    ? WelvaVikAttribute.getScaledSide(displayValues.getScreenSize(), 0.161f, false)
                                    : WelvaVikAttribute.getScaledSide(displayValues.getScreenSize(), 0.167f, false);
                    break;
                }
            }

        } else {
            // Landscape ignores ownerId and uses either 0.12 of the scaled side or the landscape
            // dimension.
            offset = FeatureFlags.SCALED_CLOCK_MARGIN
                            ? WelvaVikAttribute.getScaledSide(displayValues.getScreenSize(), 0.12f, true)
                            : (int) context.getResources().getDimension(R.dimen.welvavik_clock_container_top_margin_land);
        }

        // For example, a 100 px status bar with a 240 px margin yields 340 px.
        return statusBarHeight + offset;
    }
}
