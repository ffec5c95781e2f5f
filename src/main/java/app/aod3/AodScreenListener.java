/*
 * Responds to the screen turning on in one of two ways, picked by the kind fixed at construction.
 * Kind 0 logs whether the holder's tertiary dispatcher is set. Only when it is null does kind 0
 * tell the AOD manager for the holder's context that it is ready for the screen to turn on. Any
 * other kind hides the controller's mapped pages inside a trace section.
 */
package app.aod3;

import android.content.Context;
import android.os.Trace;

import androidx.activity.result.c_2;

import com.samsung.android.aod.AODListener;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageItemMapper;

import app.common.util.CommonUtils;
import app.dispatch.CallbackDispatcher;
import app.util.ClockLog;
import app.util.LogLevel;
import app.clock.widget.AodManagerWrapper;
import app.welvavik.wiring.TileActionConsumer;

/**
 * Screen-on listener whose behaviour is chosen by {@code kind}; {@code target} is the object it acts on.
 */
public final class AodScreenListener implements AODListener {
    public final int kind;
    public final Object target;

    public AodScreenListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 0 casts target to c_2 and every other kind casts it to WelvaVikPagesController, so a
     * target that does not match its kind throws ClassCastException.
     */
    public final void onScreenTurningOn() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                c_2 holder = (c_2) obj;
                String str = "ScreenTurningOnMonitor";
                ClockLog.logDebugAt(str, CommonUtils.appendToBuilder(new StringBuilder("onScreenTurningOn: mListener is "), ((CallbackDispatcher) holder.tertiary) != null ? "NOT " : "", "null"), LogLevel.IMPORTANT);
                // When a dispatcher is present, nothing more happens here, so the readiness signal
                // is sent only when none is set.
                if (((CallbackDispatcher) holder.tertiary) == null) {
                    AodManagerWrapper instance = AodManagerWrapper.getInstance((Context) holder.secondary);
                    // getAodManager is checked for null before it is called again, so a wrapper
                    // without a manager sends no signal and returns quietly.
                    if (instance.getAodManager() != null) {
                        instance.getAodManager().readyToScreenTurningOn();
                        return;
                    }
                    return;
                }
                return;
            default:
                WelvaVikPagesController welvaVikPagesController = (WelvaVikPagesController) obj;
                welvaVikPagesController.addLog("setContentsVisibility() visibility = 4");
                // The begin and end calls must pair on the same thread. The section covers only
                // the page walk below.
                Trace.beginSection("WelvaVikPagesController.#setContentsVisibility 4");
                // Applies the consumer built with (4, 6) to the pages selected by mapper 6. This
                // is the step the log line above records as visibility 4.
                welvaVikPagesController.forEachMappedPage(new PageItemMapper(6), new TileActionConsumer(4, 6));
                Trace.endSection();
                return;
        }
    }
}
