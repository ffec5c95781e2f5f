package sublauncher;

import android.content.Context;

import app.util.ClockPackUtils;
import velmeria.AodContentSettingData;

/**
 * Test-mode switches of the sub-screen launcher. Automation and capture live in the test-mode keys
 * of AodContentSettingData(1); roaming and the test option are system settings the launcher reads.
 */
public final class LockWidgetRepository {
    public static boolean isSubLauncherAutomationMode(Context context) {
        return ClockPackUtils.isAodTestModeOnly(context)
                && ((Integer) new AodContentSettingData(1).brightness.getValue()).intValue() == 1;
    }

    public static boolean isSubLauncherCaptureMode(Context context) {
        return ClockPackUtils.isAodTestModeOnly(context)
                && ((Integer) new AodContentSettingData(1).brightnessValue.getValue()).intValue() == 1;
    }

    public static void setSubLauncherCaptureMode(int value) {
        new AodContentSettingData(1).brightnessValue.setValue(value).saveData();
    }

    public static void setSubLauncherRoamingMode(Context context, int value) {
        ClockPackUtils.putSystemSetting(context.getContentResolver(), "sub_launcher_roaming_mode", value);
    }

    public static void setSubLauncherTestOption(Context context, int value) {
        ClockPackUtils.putSystemSetting(context.getContentResolver(), "sub_launcher_test_option", value);
    }
}
