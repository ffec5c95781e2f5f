/*
 * Immutable value holding a page transparency, an integer light-mode color flag and a flag for
 * updating only the page color. It has field-by-field equality and a readable string for logs.
 */
package com.samsung.android.app.welvavik.pages.music;

public final class PageTransparencyData {
    public final float transparency;
    public final int useLightModeColor;
    public final boolean updatePageColorOnly;

    public PageTransparencyData(int useLightModeColor, float transparency, boolean updatePageColorOnly) {
        // The stored transparency is never exactly zero. A value of 0.0f, or -0.0f since it
        // compares equal to 0.0f, is stored as 0.00001f, so objects built with either compare
        // equal.
        this.transparency = transparency == 0.0f ? 1.0E-5f : transparency;
        this.useLightModeColor = useLightModeColor;
        this.updatePageColorOnly = updatePageColorOnly;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null || !(object instanceof PageTransparencyData)) {
            return false;
        }
        PageTransparencyData pageTransparencyData = (PageTransparencyData) object;
        if (pageTransparencyData.transparency != this.transparency || pageTransparencyData.useLightModeColor != this.useLightModeColor || pageTransparencyData.updatePageColorOnly != this.updatePageColorOnly) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "WelvaVikMusicPageTransparencyData mMusicPageTransparency = " + this.transparency + " mUseLightModeColor = " + this.useLightModeColor + " IsUpdatePageColorOnly = " + this.updatePageColorOnly;
    }
}
