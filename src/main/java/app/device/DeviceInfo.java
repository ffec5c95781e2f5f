package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.UserHandle;

/**
 * Per-user broadcast registration and the name of the persona (Knox) system service, which a
 * stock device does not have.
 */
public final class DeviceInfo {
    public static DeviceInfo instance;
    public final String personaServiceName = "persona";

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Registers receiver for user; a non-null permission limits the senders to holders of it.
     * Broadcasts from other apps are let in (a receiver registered without flags is exported), as
     * the system and vendor actions need.
     */
    public final void registerReceiver(Context context, BroadcastReceiver receiver, UserHandle user,
            IntentFilter filter, String permission) {
        context.registerReceiverAsUser(receiver, user, filter, permission, null);
    }

    /**
     * The user the context runs for, as the platform's per-user calls (clearWallpaper) take it.
     */
    public final int getDeviceType(Context context) {
        return context.getUserId();
    }

    /** The display device type of the context's configuration; 0 is the main display. */
    public final int getDisplayType(Context context) {
        return sem.SemConfiguration.semDisplayDeviceType(context.getResources().getConfiguration());
    }
}
