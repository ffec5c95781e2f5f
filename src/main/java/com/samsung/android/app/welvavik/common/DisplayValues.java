/*
 * Caches the current window's pixel size and derives a density scale from it. The constructor
 * reads the window bounds once through updateScreenSize. getScreenSize and getScreenDensityRate
 * both use those cached values, so updateScreenSize has to run again after the window changes
 * size. getScreenDensityRate also keeps its last result in screenDensityRate and returns that
 * value when display metrics are unavailable.
 */
package com.samsung.android.app.welvavik.common;

import android.util.Size;
import android.view.WindowManager;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayValues {

    public final String logTag;
    public final WindowManager windowManager;
    public int screenWidth;
    public int screenHeight;
    public float screenDensityRate;

    public DisplayValues(final WindowManager wm) {
        Intrinsics.checkNotNullParameter(wm, "wm");
        this.windowManager = wm;
        logTag = "DisplayValues";
        // Starting at 1 means a call made before any successful computation, or one made while
        // metrics are missing, gets an unscaled rate.
        screenDensityRate = 1f;
        updateScreenSize();
    }

    public final Size getScreenSize() {
        return new Size(screenWidth, screenHeight);
    }

    public final float getScreenDensityRate(final android.content.Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        android.content.res.Resources res = context.getResources();
        android.util.DisplayMetrics dm = res != null ? res.getDisplayMetrics() : null;
        if (dm == null) {
            ClockLog.logWithLevel(logTag, ("getScreenDensityRate resources is null / ScreenDensityRate : " + screenDensityRate), LogLevel.HIGH_IMPORTANT);
            return screenDensityRate;
        }
        float savedDensity = screenDensityRate;
        float resourceWidth = app.util.ClockPackUtils.getReferenceWidth();
        float currentDensity = dm.density;
        float currentDpi = dm.densityDpi;
        // The shorter side is used so the ratio does not change with orientation: 1080x2340 and
        // 2340x1080 both give 1080. If the reference width were 1440, the scale would be 1.333,
        // and a 420 dpi screen would give 560. A zero side makes the float division infinite
        // rather than throwing.
        float logicalScreenWidth = Math.min(screenWidth, screenHeight);
        float resolutionScale = resourceWidth / logicalScreenWidth;
        float scaledDpi = (currentDpi * resolutionScale);
        screenDensityRate = ClockPackUtils.calcDensityScale(context, scaledDpi);
        // The high-importance log fires only when the rate actually changed. The info log below
        // fires on every call.
        if (Float.compare(savedDensity, screenDensityRate) != 0) {
            ClockLog.logWithLevel(logTag, ("getScreenDensityRate: " + savedDensity + " screenDensityRate: " + savedDensity + " currentDpi: " + currentDpi + " currentDensity: " + currentDensity + " logicalScreenWidth: " + logicalScreenWidth + " resolutionScale: " + resolutionScale), LogLevel.HIGH_IMPORTANT);
        }
        ClockLog.logInfo(logTag, ("getScreenDensityRate: " + screenDensityRate + " screenDensityRate: " + screenDensityRate + " currentDpi: " + currentDpi + " currentDensity: " + currentDensity + " logicalScreenWidth: " + logicalScreenWidth + " resolutionScale: " + resolutionScale));
        return screenDensityRate;
    }

    public final void updateScreenSize() {
        WindowManager wm = windowManager;
        // These are the full window bounds in pixels, so they include any system bar area the
        // window covers.
        screenWidth = wm.getCurrentWindowMetrics().getBounds().width();
        screenHeight = wm.getCurrentWindowMetrics().getBounds().height();
    }
}
