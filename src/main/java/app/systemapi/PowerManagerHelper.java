package app.systemapi;

import app.reflection.ReflectionHelper;

/**
 * The wake-up reasons of PowerManager, read once from its hidden WAKE_REASON_* constants; a
 * reason the platform lacks reads as -1.
 */
public final class PowerManagerHelper extends ReflectionHelper {
    public static PowerManagerHelper instance;
    public final int wakeReasonUnknown;
    /** Wake-ups asked for by the app itself. */
    public final int wakeReason;
    /** The cover (lid) was opened. */
    public final int wakeReasonCoverOpen;
    public final int wakeReasonDoubleTap;
    public final int wakeReasonWakeKey;

    public PowerManagerHelper() {
        wakeReasonUnknown = getConstant(-1, "WAKE_REASON_UNKNOWN");
        wakeReason = getConstant(-1, "WAKE_REASON_APPLICATION");
        wakeReasonCoverOpen = getConstant(-1, "WAKE_REASON_LID");
        wakeReasonDoubleTap = getConstant(-1, "WAKE_REASON_TAP");
        wakeReasonWakeKey = getConstant(-1, "WAKE_REASON_WAKE_KEY");
    }

    public static synchronized PowerManagerHelper getInstance() {
        if (instance == null) {
            instance = new PowerManagerHelper();
        }
        return instance;
    }

    @Override
    public final String getClassName() {
        return "android.os.PowerManager";
    }

    /** Wakes the screen now, for the given wake reason and details. */
    public static void wakeUp(android.os.PowerManager powerManager, int reason, String details) {
        powerManager.wakeUp(android.os.SystemClock.uptimeMillis(), reason, details);
    }
}
