/*
 * Holds the lock-star host's layout values as plain public fields that callers read and write
 * directly. The clock, music page and notification icons each have portrait and landscape pairs.
 * Each of the three setters takes a landscape flag and writes only the matching field of one pair,
 * leaving the other untouched.
 */
package com.samsung.android.app.welvavik.plugin;

/**
 * Where the lock-star host puts the clock page, the music page and the notification icons, for
 * portrait and (the *Land fields) landscape. -1 marks a value that was not given or was cleared.
 */
public final class ComplicationPosition {
    /**
     * Unlike most fields, this starts at Java's default 0 rather than -1.
     */
    public int viewMode;

    public int clockType = -1;
    public int clockTypeLand = -1;
    public int clockGravity = -1;
    public int clockGravityLand = -1;
    /**
     * The scale is a float, so its unset marker is -1.0f; setClockScale(1.5f, true) writes only
     * clockScaleLand.
     */
    public float clockScale = -1.0f;
    public float clockScaleLand = -1.0f;
    public int clockVisibility = -1;
    public int clockVisibilityLand = -1;
    public int clockTopPadding = -1;
    public int clockTopPaddingLand = -1;
    public int clockBottomPadding = -1;
    public int clockBottomPaddingLand = -1;
    public int clockStartPadding = -1;
    public int clockStartPaddingLand = -1;
    public int clockEndPadding = -1;
    public int clockEndPaddingLand = -1;
    public int clockSidePadding = -1;
    public int clockSidePaddingLand = -1;

    public int musicTopPadding = -1;
    public int musicTopPaddingLand = -1;
    public int musicGravity = -1;
    public int musicGravityLand = -1;
    /**
     * These two start at 0, not -1, so a read before anything is written gives 0.
     */
    public int musicVisibility;
    public int musicVisibilityLand;
    public int musicStartPadding = -1;
    public int musicStartPaddingLand = -1;
    public int musicEndPadding = -1;
    public int musicEndPaddingLand = -1;
    public int musicHeight = -1;
    public int musicHeightLand = -1;
    public int musicWidth = -1;
    public int musicWidthLand = -1;

    public int nioStart = -1;
    public int nioStartLand = -1;
    /**
     * Notification-icon gravity is the only layout value here with no *Land counterpart.
     */
    public int nioGravity = -1;

    public final void setClockScale(float scale, boolean landscape) {
        if (landscape) {
            this.clockScaleLand = scale;
        } else {
            this.clockScale = scale;
        }
    }

    public final void setClockVisibility(int visibility, boolean landscape) {
        if (landscape) {
            this.clockVisibilityLand = visibility;
        } else {
            this.clockVisibility = visibility;
        }
    }

    public final void setMusicWidth(int width, boolean landscape) {
        if (landscape) {
            this.musicWidthLand = width;
        } else {
            this.musicWidth = width;
        }
    }
}
