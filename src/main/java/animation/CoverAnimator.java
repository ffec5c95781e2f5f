package animation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.cover.CoverEventListener;
import app.plugin.PluginComponentHolder;
import app.util.ClockLog;
import app.util.LogLevel;

import cover.CoverUpdateMonitor;
import cover.faceview.ViewBinder;

/**
 * The "open the cover to use" popup of a closed cover. It counts as showing from show() until the
 * cover opens (or the cover app covers it), so a caller that checks it on that same cover event
 * still sees it up; then it is dismissed.
 */
public final class CoverAnimator {
    public final Context context;
    public final int coverType;
    public final int messageRes;
    /** Injected by ViewBinder kind 6. */
    public CoverUpdateMonitor updateMonitor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CoverEventListener coverListener = new CoverEventListener(3, this);
    public Toast toast;
    public boolean showing;
    public boolean listening;

    public CoverAnimator(Context context, int coverType, int messageRes) {
        this.context = context;
        this.coverType = coverType;
        this.messageRes = messageRes;
        PluginComponentHolder.INSTANCE.invokeIfBuilt(new ViewBinder(6, this));
    }

    public final void show() {
        ClockLog.log("CoverAnimator", "show: coverType = " + coverType, LogLevel.IMPORTANT);
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, messageRes, Toast.LENGTH_LONG);
        toast.show();
        showing = true;
        if (!listening && updateMonitor != null) {
            listening = true;
            updateMonitor.registerCallback(coverListener);
        }
    }

    public final boolean isShowing() {
        return showing;
    }

    public final boolean isPopupVisible() {
        return showing;
    }

    public final boolean isEnabled() {
        return showing;
    }

    /**
     * Starts the dismissal: the popup goes away at once, and it stops counting as showing once the
     * current cover event has been handed to every listener.
     */
    public final void start() {
        if (!showing) {
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        handler.post(this::reset);
    }

    /** Shows the text again in the current language while the popup is up. */
    public final void update() {
        if (showing && toast != null) {
            toast.setText(messageRes);
        }
    }

    public final void reset() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        showing = false;
        if (listening && updateMonitor != null) {
            listening = false;
            updateMonitor.unregisterCallback(coverListener);
        }
    }
}
