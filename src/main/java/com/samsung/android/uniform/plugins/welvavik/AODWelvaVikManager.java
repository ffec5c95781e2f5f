/*
 * Supplies lock-clock layout data to the host: the clock gravity and side padding from
 * WelvaVikController, and a Point offset. getPositionOffset builds that offset from an X shift
 * toward the clock's side and a Y shift relative to a dimension-defined top margin. The class also
 * relays page-transition-ended events to registered PageTransitionListener objects under a lock,
 * and passes lock-position changes to a consumer set through setLockPositionUpdateConsumer. The
 * controller is taken from ComponentRegistry in the constructor. While the controller is missing,
 * the getters log a warning and return 0, Gravity.CENTER or false.
 */
package com.samsung.android.uniform.plugins.welvavik;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;

import app.util.LogLevel;
import app.util.ClockLog;
import app.util.ClockPackUtils;

import com.android.systemui.plugins.aod.PluginAODFaceWidgetManager;
import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;

import app.common.util.CommonUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

import app.clock.widget.ClockInfoManager;
import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;
import locator.ComponentRegistry;
import com.samsung.android.uniform.feature.FeatureFlags;
import app.clock.widget.SensorHelper;

public class AODWelvaVikManager implements PluginAODFaceWidgetManager {
    private static final String TAG = "AODWelvaVikManager";
    /**
     * Listeners, each instance at most once, read and written only under mLock.
     */
    private final ArrayList<PageTransitionListener> mListener;
    private final Object mLock = new Object();
    /**
     * Not guarded by mLock. Until a consumer is set, onLockPositionChanged only logs a warning.
     */
    private Consumer<Boolean> mPositionUpdateConsumer;
    /**
     * Stays null when the registry has no component at construction, until initialize is called
     * again.
     */
    public WelvaVikController mWelvaVikController;

    /**
     * Shorthand that passes false.
     */
    public void onLockPositionChanged() {
        onLockPositionChanged(false);
    }

    public void onLockPositionChanged(boolean z) {
        if (mPositionUpdateConsumer == null) {
            ClockLog.logWarn(AODWelvaVikManager.TAG, "onLockPositionChanged: consumer is null");
        }else {
            ClockLog.log(AODWelvaVikManager.TAG, "onLockPositionChanged: " + z, LogLevel.IMPORTANT);
            mPositionUpdateConsumer.accept(Boolean.valueOf(z));
        }
    }

    /**
     * The list must exist before initialize, which can leave the controller null.
     */
    public AODWelvaVikManager() {
        mListener = new ArrayList();
        initialize();
    }

