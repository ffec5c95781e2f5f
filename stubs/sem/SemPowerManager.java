// Stand-in for the vendor members of android.os.PowerManager that stock Android lacks: the stock (hidden)
// wake-up and sleep calls.
package sem;

import android.os.PowerManager;

public final class SemPowerManager {
    private SemPowerManager() {
    }

    public static void semWakeUp(PowerManager powerManager, long time, int reason, String details) {
        powerManager.wakeUp(time, reason, details);
    }

    public static void semGoToSleep(PowerManager powerManager, long time) {
        powerManager.goToSleep(time);
    }
}
