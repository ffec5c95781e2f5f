/*
 * Snapshots the display-related fields of an Android Configuration so that a later Configuration
 * can be compared against the values held here.
 */
package com.samsung.android.app.welvavik;

import android.content.res.Configuration;
import android.view.View;

public final class CustomConfiguration {
    public float fontScale;
    public Configuration mConfiguration;
    public int orientation;
    public boolean rtl;
    public int screenHeightDp;
    public int screenLayout;
    public int screenWidthDp;
    public int smallestScreenWidthDp;
    public int uiMode;
    public int densityDpi;

    public CustomConfiguration(Configuration configuration) {
        applyConfiguration(configuration);
    }

    public final void applyConfiguration(Configuration configuration) {
        this.fontScale = configuration.fontScale;
        this.screenLayout = configuration.screenLayout;
        this.orientation = configuration.orientation;
        this.screenWidthDp = configuration.screenWidthDp;
        this.screenHeightDp = configuration.screenHeightDp;
        this.smallestScreenWidthDp = configuration.smallestScreenWidthDp;
        this.densityDpi = configuration.densityDpi;
        this.uiMode = configuration.uiMode;
        // rtl is worked out once from the layout direction. mConfiguration keeps the very object
        // passed in, not a copy.
        this.rtl = configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        this.mConfiguration = configuration;
    }

    /**
     * This is an overload taking Configuration, not an override of Object.equals. It compares
     * seven fields and leaves out orientation, rtl and mConfiguration, so two configurations that
     * differ only in orientation return true. fontScale uses exact float equality, so 1.0 against
     * 1.1 returns false.
     */
    public final boolean equals(Configuration configuration) {
        if (this.fontScale == configuration.fontScale && this.screenLayout == configuration.screenLayout && this.screenWidthDp == configuration.screenWidthDp && this.screenHeightDp == configuration.screenHeightDp && this.smallestScreenWidthDp == configuration.smallestScreenWidthDp && this.densityDpi == configuration.densityDpi && this.uiMode == configuration.uiMode) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return "CustomConfiguration{fontScale=" + this.fontScale + ", screenLayout=" + this.screenLayout + ", orientation=" + this.orientation + ", screenWidthDp=" + this.screenWidthDp + ", screenHeightDp=" + this.screenHeightDp + ", smallestScreenWidthDp=" + this.smallestScreenWidthDp + ", densityDpi=" + this.densityDpi + ", uiMode=" + this.uiMode + ", isRTL=" + this.rtl + ", mConfiguration=" + this.mConfiguration + "}";
    }
}
