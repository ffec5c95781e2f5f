// Stand-in for the vendor platform's com.samsung.android.aod.AODManager, which stock Android lacks: the
// always-on-display system service. A stock phone has none, so getInstance answers null unless the host has
// registered one under the service name "aod" (as ./run or a test may); such an instance keeps its listeners
// in this process and hands each toast request to the registered doze callbacks, which show it.
package com.samsung.android.aod;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AODManager {
    private static final String TAG = "AODManager";

    private final List<AODListener> listeners = new ArrayList<>();
    private final List<AODDozeCallback> dozeCallbacks = new ArrayList<>();

    public static AODManager getInstance(Context context) {
        Object service = context == null ? null : context.getSystemService("aod");
        return service instanceof AODManager ? (AODManager) service : null;
    }

    public void registerAODListener(AODListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterAODListener(AODListener listener) {
        listeners.remove(listener);
    }

    public void registerAODDozeCallback(AODDozeCallback callback) {
        if (!dozeCallbacks.contains(callback)) {
            dozeCallbacks.add(callback);
        }
    }

    public void unregisterAODDozeCallback(AODDozeCallback callback) {
        dozeCallbacks.remove(callback);
    }

    /** Hands the toast to every registered doze callback. */
    public void requestAODToast(AODToast toast) {
        for (AODDozeCallback callback : new ArrayList<>(dozeCallbacks)) {
            callback.onAODToastRequested(toast);
        }
    }

    /**
     * The plug-in answers onScreenTurningOn: it is ready for the screen to turn on. Without a display that
     * waits for it there is nothing more to do.
     */
    public void readyToScreenTurningOn() {
    }

    /** Adds lines to the service's log. */
    public void addLogText(ArrayList<String> lines) {
        for (String line : lines) {
            Log.i(TAG, line);
        }
    }

    /** Asks the display to draw a clock by itself; a stock display cannot, so the answer is -1. */
    public int setVeltaZoCommand(int drawingOrigin, int clockId, int layoutId, int[] colors) {
        return -1;
    }

    /** Told of doze state and of toast requests for the always-on screen. */
    public interface AODDozeCallback {
        void onDozeAcquired();

        void onDozeReleased();

        void onAODToastRequested(AODToast toast);
    }
}
