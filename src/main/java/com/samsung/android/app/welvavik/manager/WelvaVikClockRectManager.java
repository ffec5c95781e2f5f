/*
 * Keeps the lock-screen clock's area state and gives the clock's current alpha. On construction it
 * runs a load through rectLoader, then registers settingsListener with settingsHelper for the lock
 * wallpaper colour-areas system setting, so each change of that setting runs the same load again.
 * getClockAlpha finds the clock container through the controller's view model and caches it once
 * found. Three static helpers turn integer codes for orientation, device type and area type into
 * names for logging, and each falls back to a default name for codes it does not know.
 */
package com.samsung.android.app.welvavik.manager;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import app.util.LogLevel;
import app.util.ClockLog;
import state.SessionState;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.common.DisplayValues;

import java.util.HashMap;

public final class WelvaVikClockRectManager {

    public final Context context;

    public final androidx.activity.result.c_2 rectLoader;

    public final DisplayValues displayValues;

    public final WelvaVikController welvaVikController;

    /**
     * Set lazily by getClockAlpha and kept once found. While the view model or its status view is
     * missing it stays null, so the lookup is tried again on each call.
     */
    public FrameLayout clockContainer;

    public final WallpaperManager wallpaperManager;

    public final SettingsHelper settingsHelper;

    public final HashMap rectsByDevice;

    public final HashMap rectsByOrientation;

    public final SettingsHelper.OnChangedCallback settingsListener;

    /**
     * Read once from SessionState when the manager is built and not refreshed afterwards.
     */
    public final long sessionId;

    public static final Uri wallpaperColorAreasUri;
    static {
        // Resolved once when the class loads and shared by every instance as the one setting
        // watched for changes.
        wallpaperColorAreasUri = Settings.System.getUriFor("custom_wallpaper_color_areas_lock");
    }

    public WelvaVikClockRectManager(Context context, WelvaVikController welvaVikController, SettingsHelper settingsHelper,
            DisplayValues displayValues) {
        this.context = context;
        this.welvaVikController = welvaVikController;
        this.settingsHelper = settingsHelper;
        this.displayValues = displayValues;
        wallpaperManager = WallpaperManager.getInstance(context);
        rectsByDevice = new HashMap<>();
        rectsByOrientation = new HashMap<>();
        sessionId = SessionState.getInstance().sessionId;
        // rectLoader must exist before the first load below and before the callback is registered,
        // because the listener uses it on each change.
        rectLoader = new androidx.activity.result.c_2(context, 21);
        settingsListener = uri -> {
            // The stored colour areas changed: they are read again.
            rectLoader.invokeMethod(rectLoader.tertiary, "load", null);
            ClockLog.log("WelvaVikClockRectManager", "onChanged() custom area updated " + rectLoader, LogLevel.IMPORTANT);
        };
        ClockLog.log("WelvaVikClockRectManager", "init ", LogLevel.IMPORTANT);
        // The first load runs before registration, so the areas are read even if the setting never
        // changes.
        rectLoader.invokeMethod(rectLoader.tertiary, "load", null);
        settingsHelper.registerCallback(settingsListener, wallpaperColorAreasUri);
    }

    /**
     * Gives 1.0, fully opaque, whenever the container cannot be found yet, for example while the
     * controller has no view model.
     */
    public final float getClockAlpha() {
        if (this.clockContainer == null) {
            WelvaVikViewModel viewModel = this.welvaVikController.viewModel;
            View view;
            if (viewModel != null) {
                view = viewModel.mKeyguardStatusView;
            } else {
                view = null;
            }
            this.clockContainer = view != null ? (FrameLayout) view.findViewById(R.id.welvavik_clock_container) : null;
        }

        View clockView = this.clockContainer;
        return clockView != null ? clockView.getAlpha() : 1.0F;
    }

    /**
     * For example, 2 gives "LAND_270". Code 0 and any code outside 1 to 4, such as 7 or -1, give
     * "PORTRAIT".
     */
    public static String orientationName(int orientation) {
        if (orientation != 0) {
            if (orientation == 1) {
                return "LAND_90";
            }
            if (orientation == 2) {
                return "LAND_270";
            }
            if (orientation == 3) {
                return "LANDSCAPE";
            }
            if (orientation == 4) {
                return "ALL";
            }
        }
        return "PORTRAIT";
    }

    /**
     * For example, 3 gives "WATCHFACE". Code 0 and any code outside 1 to 4 give "PHONE".
     */
    public static String deviceTypeName(int i) {
        if (i != 0) {
            if (i == 1) {
                return "TABLET";
            }
            if (i == 2) {
                return "SUB";
            }
            if (i == 3) {
                return "WATCHFACE";
            }
            if (i == 4) {
                return "VIRTUAL";
            }
        }
        return "PHONE";
    }

    /** Names the clock area kind for the logs: 0 the default area, 1 the clock area, 2 the alternate one. */
    public static String areaTypeName(int areaType) {
        if (areaType == 1) {
            return "CLOCK_AREA";
        }
        if (areaType == 2) {
            return "ALTERNATE_CLOCK_AREA";
        }
        return "DEFAULT";
    }
}
