package helper;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import app.injection.ClockApplication;

/**
 * The settings screens' helper over the application context; it also injects a screen from the
 * application's injector factories and answers for the screen's power state.
 */
public final class AodHelper {
    public final Context context;

    public AodHelper(Context context) {
        this.context = context;
    }

    /** Injects the screen with the factory the application binds to its class. */
    public static void attachApplication(Activity activity, ClockApplication application) {
        application.androidInjector().inject(activity);
    }

    /** Whether the screen is on; without a power manager it counts as off. */
    public static boolean isScreenOn(PowerManager powerManager) {
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isScreenOff(PowerManager powerManager) {
        return !isScreenOn(powerManager);
    }

    /** Counts as user activity now, which keeps the screen on for its timeout. */
    public static void userActivity(PowerManager powerManager) {
        if (powerManager != null) {
            powerManager.userActivity(SystemClock.uptimeMillis(), false);
        }
    }
}
