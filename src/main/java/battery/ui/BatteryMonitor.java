/*
 * BatteryMonitor keeps the latest BatteryStatus in status and shares it with its BatteryCallback
 * listeners. addListener calls start, which registers receiver once and then refreshes status from
 * the sticky battery intent. onBatteryIntent rebuilds status through read and notifies each
 * listener. removeListener only drops the listener, so stop must be called afterwards to
 * unregister once the list is empty.
 */
package battery.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

import java.util.concurrent.CopyOnWriteArrayList;

import app.callbacks.DispatchReceiver;
import app.util.ClockLog;
import app.util.LogLevel;

/**
 * The app's one battery monitor. It listens to ACTION_BATTERY_CHANGED while it has listeners (or
 * after start) and hands each reading to every BatteryCallback.
 */
public final class BatteryMonitor {
    private static final String TAG = "AODBatteryManager";

    public final Context context;
    public SettingsHelper settingsHelper;
    public final DispatchReceiver receiver = new DispatchReceiver(8, this);
    public final CopyOnWriteArrayList<BatteryCallback> listeners = new CopyOnWriteArrayList<>();
    public BatteryStatus status = new BatteryStatus();
    /**
     * Guards both registerReceiver and unregisterReceiver, because Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    public boolean registered;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    public final void addListener(BatteryCallback listener) {
        // Null and duplicate listeners are skipped, so each listener gets one call per reading and
        // a repeated add does not call start again.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        start();
    }

    public final void removeListener(BatteryCallback listener) {
        // Does not unregister the receiver; the caller must call stop for that.
        listeners.remove(listener);
    }

    /**
     * Registers the receiver once and reads the current (sticky) battery intent.
     */
    public final void start() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
            registered = true;
            ClockLog.logInfoAt(TAG, "start: registered", LogLevel.IMPORTANT);
        }
        // Runs even when already registered, so a new listener can read a current status from
        // getStatus before the next broadcast.
        refresh();
    }

    /**
     * Unregisters the receiver once no listener is left.
     */
    public final void stop() {
        if (registered && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
            registered = false;
            ClockLog.logInfoAt(TAG, "stop: unregistered", LogLevel.IMPORTANT);
        }
    }

    /**
     * Reads the last battery intent without notifying the listeners.
     */
    public final void refresh() {
        // A null receiver registers nothing and only returns the sticky intent. When no intent has
        // been broadcast yet, the result is null and the previous status stays.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
        if (intent != null) {
            status = read(intent);
        }
    }

    public final BatteryStatus getStatus() {
        return status;
    }

    public final void onBatteryIntent(Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        status = read(intent);
        // CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove listeners
        // during this loop.
        for (BatteryCallback listener : listeners) {
            listener.onBatteryChanged(status);
        }
    }

    private BatteryStatus read(Intent intent) {
        // Stays -1 without a BatteryManager; fromIntent keeps this value only while the battery is
        // plugged in.
        long chargingTime = -1L;
        BatteryManager batteryManager = context.getSystemService(BatteryManager.class);
        if (batteryManager != null) {
            chargingTime = batteryManager.computeChargeTimeRemaining();
        }
        return BatteryStatus.fromIntent(intent, chargingTime);
    }
}
