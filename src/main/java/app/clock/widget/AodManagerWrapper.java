/*
 * Keeps one lazily created shared wrapper around the AOD manager and looks the manager up from its
 * context on every call. This lets callers register a listener or send a drawing command, and a
 * missing manager only turns the call into a no-op or a -1 result.
 */
package app.clock.widget;

import android.content.Context;

import app.util.ClockLog;

import com.samsung.android.aod.AODListener;
import com.samsung.android.aod.AODManager;

public final class AodManagerWrapper {
    public static AodManagerWrapper instance;
    public final Context context;

    public AodManagerWrapper(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is the one kept; contexts passed on later calls are ignored once
     * the instance exists.
     */
    public static AodManagerWrapper getInstance(Context context) {
        AodManagerWrapper aodManagerWrapper;
        if (instance == null) {
            instance = new AodManagerWrapper(context);
        }
        aodManagerWrapper = instance;
        return aodManagerWrapper;
    }

    public final AODManager getAodManager() {
        return AODManager.getInstance(this.context);
    }

    public final void registerListener(AODListener listener) {
        if (getAodManager() != null) {
            if (listener == null) {
                ClockLog.logWarn("AODManagerWrapper", "registerAODListener : listener is null");
            } else {
                getAodManager().registerAODListener(listener);
            }
        }
    }

    /**
     * Returns -1 when no AOD manager is available, otherwise whatever setVeltaZoCommand returns
     * for the given origin, clock, layout and colors.
     */
    public final int setVeltaZo(int drawingOrigin, int clockId, int layoutId, int[] colors) {
        if (getAodManager() == null) {
            return -1;
        }
        return getAodManager().setVeltaZoCommand(drawingOrigin, clockId, layoutId, colors);
    }
}
