package helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /** The file in the app's files folder that holds the image setting named key. */
    public static String getFilePath(Context context, String key) {
        return new File(context.getFilesDir(), key).getAbsolutePath();
    }

    /** Writes the image setting named key as a PNG file; false when it cannot be written. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String key) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(getFilePath(context, key))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** After an always-on clock is saved, the helper's cached settings are read again. */
    public static void updateClockSetting(Context context, com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper helper) {
        helper.refresh();
    }

    /** The image of the AOD theme clock (group 7): the stored still image, or null when none is stored. */
    public static Bitmap getAodThemeImage(Context context) {
        return (Bitmap) new velmeria.AodContentSettingData(context).showMusicInformation.getValue();
    }
}
