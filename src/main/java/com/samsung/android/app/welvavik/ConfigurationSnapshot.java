/*
 * Copies selected display fields from an Android Configuration into public fields, so that a later
 * Configuration can be compared against them. The constructor and setConfiguration both fill every
 * field. matches then checks the copied font scale, screen layout, sizes, density and UI mode
 * against a new Configuration.
 */
package com.samsung.android.app.welvavik;

import android.content.res.Configuration;
import android.view.View;

public final class ConfigurationSnapshot {
    public float fontScale;
    public int screenLayout;
    public int orientation;
    public int screenWidthDp;
    public int screenHeightDp;
    public int smallestScreenWidthDp;
    public int densityDpi;
    public int uiMode;
    /**
     * Set from the layout direction at copy time, and true only for LAYOUT_DIRECTION_RTL.
     */
    public boolean isRtl;
    /**
     * Holds the same Configuration object that was passed in, so its later state can differ from
     * the copied fields.
     */
    public Configuration configuration;

    public ConfigurationSnapshot(Configuration config) {
        setConfiguration(config);
    }

    /**
     * Compares seven copied fields and leaves out orientation and isRtl, so a rotation that keeps
     * those seven values unchanged still matches. fontScale uses exact float equality, so 1.0f
     * against 1.0000001f does not match.
     */
    public final boolean matches(Configuration config) {
        return fontScale == config.fontScale
                && screenLayout == config.screenLayout
                && screenWidthDp == config.screenWidthDp
                && screenHeightDp == config.screenHeightDp
                && smallestScreenWidthDp == config.smallestScreenWidthDp
                && densityDpi == config.densityDpi
                && uiMode == config.uiMode;
    }

    public final Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Dereferences config with no null check, so a null argument throws NullPointerException. The
     * raw fields and the stored reference are replaced together in one call.
     */
    public final void setConfiguration(Configuration config) {
        this.fontScale = config.fontScale;
        this.screenLayout = config.screenLayout;
        this.orientation = config.orientation;
        this.screenWidthDp = config.screenWidthDp;
        this.screenHeightDp = config.screenHeightDp;
        this.smallestScreenWidthDp = config.smallestScreenWidthDp;
        this.densityDpi = config.densityDpi;
        this.uiMode = config.uiMode;
        this.isRtl = config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        this.configuration = config;
    }

    @Override
    public final String toString() {
        return "CustomConfiguration{"
                + "fontScale=" + fontScale
                + ", screenLayout=" + screenLayout
                + ", orientation=" + orientation
                + ", screenWidthDp=" + screenWidthDp
                + ", screenHeightDp=" + screenHeightDp
                + ", smallestScreenWidthDp=" + smallestScreenWidthDp
                + ", densityDpi=" + densityDpi
                + ", uiMode=" + uiMode
                + ", isRTL=" + isRtl
                + ", mConfiguration=" + configuration
                + '}';
    }
}
