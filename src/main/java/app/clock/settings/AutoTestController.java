/*
 * Runs an automated display test on a dedicated background thread. startTestThread fetches the
 * PowerManager, starts the AutoTest thread and posts message 100 to an AnimTextHandler bound to
 * that thread's looper. stopTestThread quits the looper. resetAllClocks and runAutoTestCycle both
 * block their caller through applyTestWakeCycle. resetTestState puts a series of test settings
 * back to fixed values and caches four cover feature flags in the enabled fields.
 */
package app.clock.settings;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import java.util.ArrayList;

import aod.common.AodCommonUtils;
import aod.common.CoverSettingsUtils;
import velmeria.AodClockSettingData;
import velmeria.AodContentSettingData;
import velmeria.AodTestSettingData;
import app.solterex.SolterexImageType;
import app.clock.widget.ClockInfoManager;
import app.reflection.ClockController;
import app.systemapi.PowerManagerHelper;
import app.util.ClockPackUtils;

public final class AutoTestController {
    public final Context context;
    /**
     * Started only in startTestThread; a thread can be started once, so startTestThread must not
     * run twice on one controller.
     */
    public final HandlerThread handlerThread = new HandlerThread("AutoTest");
    /**
     * Null until startTestThread runs; it handles messages on the AutoTest thread, not on the UI
     * thread.
     */
    public AnimTextHandler autoTestHandler;

    /**
     * Assigned in startTestThread, and applyTestWakeCycle passes it to the sleep and wake calls,
     * so wake cycles need that call first.
     */
    public PowerManager powerManager;
    public boolean clockTestEnabled = false;
    public boolean wallpaperTestEnabled = false;
    public boolean themeTestEnabled = false;
    public boolean layoutTestEnabled = false;

    public AutoTestController(FragmentActivity activity) {
        context = activity;
    }

    /**
     * Blocks for 8000 ms with the screen asleep, wakes it, then blocks another 1500 ms, so one
     * cycle takes about 9.5 s plus call time.
     */
    public final void applyTestWakeCycle() {
        ClockPackUtils.goToSleep(powerManager);
        ClockPackUtils.sleepMillis(8000);
        ClockPackUtils.wakeUpScreen(powerManager, PowerManagerHelper.getInstance().wakeReasonUnknown, "AODAutoTest");
        ClockPackUtils.sleepMillis(1500);
    }

    /**
     * Cycles through the AOD clocks. A clock is skipped if it is hidden, in group 7 or 10, in
     * group 4 or 5 without the matching package, or in group 3 without a Solterex image. Group 5
     * also needs more than one time zone. Each applied clock costs one wake cycle.
     */
    public static void resetAllClocks(AutoTestController controller) {
        Context context = controller.context;
        ArrayList<ClockInfo> clockInfoList = ClockInfoManager.getInstance(context).getClockInfoList(Category.AOD);
        for (int i = 0; i < clockInfoList.size(); i++) {
            ClockInfo clockInfo = clockInfoList.get(i);
            // Because of the short-circuit, a fresh AodContentSettingData is built and its image
            // type read only for group 3 clocks.
            if (clockInfo.isVisibleSettingGroup() && 
                clockInfo.getClockGroup() != 7 && 
                clockInfo.getClockGroup() != 10 && 
                (clockInfo.getClockGroup() != 4 || AodCommonUtils.isEnabledPackage(context, "com.samsung.android.calendar")) && 
                (clockInfo.getClockGroup() != 5 || AodCommonUtils.isEnabledPackage(context, "com.sec.android.app.clockpackage")) && (
                clockInfo.getClockGroup() != 3 || 
                new AodContentSettingData(context).getImageType() != SolterexImageType.IMAGE_EMPTY)) {
                
                // Built for every clock that passes the first filter, but its time zone count is
                // read only for group 5.
                ClockController clockController = new ClockController(context);
                if (clockInfo.getClockGroup() != 5 || clockController.getTimeZoneCount() > 1) {
                    AodClockSettingData aodClockSettingData = new AodClockSettingData(context);
                    aodClockSettingData.loadData();
                    Integer clockType = clockInfo.getClockType();
                    // Writing the type and notifying before the wake cycle means each cycle
                    // follows exactly one clock switch; N qualifying clocks give N cycles.
                    aodClockSettingData.selectedClockType.setValue(clockType).saveToSecurePrefs();
                    AodCommonUtils.notifyAodClockTypeChanged(context);
                    controller.applyTestWakeCycle();
                }
            }
        }
    }

    /**
     * Sets automation mode to 1 and every other touched test setting to 0, then refreshes the
     * flags from hasCoverFeature with ids 11, 12, 13 and 10 in that order.
     */
    public final void resetTestState() {
        CoverSettingsUtils.setAutomationMode(1);
        CoverSettingsUtils.setCalendarTestMode(context, 0);
        new AodTestSettingData().imageOnlyMode.setValue(0).saveToSecurePrefs();
        new AodTestSettingData().imageOnlyPositionControlMode.setValue(0).saveToSecurePrefs();
        new AodTestSettingData().imageOprMode.setValue(0).saveToSecurePrefs();
        CoverSettingsUtils.setScreenCaptureMode(0);
        CoverSettingsUtils.setCoverLanguage(context, 0);
        CoverSettingsUtils.setLandscapeTestMode(0);
        ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_bold_font_test_mode", 0);
        CoverSettingsUtils.setCoverSetting(0, 0);
        clockTestEnabled = CoverSettingsUtils.hasCoverFeature(context, 11);
        wallpaperTestEnabled = CoverSettingsUtils.hasCoverFeature(context, 12);
        themeTestEnabled = CoverSettingsUtils.hasCoverFeature(context, 13);
        layoutTestEnabled = CoverSettingsUtils.hasCoverFeature(context, 10);
    }

    public static void runAutoTestCycle(AutoTestController controller) {
        // Screen capture mode is 1 only for the length of one wake cycle and is set back to 0 once
        // it returns.
        CoverSettingsUtils.setScreenCaptureMode(1);
        controller.applyTestWakeCycle();
        CoverSettingsUtils.setScreenCaptureMode(0);
    }

    public final void startTestThread() {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        handlerThread.start();
        autoTestHandler = new AnimTextHandler(this, handlerThread.getLooper());
        Message obtainMessage = autoTestHandler.obtainMessage(100);
        autoTestHandler.sendMessage(obtainMessage);
    }

    /**
     * Looper quit drops pending messages, including message 100 if it has not been handled; the
     * thread cannot be started again.
     */
    public final void stopTestThread() {
        handlerThread.quit();
    }
}
