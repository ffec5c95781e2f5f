/*
 * Mediates lock-star state between a PluginFaceWidgetLockManager and any number of listeners. The
 * first addCallback registers the single inner mStateCallback with the lock manager, and
 * removeCallback unregisters it once the list is empty. When the lock manager reports enablement,
 * view mode, clock or music changes, mStateCallback copies the values into the shared mClockState,
 * may persist clock scale and visibility through resetLockStarState, and relays the event to each
 * listener whose weak reference is still live. The other methods query the lock manager for clock
 * gravity, position synchronisation and animation support, gated on the host's plugin version.
 */
package com.samsung.android.app.welvavik.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import velmeria.LockScreenSettingData;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetLockManager;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.widget.clock.AbsClockView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class PluginLockStarManager {
    /**
     * Host-side lock manager: the source of lock-star events once mStateCallback is registered,
     * and the target of the gravity, supplier and extra-data queries.
     */
    public final PluginFaceWidgetLockManager welvaVikLockManager;
    /**
     * Last enablement reported through onLockStarEnabled; it starts false and also gates
     * applyClockViewGravity and the reset inside onClockChanged.
     */
    public boolean lockStarEnabled;
    /**
     * Supplies getSystemUIPluginVersion for the version gates; the factory replaces the
     * constructor's value right after construction.
     */
    public PluginKeyguardStatusView.Callback mCallback;
    /**
     * Read only by onUiInfoRequested, which casts its result to ComplicationPosition; while it is
     * null, or returns null, the reply bundle is empty.
     */
    public Supplier mClockStateSupplier;
    /**
     * The one listener handed to the lock manager; it updates shared state and relays each event
     * to mCallbacks. Enable and clock events reach listeners through posts to the main looper,
     * while view-mode and music events are delivered synchronously on the calling thread, so
     * listeners can see a later music event before an earlier clock event.
     */
    public final PluginLockStarStateCallback mStateCallback = new PluginLockStarStateCallback() {
        public void onLockStarEnabled(boolean enabled) {
            // Repeated reports of the same state return early, so the reset and the relay run only
            // on a real transition, e.g. false to true.
            if (PluginLockStarManager.this.lockStarEnabled == enabled) {
                FaceLog.debug("PluginLockStarManager", "onLockStarEnabled : %s, ignore same state", Boolean.valueOf(enabled));
                return;
            }
            PluginLockStarManager.this.lockStarEnabled = enabled;
            FaceLog.debug("PluginLockStarManager", "onLockStarEnabled : %s", Boolean.valueOf(enabled));
            // On enabling, any scale or visibility already held in mClockState is written to
            // settings and cleared before listeners are told.
            if (enabled) {
                PluginLockStarManager.resetLockStarState(PluginLockStarManager.this);
            }
            synchronized (PluginLockStarManager.this.mCallbacks) {
                for (int i = 0; i < PluginLockStarManager.this.mCallbacks.size(); i++) {
                    WeakReference<PluginLockStarStateCallback> wcb = (WeakReference) PluginLockStarManager.this.mCallbacks.get(i);
                    if (wcb != null) {
                        PluginLockStarStateCallback cb = wcb.get();
                        if (cb != null) {
                            // A new Handler is created per listener; cb and enabled are captured,
                            // so each posted run uses the values from this call even if the state
                            // changes before it executes.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public final void run() {
                                    cb.onLockStarEnabled(enabled);
                                }
                            });
                        }
                    }
                }
            }
        }

        public void onViewModeChanged(int viewMode) {
            // Stored before the relay, so a listener that reads mClockState sees the new mode.
            PluginLockStarManager.this.mClockState.viewMode = viewMode;
            FaceLog.debug("PluginLockStarManager", "onViewModeChanged : %d", Integer.valueOf(viewMode));
            synchronized (PluginLockStarManager.this.mCallbacks) {
                for (int i = 0; i < PluginLockStarManager.this.mCallbacks.size(); i++) {
                    WeakReference<PluginLockStarStateCallback> wcb = (WeakReference) PluginLockStarManager.this.mCallbacks.get(i);
                    if (wcb != null) {
                        PluginLockStarStateCallback cb = wcb.get();
                        if (cb != null) {
                            // Called directly, not posted, so listeners run on the delivering
                            // thread while the lock on mCallbacks is held.
                            cb.onViewModeChanged(viewMode);
                        }
                    }
                }
            }
        }

        public void onClockChanged(Bundle bundle) {
            // A null bundle is dropped without notifying anyone.
            if (bundle != null && PluginLockStarManager.this.mClockState != null) {
                bundle.getBoolean("key_lock_star_clock", false);
                // Missing keys fall back to fixed defaults: visibility 8, scale 0.0, and gravity
                // and paddings -1. Portrait values are passed with false and landscape ones with
                // true.
                PluginLockStarManager.this.mClockState.setClockVisibility(bundle.getInt("key_visibility", 8), false);
                PluginLockStarManager.this.mClockState.setClockScale(bundle.getFloat("key_page_scale", 0.0f), false);
                PluginLockStarManager.this.mClockState.clockGravity = bundle.getInt("key_page_gravity", -1);
                PluginLockStarManager.this.mClockState.clockTopPadding = bundle.getInt("key_page_top_padding", -1);
                PluginLockStarManager.this.mClockState.clockBottomPadding = bundle.getInt("key_page_bottom_padding", -1);
                PluginLockStarManager.this.mClockState.clockStartPadding = bundle.getInt("key_page_start_padding", -1);
                PluginLockStarManager.this.mClockState.clockEndPadding = bundle.getInt("key_page_end_padding", -1);
                bundle.getBoolean("key_page_available", false);
                PluginLockStarManager.this.mClockState.setClockVisibility(bundle.getInt("key_visibility_land", 8), true);
                PluginLockStarManager.this.mClockState.setClockScale(bundle.getFloat("key_page_scale_land", 0.0f), true);
                PluginLockStarManager.this.mClockState.clockGravityLand = bundle.getInt("key_page_gravity_land", -1);
                PluginLockStarManager.this.mClockState.clockTopPaddingLand = bundle.getInt("key_page_top_padding_land", -1);
                PluginLockStarManager.this.mClockState.clockBottomPaddingLand = bundle.getInt("key_page_bottom_padding_land", -1);
                PluginLockStarManager.this.mClockState.clockStartPaddingLand = bundle.getInt("key_page_start_padding_land", -1);
                PluginLockStarManager.this.mClockState.clockEndPaddingLand = bundle.getInt("key_page_end_padding_land", -1);
                bundle.getBoolean("key_page_available_land", false);
                // With lock star on, the values just stored go straight to resetLockStarState,
                // which persists a positive clockScale or a non-negative clockVisibility and then
                // sets both orientations to -1.
                if (PluginLockStarManager.this.lockStarEnabled) {
                    PluginLockStarManager.resetLockStarState(PluginLockStarManager.this);
                }
                FaceLog.debug("PluginLockStarManager", "onClockChanged %s", bundle.toString());
                synchronized (PluginLockStarManager.this.mCallbacks) {
                    for (int i = 0; i < PluginLockStarManager.this.mCallbacks.size(); i++) {
                        WeakReference<PluginLockStarStateCallback> wcb = (WeakReference) PluginLockStarManager.this.mCallbacks.get(i);
                        if (wcb != null) {
                            PluginLockStarStateCallback cb = wcb.get();
                            if (cb != null) {
                                // The same Bundle instance is posted to every listener, so they
                                // receive the incoming values, not the state left after the reset.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public final void run() {
                                        cb.onClockChanged(bundle);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

        public void onMusicChanged(Bundle bundle) {
            if (bundle != null && PluginLockStarManager.this.mClockState != null) {
                // Music defaults differ from the clock ones: visibility falls back to 0, while
                // gravity, paddings and width use -1. Width goes through a setter, with false for
                // portrait and true for landscape.
                PluginLockStarManager.this.mClockState.musicTopPadding = bundle.getInt("key_music_top_padding", -1);
                PluginLockStarManager.this.mClockState.musicGravity = bundle.getInt("key_music_gravity", -1);
                PluginLockStarManager.this.mClockState.musicVisibility = bundle.getInt("key_music_visibility", 0);
                PluginLockStarManager.this.mClockState.musicStartPadding = bundle.getInt("key_music_start_padding", -1);
                PluginLockStarManager.this.mClockState.musicEndPadding = bundle.getInt("key_music_end_padding", -1);
                PluginLockStarManager.this.mClockState.setMusicWidth(bundle.getInt("key_music_width", -1), false);
                bundle.getBoolean("key_music_available", false);
                PluginLockStarManager.this.mClockState.musicTopPaddingLand = bundle.getInt("key_music_top_padding_land", -1);
                PluginLockStarManager.this.mClockState.musicGravityLand = bundle.getInt("key_music_gravity_land", -1);
                PluginLockStarManager.this.mClockState.musicVisibilityLand = bundle.getInt("key_music_visibility_land", 0);
                PluginLockStarManager.this.mClockState.musicStartPaddingLand = bundle.getInt("key_music_start_padding_land", -1);
                PluginLockStarManager.this.mClockState.musicEndPaddingLand = bundle.getInt("key_music_end_padding_land", -1);
                PluginLockStarManager.this.mClockState.setMusicWidth(bundle.getInt("key_music_width_land", -1), true);
                bundle.getBoolean("key_music_available_land", false);
                FaceLog.debug("PluginLockStarManager", "onMusicChanged : %s", bundle.toString());
                synchronized (PluginLockStarManager.this.mCallbacks) {
                    for (int i = 0; i < PluginLockStarManager.this.mCallbacks.size(); i++) {
                        WeakReference<PluginLockStarStateCallback> wcb = (WeakReference) PluginLockStarManager.this.mCallbacks.get(i);
                        if (wcb != null) {
                            PluginLockStarStateCallback cb = wcb.get();
                            if (cb != null) {
                                // Synchronous like onViewModeChanged, and music data never
                                // triggers a reset.
                                cb.onMusicChanged(bundle);
                            }
                        }
                    }
                }
            }
        }

        public Bundle onUiInfoRequested() {
            Bundle bundle = new Bundle();
            // Reads the supplier's state, not mClockState; a result that is not a
            // ComplicationPosition fails the cast with ClassCastException.
            ComplicationPosition state = PluginLockStarManager.this.mClockStateSupplier == null ? null : (ComplicationPosition) PluginLockStarManager.this.mClockStateSupplier.get();
            if (state != null) {
                bundle.putInt("clock_type", state.clockType);
                bundle.putInt("clock_gravity", state.clockGravity);
                bundle.putFloat("clock_scale", state.clockScale);
                bundle.putInt("clock_visibility", state.clockVisibility);
                bundle.putInt("clock_top", state.clockTopPadding);
                bundle.putInt("clock_bottom", state.clockBottomPadding);
                bundle.putInt("clock_side_padding", state.clockSidePadding);
                bundle.putInt("music_top", state.musicTopPadding);
                bundle.putInt("music_gravity", state.musicGravity);
                bundle.putInt("music_visibility", state.musicVisibility);
                bundle.putInt("music_height", state.musicHeight);
                bundle.putInt("music_width", state.musicWidth);
                // music_start_padding and noti_top are always sent as -1, whatever the state
                // holds.
                bundle.putInt("music_start_padding", -1);
                bundle.putInt("nio_start", state.nioStart);
                bundle.putInt("nio_gravity", state.nioGravity);
                bundle.putInt("noti_top", -1);
                bundle.putInt("clock_type_land", state.clockTypeLand);
                bundle.putInt("clock_gravity_land", state.clockGravityLand);
                bundle.putFloat("clock_scale_land", state.clockScaleLand);
                bundle.putInt("clock_visibility_land", state.clockVisibilityLand);
                bundle.putInt("clock_top_land", state.clockTopPaddingLand);
                bundle.putInt("clock_bottom_land", state.clockBottomPaddingLand);
                bundle.putInt("clock_side_padding_land", state.clockSidePaddingLand);
                bundle.putInt("music_top_land", state.musicTopPaddingLand);
                bundle.putInt("music_gravity_land", state.musicGravityLand);
                bundle.putInt("music_visibility_land", state.musicVisibilityLand);
                bundle.putInt("music_height_land", state.musicHeightLand);
                bundle.putInt("music_width_land", state.musicWidthLand);
                // music_start_padding_land is likewise fixed at -1, and landscape has no
                // nio_gravity entry.
                bundle.putInt("music_start_padding_land", -1);
                bundle.putInt("nio_start_land", state.nioStartLand);
            }
            FaceLog.debug("PluginLockStarManager", "onUiInfoRequested : %s", bundle.toString());
            return bundle;
        }
    };
    /**
     * Listeners are held weakly, so registering here does not keep them alive; access is guarded
     * by synchronizing on the list itself. Entries whose referent was collected are skipped during
     * the relay but stay in the list and count toward its size.
     */
    public final ArrayList<WeakReference<PluginLockStarStateCallback>> mCallbacks = new ArrayList<>();
    public final Context mContext;
    /**
     * Shared clock and music layout state written by the event methods; it is never replaced, only
     * mutated.
     */
    public final ComplicationPosition mClockState = new ComplicationPosition();
    /**
     * True while mStateCallback is registered with the lock manager, which keeps registration to
     * at most one at a time.
     */
    public boolean mRegistered;

    /**
     * Only stores references; nothing is registered until the first addCallback.
     */
    public PluginLockStarManager(PluginFaceWidgetLockManager welvaVikLockManager, Context context, PluginKeyguardStatusView.Callback callback) {
        this.welvaVikLockManager = welvaVikLockManager;
        this.mContext = context;
        this.mCallback = callback;
    }

    // Saves the scale and visibility received from lock star into the settings, then clears them.
    public static void resetLockStarState(PluginLockStarManager manager) {
        // Scale counts as set only above zero, and visibility only at zero or more. The -1 passed
        // to the setters is below both thresholds, so a repeat call saves nothing until new values
        // arrive.
        if (manager.mClockState.clockScale > 0.0f) {
            ClockLog.logWithLevel("PluginLockStarManager", "resetLockStarState: save scale to " + manager.mClockState.clockScale, LogLevel.IMPORTANT);
            // A fresh LockScreenSettingData is built for each save; only the portrait clockScale
            // is persisted, though both orientations are cleared afterwards.
            new LockScreenSettingData(manager.mContext).lockClockScaleRate.setValue(manager.mClockState.clockScale).saveData();
            manager.mClockState.setClockScale(-1.0f, false);
            manager.mClockState.setClockScale(-1.0f, true);
        }
        if (manager.mClockState.clockVisibility >= 0) {
            ClockLog.logWithLevel("PluginLockStarManager", CommonUtils.concatInt("resetLockStarState: save visibility to ", manager.mClockState.clockVisibility), LogLevel.IMPORTANT);
            new LockScreenSettingData(manager.mContext).lockClockVisibility.setValue(manager.mClockState.clockVisibility).saveData();
            // Visibility, unlike scale, also sends a provider change notification after saving.
            LockContentProvider.notifyLockClockVisibilityChange(manager.mContext);
            manager.mClockState.setClockVisibility(-1, false);
            manager.mClockState.setClockVisibility(-1, true);
        }
    }

    public void applyClockViewGravity(AbsClockView view) {
        // Does nothing unless the host plugin version exceeds 1042, lock star is enabled and the
        // view is non-null.
        if (this.mCallback.getSystemUIPluginVersion() > 1042 && this.lockStarEnabled && view != null) {
            try {
                Consumer<AbsClockView> consumer = (Consumer) this.welvaVikLockManager.getModifier("CalculateClockGravity");
                if (consumer != null) {
                    // The modifier runs on the view first, so the gravity supplier is read only
                    // after the modifier has seen this view.
                    consumer.accept(view);
                    Supplier<Integer> supplier = this.welvaVikLockManager.getSupplier("get_clock_gravity");
                    if (supplier != null) {
                        view.setClockGravity(supplier.get().intValue());
                    } else {
                        ClockLog.logDebug("PluginLockStarManager", "There's no clock gravity supplier.");
                    }
                } else {
                    ClockLog.logDebug("PluginLockStarManager", "There's no clock gravity modifier.");
                }
            } catch (NoSuchMethodError | Exception e) {
                ClockLog.logError("PluginLockStarManager", "applyClockViewGravity " + e.getMessage());
            }
        }
    }

    /**
     * Asks the lock manager through onSendExtraData, with the package name as the value under the
     * isPositionSynchronized key, and reads a boolean back under the same key. A null reply, a
     * missing key or any Throwable yields false.
     */
    public boolean isPositionSynchronized(String packageName) {
        try {
            Bundle extra = new Bundle();
            extra.putString("isPositionSynchronized", packageName);
            Bundle data = this.welvaVikLockManager.onSendExtraData(extra);
            if (data == null) {
                return false;
            }
            return data.getBoolean("isPositionSynchronized", false);
        } catch (Throwable th) {
            return false;
        }
    }

    public boolean isClockAnimationEnabled() {
        // At version 1042 or below, animation is reported off without asking the lock manager.
        if (this.mCallback.getSystemUIPluginVersion() <= 1042) {
            return false;
        }
        Supplier<Boolean> supplier = null;
        try {
            supplier = this.welvaVikLockManager.getSupplier("clockAnimation");
        } catch (NoSuchMethodError | Exception e) {
            e.printStackTrace();
        }
        // If the supplier is missing or its lookup failed, animation defaults to enabled, the
        // opposite of the version gate's default.
        if (supplier == null) {
            FaceLog.debug("PluginLockStarManager", "isClockAnimationEnable, result null");
            return true;
        }
        // get() is called once for the log and again for the result, so the supplier is evaluated
        // twice.
        FaceLog.debug("PluginLockStarManager", "isClockAnimationEnable " + supplier.get());
        return supplier.get().booleanValue();
    }

    public void addCallback(PluginLockStarStateCallback cb) {
        // Duplicates are found by identity: a listener already present returns early, before the
        // registration check.
        synchronized (this.mCallbacks) {
            int i = 0;
            while (true) {
                if (i >= this.mCallbacks.size()) {
                    this.mCallbacks.add(new WeakReference<>(cb));
                    break;
                } else if (this.mCallbacks.get(i).get() == cb) {
                    return;
                } else {
                    i++;
                }
            }
        }
        // The first add registers mStateCallback with the lock manager, and later adds reuse that
        // registration.
        if (!this.mRegistered) {
            this.welvaVikLockManager.addLockStarStateCallback(this.mStateCallback);
            this.mRegistered = true;
        }
    }

    public void removeCallback(PluginLockStarStateCallback cb) {
        synchronized (this.mCallbacks) {
            int i = 0;
            while (true) {
                if (i >= this.mCallbacks.size()) {
                    break;
                } else if (this.mCallbacks.get(i).get() == cb) {
                    this.mCallbacks.remove(i);
                    break;
                } else {
                    i++;
                }
            }
        }
        // Unregisters once the list is empty; references whose referent was collected, but which
        // were never removed, keep the size above zero.
        if (this.mRegistered && this.mCallbacks.size() <= 0) {
            this.welvaVikLockManager.removeLockStarStateCallback(this.mStateCallback);
            this.mRegistered = false;
        }
    }
}