    // Shifts the clock toward its horizontal side when it is not centered.
    private int getPositionOffsetX(Context context, int clockWidth, boolean sameClockType) {
        // sameClockType: the clock type is unchanged, so the clock keeps its horizontal place.
        if (sameClockType) {
            ClockLog.log(AODWelvaVikManager.TAG, "getPositionOffsetX: skip in same clock type", LogLevel.IMPORTANT);
            return 0;
        }
        // Without a controller this is Gravity.CENTER, so no shift is applied.
        int lockClockGravity = getLockClockGravity();
        int width = ClockPackUtils.getLogicalSize().getWidth();
        // Centered clocks, and widths outside (0, screen width], get no shift.
        if ((lockClockGravity & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.CENTER_HORIZONTAL && clockWidth > 0 && clockWidth <= width) {
            // Resolves START and END against the layout direction, so in a right-to-left layout
            // START becomes RIGHT and yields a negative shift.
            int absoluteGravity = Gravity.getAbsoluteGravity(lockClockGravity, context.getResources().getConfiguration().getLayoutDirection());
            boolean leftGravity = true;
            // Any gravity without the full LEFT bits, including RIGHT, is treated as right-side.
            if ((absoluteGravity & Gravity.LEFT) != Gravity.LEFT) {
                leftGravity = false;
            }
            // Half the spare width. With a screen width of 1080 and clockWidth = 720, this is 180:
            // +180 for left gravity, otherwise -180.
            int shift = (width - clockWidth) / 2;
            if (leftGravity) {
                return shift;
            }
            return -shift;
        }
        return 0;
    }

    private int getPositionOffsetY(Context context, int lockY, boolean keepPosition) {

        ClockLog.logDebugAt(TAG , "getPositionOffsetY: lockY = "+lockY+", keepPosition =" +keepPosition, LogLevel.IMPORTANT);
        // When the feature flag is on, the SensorHelper singleton is created lazily under
        // SensorHelper.lock.
        if (FeatureFlags.SUPPORT_SENSOR_HELPER){
            SensorHelper sensorHelper;
            synchronized (SensorHelper.lock) {
                if (SensorHelper.instance == null) {
                    SensorHelper.instance = new SensorHelper(context);
                }
                sensorHelper = SensorHelper.instance;
            } 
            sensorHelper.getClass();

        }
        // Zero Y shift. getPositionOffset passes true here only when the caller asked to keep the
        // position and the controller is not previewing.
        if (keepPosition) {
            return 0;
        }
        // Distance from lockY to the top of the moving range. With a margin of 200px and
        // lockY = 350, the result is -150.
        return context.getResources().getDimensionPixelOffset(R.dimen.common_aod_moving_range_top_margin) - lockY;
    }

    /**
     * The left edge of the controller's clock padding rect, or 0 without a controller.
     */
    public int getClockSidePadding() {
        if (mWelvaVikController == null) {
            ClockLog.logWarn(AODWelvaVikManager.TAG, "getClockSidePadding: not initialized");
            return 0;
        }
        return mWelvaVikController.getClockPaddingRect().left;
    }

    @Override
    public void dump(PrintWriter printWriter) {
    }

    /**
     * Reports controller.isPreviewing(). It returns false without a controller, so keepPosition
     * alone then decides the Y shift.
     */
    private boolean isLockstarEnabled() {
        WelvaVikController welvaVikController = this.mWelvaVikController;
        if (welvaVikController != null) {
            return welvaVikController.isPreviewing();
        }
        ClockLog.logWarn(AODWelvaVikManager.TAG, "isLockstarEnabled: not initialized");
        return false;
    }

    /**
     * Without a controller this returns Gravity.CENTER. The offset code treats that
     * as centered and applies no X shift.
     */
    public int getLockClockGravity() {
        int gravity;
        WelvaVikController welvaVikController = this.mWelvaVikController;
        if (welvaVikController == null) {
            ClockLog.logWarn(AODWelvaVikManager.TAG, "getLockClockGravity: not initialized");
            return Gravity.CENTER;
        }
        WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
        // With a view model present, its container state's clipLayoutGravity is used. Otherwise
        // the result is whatever ClockInfoManager returns for clock type 2.
        if (welvaVikViewModel != null) {
            gravity = welvaVikViewModel.containerState.clipLayoutGravity;
        } else {
            gravity = ClockInfoManager.getGravityForClockType(welvaVikViewModel != null ? welvaVikViewModel.mLastClockType : 2);
        }
        ClockLog.log(AODWelvaVikManager.TAG, CommonUtils.concatInt("getLockClockGravity: clip layout gravity = ", gravity), LogLevel.IMPORTANT);
        return gravity;
    }

    /**
     * clockWidth is the lock clock width and lockY the lock clock Y position. keepPosition asks to
     * keep the vertical position, and sameClockType marks an unchanged clock type.
     */
    public Point getPositionOffset(Context context, int clockWidth, int lockY, boolean keepPosition, boolean sameClockType) {
        // X and Y are computed independently, and each can be 0 for its own reasons.
        int positionOffsetX = getPositionOffsetX(context, clockWidth, sameClockType);
        // While the controller reports previewing, keepPosition is ignored and the Y offset is
        // always computed from the top margin.
        int positionOffsetY = getPositionOffsetY(context, lockY, keepPosition && !isLockstarEnabled());
        ClockLog.log(AODWelvaVikManager.TAG, "getPositionOffset: (" + positionOffsetX + ", " + positionOffsetY + ")", LogLevel.IMPORTANT);
        return new Point(positionOffsetX, positionOffsetY);
    }

    /**
     * Same lookup as in the notification manager, except the controller is assigned directly
     * rather than through a binder.
     */
    public void initialize() {
        if (mWelvaVikController == null) {
            PluginMarker component = (PluginMarker) ComponentRegistry.INSTANCE.component;
            if (component != null) {
                WelvaVikController controller = ((WelvaVikComponent) component).controllerProvider.get();
                e_2.checkComponentResult(controller);
                this.mWelvaVikController = controller;
            } else {
                ClockLog.logWarn("AODWelvaVikManager", "AODWelvaVikManager: not initialized");
            }
        }
    }

    /**
     * Calls each non-null listener in registration order while holding mLock.
     */
    @Override
    public void onClockPageTransitionEnded() {
        synchronized (this.mLock) {
            ClockLog.log(AODWelvaVikManager.TAG, "onClockPageTransitionEnded: ", LogLevel.IMPORTANT);
            Iterator it = this.mListener.iterator();
            while (it.hasNext()) {
                PageTransitionListener next = (PageTransitionListener) it.next();
                if (next != null) {
                    next.onClockPageTransitionEnded();
                }
            }

        }
    }

    /**
     * Ignores null and any instance that is already registered, compared by identity.
     */
    public void registerListener(PageTransitionListener pageTransitionListener) {
        if (pageTransitionListener == null) {
            return;
        }
        synchronized (this.mLock) {
            Iterator it = this.mListener.iterator();
            while (it.hasNext()) {
                if (((PageTransitionListener) it.next()) == pageTransitionListener) {
                    return;
                }
            }
            this.mListener.add(pageTransitionListener);

        }
    }

    /**
     * Replaces any earlier consumer. Passing null makes later position changes only log a warning.
     */
    public void setLockPositionUpdateConsumer(Consumer<Boolean> consumer) {
        mPositionUpdateConsumer = consumer;
    }

    /**
     * Removes by equals. An absent or null listener leaves the list unchanged.
     */
    public void unregisterListener(PageTransitionListener pageTransitionListener) {
        synchronized (this.mLock) {
            this.mListener.remove(pageTransitionListener);

        }
    }

    /**
     * Receives the page-transition-ended event that onClockPageTransitionEnded relays.
     */
    public interface PageTransitionListener {
        void onClockPageTransitionEnded();
    }
}
