/*
 * Bridges MODManager events to the AOD plug-in callbacks. When built, it also derives a cached
 * pixel figure from the in-display fingerprint sensor's position file. The constructor initialises
 * the shared database adapter, reads comma-separated fields from the sysfs file into
 * ClockPackUtils, converts three of them from millimetres to pixels, and creates the MODManager
 * with this object as its listener. Four of the listener callbacks refresh doze brightness and
 * then call pluginCallback directly, so pluginCallback has to be set before MODManager fires them.
 */
package com.samsung.android.app.clockpack;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.android.systemui.plugins.aod.PluginAOD;
import com.android.systemui.plugins.aod.PluginAODSystemUIConfiguration;
import com.samsung.android.app.aodservice.common.widget.ChargingInfoOnlyContainer;
import com.samsung.android.app.clockpack.manager.MODManager;

import java.io.File;
import java.io.FileInputStream;

import app.messages.MessageHandler;

import app.clock.widget.AodManagerWrapper;

import app.database.tables.SharedHolder;

public final class ClockPack implements MODManager.Listener  {

    public final PowerManager powerManager;
    public final Context context;
    public final MODManager modManager;
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 12);

    public AodManagerWrapper settingsHelper;

    public boolean hasSensor;
    public PluginAODSystemUIConfiguration systemUIConfiguration;
    public PluginAOD.UICallback uiCallback;
    public PluginAOD.Callback pluginCallback;

    @Override
    public final void onModRequested() {
        updateDozeBrightness();
        pluginCallback.onRequestMOD(1);
    }


    @Override
    public final void onChargingDone() {
        updateDozeBrightness();
        pluginCallback.onFinishMOD(1);
    }

    @Override
    public final void onBrariRioShown() {
        ClockLog.logWithLevel("ClockPack", "onRequestDozeCharging", LogLevel.IMPORTANT);
        updateDozeBrightness();
        pluginCallback.onRequestState(4);
    }


    @Override
    public final void onBrariRioHidden() {
        updateDozeBrightness();
        pluginCallback.onRequestState(2);
    }

    @Override
    public final void onBrariRioContainerReady(ChargingInfoOnlyContainer chargingViewIncludeLayout) {
        // With no uiCallback set, the container is not placed anywhere.
        if (uiCallback != null)
            uiCallback.setBottomArea(chargingViewIncludeLayout);
    }

    @Override
    public final void onChargingStateReset() {
        updateDozeBrightness();
    }

    public ClockPack(Context context) {
        ClockLog.logWithLevel("ClockPack", "!@ClockPack: constructor", LogLevel.HIGH_IMPORTANT);

        this.context = context;

        SharedHolder.sharedManager.initDbAdapter(context, false);
        File f = new File("/sys/class/fingerprint/fingerprint/position");
        // The file is read only when it exists and the device reports an in-display fingerprint
        // sensor; otherwise the ClockPackUtils fields keep their earlier values.
        if (!f.exists() || !ClockPackUtils.isFingerprintInDisplay(context)) {
            ClockLog.logWarn("DeviceType", "readFingerprintSensor : No file for sensor pos");
        } else {
            FileInputStream in = null;
            byte[] buffer;
            try {
                in = new FileInputStream(f);
                buffer = new byte[(int) f.length()];
                // Fields 0, 3 and 7 are taken, so a file with fewer than eight comma-separated
                // fields throws ArrayIndexOutOfBoundsException, which the catch below logs.
                if (in.read(buffer) > 0) {
                    in.close();
                    String[] tmp = new String(buffer).split(",");
                    ClockPackUtils.lockVersionMinor = tmp[0];
                    ClockPackUtils.lockVersionMajor = tmp[3];
                    ClockPackUtils.lockVersionPatch = tmp[7];
                }
            } catch (Exception e) {
                ClockLog.logError("DeviceType", "readFingerprintSensor : failure to read sensor info : " + e.getCause());
            } finally {
                // Also closes the stream when reading or parsing threw before the close inside the
                // try.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        ClockLog.logError("DeviceType", "readFingerprintSensor : failed to close file" + e.getCause());
                    }
                }
            }
        }

        WindowManager wm = (WindowManager) context.getSystemService("window");
        Point point = new Point();

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if ( wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        }
        // A missing or non-numeric field makes parseFloat throw, and the empty catch then leaves
        // cachedFlag at its previous value.
        try {
            float _minorVersion = Float.parseFloat(ClockPackUtils.lockVersionPatch);
            float _majorVersion = Float.parseFloat(ClockPackUtils.lockVersionMinor);
            float _patchVersion = Float.parseFloat(ClockPackUtils.lockVersionMajor);
            // Unit 5 is TypedValue.COMPLEX_UNIT_MM, so each value is read as millimetres and
            // scaled by the display's horizontal dpi.
            int _minorPixels = (int) TypedValue.applyDimension(5, _minorVersion, displayMetrics);
            int _majorPixels = (int) TypedValue.applyDimension(5, _majorVersion, displayMetrics);
            int _patchPixels = (int) TypedValue.applyDimension(5, _patchVersion, displayMetrics);
            // In terms of file fields, the sum is the pixels of field 0, plus half the pixels of
            // field 3, plus half the pixels of field 7. For example, 100, 41 and 60 pixels give
            // 100 + 20 + 30 = 150, with each half truncated separately.
            ClockPackUtils.cachedFlag = _majorPixels + (_patchPixels / 2) + (_minorPixels / 2);
        } catch (Exception ignored) {
        }

        this.powerManager =(PowerManager)this.context.getSystemService("power");
        // Created last, handing MODManager this object as its listener and the power manager just
        // fetched.
        this.modManager = new MODManager(this.context, this, this.powerManager);
    }

    public final void updateDozeBrightness() {
        StringBuilder brightnessValue = new StringBuilder();
        // Logs a fixed 1 whatever is sent to the plug-in.
        brightnessValue.append("updateDozeBrightness:  brigthness value : ").append(1);
        ClockLog.logInfo("CLOCKPACK@ClockPack", brightnessValue.toString());
        // A missing plug-in callback here only logs a warning.
        if (pluginCallback != null) {
            pluginCallback.onUpdateDozeBrightness(4, -1);
        } else {
            ClockLog.logWarn("CLOCKPACK@ClockPack", "updateDozeBrightness : mPluginCallback is null");
        }
    }

    // Set by the plug-in's onDreamingStarted and cleared by onDreamingStopped.
    public boolean started;
}
