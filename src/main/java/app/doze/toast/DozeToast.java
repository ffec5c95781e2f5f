/*
 * Shows one view at a time as a wrap-content, translucent, non-focusable overlay window and
 * removes it again, with calls routed through a MessageHandler bound to the constructing thread's
 * Looper. handleShow reads nextView, gravity, yOffset, durationMillis and wakeLock, so callers set
 * these first; wakeLock must not be null when a show goes ahead. The single layoutParams object is
 * built once in the constructor and filled again on every show. windowManager is looked up on each
 * show and reused by handleHide. hide only queues message 1, and handleHide does the actual
 * removal.
 */
package app.doze.toast;

import app.reflect.WindowLayoutParamsClass;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.messages.MessageHandler;
import app.util.ClockLog;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.view.SemWindowManager;
import sem.SemLayoutParams;

public final class DozeToast implements ToastController {
    /**
     * View waiting to be shown; handleShow copies it into view.
     */
    public View nextView;
    public final WindowManager.LayoutParams layoutParams;
    public int gravity;
    public int yOffset;
    /**
     * View currently added to the window manager, or null once handleHide has run.
     */
    public View view;
    public WindowManager windowManager;
    public final MessageHandler handler;
    /**
     * Display time in milliseconds; handleShow holds the wake lock for this plus 500, so 2000
     * becomes 2500.
     */
    public long durationMillis;
    public PowerManager.WakeLock wakeLock;

    public DozeToast() {
        // Wrap-content size, translucent pixels and FLAG_NOT_FOCUSABLE, so the window never takes
        // key focus from whatever is below it.
        WindowManager.LayoutParams params = this.layoutParams = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.AODWindowAnimation;
        params.type = WindowLayoutParamsClass.getInstance().typeNightClockOverlay;
        params.setTitle("AODToast");
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        SemLayoutParams.semAddPrivateFlags(params, 16);
        // The handler needs this thread's Looper, so building the toast on a thread without one
        // fails here instead of at the first message.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new RuntimeException("Can't toast on a thread that has not called Looper.prepare()");
        }
        handler = new MessageHandler(this, looper);
    }

    /**
     * Returns early while message 1 (queued by hide) or message 2 is pending, or when nextView is
     * already the shown view, so a show never overtakes a queued message or re-adds the same view.
     */
    public static void handleShow(DozeToast toast) {
        ClockLog.logInfo("DozeToast", "HANDLE SHOW: " + toast + " mView=" + toast.view + " mNextView=" + toast.nextView);
        Handler handler = toast.handler;
        if ((handler.hasMessages(2)) || (handler.hasMessages(1)) || (toast.view == toast.nextView)) {
            return;
        }
        // Removes the previous view first; view is null after this and is then replaced by
        // nextView.
        toast.handleHide();
        toast.view = toast.nextView;
        // Uses the application context when there is one, else the view's own context, to get the
        // window manager.
        Context context = toast.view.getContext().getApplicationContext();
        String packageName = toast.view.getContext().getPackageName();
        if (context == null) {
            context = toast.view.getContext();
        }
        toast.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Configuration config = toast.view.getContext().getResources().getConfiguration();
        // Resolves relative gravity against the layout direction, e.g. START becomes LEFT for
        // left-to-right text and RIGHT for right-to-left.
        int gravity = Gravity.getAbsoluteGravity(toast.gravity, config.getLayoutDirection());
        WindowManager.LayoutParams layoutParams = toast.layoutParams;
        layoutParams.gravity = gravity;
        // On a folded foldable device the stored gravity becomes TOP, but the fill checks below
        // still test the resolved value.
        if (FeatureFlags.IS_FOLDABLE && SemWindowManager.getInstance().isFolded()) {
            layoutParams.gravity = Gravity.TOP;
        }
        // A weight of 1 stretches the window along a filled axis.
        if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
            layoutParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
            layoutParams.verticalWeight = 1.0f;
        }
        // Only yOffset positions the window; x and both margins are reset because layoutParams
        // carries values over from earlier shows.
        layoutParams.x = 0;
        layoutParams.y = toast.yOffset;
        layoutParams.verticalMargin = 0.0f;
        layoutParams.horizontalMargin = 0.0f;
        layoutParams.packageName = packageName;
        // A view that still has a parent is removed first, since the window manager refuses to add
        // a view that is already added.
        if (toast.view.getParent() != null) {
            ClockLog.logInfo("DozeToast", "REMOVE! " + toast.view + " in " + toast);
            toast.windowManager.removeView(toast.view);
        }
        ClockLog.logInfo("DozeToast", "ADD! " + toast.view + " in " + toast);
        try {
            toast.windowManager.addView(toast.view, layoutParams);
        } catch (WindowManager.BadTokenException e) {
            if (toast.view.getParent() != null) {
                toast.windowManager.removeViewImmediate(toast.view);
            }
        }
        // Keep the device awake a little longer than the toast is shown
        toast.wakeLock.acquire(toast.durationMillis + 500L);
    }

    /**
     * Removes the current view synchronously and clears view; does nothing when view is already
     * null.
     */
    public final void handleHide() {
        ClockLog.logInfo("DozeToast", "HANDLE HIDE: " + this + " mView=" + this.view);
        if (this.view != null) {
            if (this.view.getParent() != null) {
                ClockLog.logInfo("DozeToast", "REMOVE! " + this.view + " in " + this);
                this.windowManager.removeViewImmediate(this.view);
            }
            this.view = null;
        }
    }

    /**
     * Only queues message 1; the view is removed later when the handler processes it, and
     * handleShow skips while it is queued.
     */
    public final void hide() {
        ClockLog.logInfo("DozeToast", "HIDE: " + this);
        this.handler.obtainMessage(1).sendToTarget();
    }
}
