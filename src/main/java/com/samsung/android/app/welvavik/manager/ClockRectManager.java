/*
 * Holds the lock screen clock's context, controller, settings and display helpers, and sets up
 * helpers tied to the lock wallpaper color areas setting. The constructor builds the wallpaper
 * manager and two empty maps, invokes load on the loader once, and then registers uriObserver with
 * the settings helper for the setting's URI, so later changes reach that listener. getClockAlpha
 * finds the clock container on first use and reads its current alpha. The two static helpers turn
 * integer codes into log-friendly names.
 */
package com.samsung.android.app.welvavik.manager;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import app.util.ClockLog;
import app.util.LogLevel;
import kotlin.jvm.internal.Intrinsics;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.SettingsChangeListener;
import com.samsung.android.app.welvavik.common.DisplayValues;
import app.reflect2.SemWallpaperColorsReflector;

import java.util.HashMap;

public final class ClockRectManager {

    /**
     * Resolved once when the class loads and shared by every instance; the constructor registers
     * uriObserver against it.
     */
    public static final Uri wallpaperColorAreasUri;

    public FrameLayout clockContainer;

    public final Context context;
    public final WelvaVikController welvaVikController;
    public final SettingsHelper settingsHelper;
    public final DisplayValues displayValues;

    public final WallpaperManager wallpaperManager;
    public final HashMap rectCache;
    public final HashMap rectStore;
    public final long displayId;

    public final androidx.activity.result.c_2 loader;

    public final SettingsChangeListener uriObserver;

    public ClockRectManager(Context context, WelvaVikController welvaVikController, SettingsHelper settingsHelper,
            DisplayValues displayValues) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(welvaVikController, "welvaVikController");
        Intrinsics.checkNotNullParameter(settingsHelper, "settingsHelper");
        Intrinsics.checkNotNullParameter(displayValues, "displayValues");
        this.context = context;
        this.welvaVikController = welvaVikController;
        this.settingsHelper = settingsHelper;
        this.displayValues = displayValues;
        this.wallpaperManager = WallpaperManager.getInstance(context);
        this.rectCache = new HashMap();
        this.rectStore = new HashMap();
        this.displayId = SemWallpaperColorsReflector.getInstance().bodyTopColor;
        this.loader = new androidx.activity.result.c_2(context, 21);
        this.uriObserver = new SettingsChangeListener(2, this);
        String message = "init ";
        LogLevel logLevel = LogLevel.IMPORTANT;
        ClockLog.i("WelvaVikClockRectManager", message, logLevel);
        this.loader.invokeMethod(this.loader.primary, "load", null);
        // Registration comes last, after the loader has been told to load, so any change
        // notification finds the fields already set.
        settingsHelper.registerCallback(this.uriObserver, ClockRectManager.wallpaperColorAreasUri);
    }

    /**
     * Codes 1 to 4 have their own names and any other value, including 0 or negatives, falls back
     * to PHONE; for example, 3 gives WATCHFACE and 7 gives PHONE.
     */
    public static String getDeviceTypeName(final int deviceType) {
        switch(deviceType) {
         case 1: {
                return "TABLET";
            }
         case 2: {
                return "SUB";
            }
         case 3: {
                return "WATCHFACE";
            }
         case 4: {
                return "VIRTUAL";
            }
        }

        return "PHONE";
    }

    public final float getClockAlpha() {
        // The lookup runs only while no container is cached; if the view model or its keyguard
        // status view is missing, the field stays null and the search is retried on the next call.
        if(this.clockContainer == null) {
            WelvaVikViewModel viewModel = this.welvaVikController.viewModel;
            View rootView = null;
            if (viewModel != null) {
                rootView = viewModel.mKeyguardStatusView;
            }
            this.clockContainer = rootView != null
                    ? (FrameLayout) rootView.findViewById(R.id.welvavik_clock_container)
                    : null;
        }

        // With no container the clock counts as fully opaque, so callers get 1.0 rather than an
        // error.
        float alpha = 1.0F;
        if(this.clockContainer != null) {
            FrameLayout frameLayout = this.clockContainer;
            alpha = frameLayout.getAlpha();
        }
        return alpha;
    }

    /**
     * Codes 1 to 4 name specific orientations and every other value reports PORTRAIT; for example,
     * 2 gives LAND_270 and 0 gives PORTRAIT.
     */
    public static String getOrientationName(final int orientation) {
        switch(orientation) {
         case 1: {
                return "LAND_90";
            }
         case 2: {
                return "LAND_270";
            }
         case 3: {
                return "LANDSCAPE";
            }
         case 4: {
                return "ALL";
            }
        }

        return "PORTRAIT";
    }

    static {
        wallpaperColorAreasUri = Settings.System.getUriFor("custom_wallpaper_color_areas_lock");
    }
}
