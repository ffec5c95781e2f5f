/*
 * Implements BatteryCallback once and routes each battery update to one owner object, chosen by
 * the type given at construction. target is cast to the class matching type on every callback, so
 * a type paired with the wrong target throws ClassCastException at the first update. Each branch
 * passes the status on and then lets its owner refresh itself.
 */
package battery.ui;

import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;
import com.samsung.android.uniform.widget.clock.ClockFaceView;

import app.watchface.anim.WatchfaceStateAnimationController;
import app.clock.display.ClockProviderComponent;
import battery.charge.BrariRioManager;
import app.util.ClockLog;
import app.util.LogLevel;

public final class BatteryListener implements BatteryCallback
{
    /**
     * type and target are fixed at construction and must match the pairing in onBatteryChanged.
     * BatteryLevelView creates its listener with type 0.
     */
    public final int type;
    public final Object target;

    public BatteryListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onBatteryChanged(final BatteryStatus batteryStatus) {
        // Type 0 is a BatteryLevelView, 1 a BrariRioManager, 2 a ClockProviderComponent, 3 a
        // ClockFaceCustomView and 4 a ClockFaceView; any other value is a
        // WatchfaceStateAnimationController.
        switch (type) {
            case 0:
                ((BatteryLevelView)target).updateFromStatus(batteryStatus);
                return;
            case 1:
            {
                final BrariRioManager manager = (BrariRioManager)target;
                // A null status is ignored for this owner: chargingData keeps its last value and
                // updateBrariRio is not called.
                if (batteryStatus == null) {
                    final boolean debugMode = BrariRioManager.DEBUG_MODE;
                    manager.getClass();
                }
                else {
                    // The status is stored before updateBrariRio runs, so the manager's field
                    // already holds it during the update.
                    manager.chargingData = batteryStatus;
                    manager.updateBrariRio(batteryStatus);
                }
                return;
            }
            case 2:
            {
                final ClockProviderComponent clockProviderComponent = (ClockProviderComponent)target;
                final int defaultFlag = ClockProviderComponent.DEFAULT_FLAG;
                ClockLog.logWithLevel(clockProviderComponent.tag, "onBatteryChanged()", LogLevel.IMPORTANT);
                clockProviderComponent.updateBatteryInfo(batteryStatus);
                return;
            }
            case 3:
            {
                final ClockFaceCustomView view = (ClockFaceCustomView)target;
                final int initialState = ClockFaceCustomView.INITIAL_STATE;
                // Battery info is updated before the actions are applied, so the actions see the
                // new status.
                view.updateBatteryInfo(batteryStatus);
                view.applyBatteryActions();
                return;
            }
            case 4:
            {
                final ClockFaceView view = (ClockFaceView)target;
                final int defaultValue = ClockFaceView.DEFAULT_VALUE;
                view.updateBatteryInfo(batteryStatus);
                view.updateBatteryActions();
                return;
            }
            default:
            {
                final WatchfaceStateAnimationController controller = (WatchfaceStateAnimationController)target;
                controller.getClass();
                ClockLog.logWithLevel("WatchfaceStateAnimationController", "onBatteryChangedInternal: ", LogLevel.IMPORTANT);
                // The status is stored on the controller before refreshState runs, so the refresh
                // reads it from the field.
                controller.batteryStatus = batteryStatus;
                controller.refreshState();
                return;
            }
        }
    }
}
