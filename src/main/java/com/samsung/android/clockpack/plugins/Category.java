/*
 * Lists the surfaces a clock can be shown on, each carrying a distinct power-of-two value. Two
 * lookups convert an ordinal to a value and a value back to a constant, and both fall back to
 * LOCK_SCREEN when nothing matches.
 */
package com.samsung.android.clockpack.plugins;

public enum Category {
    AOD(1),
    LOCK_SCREEN(2),
    CLEAR_COVER(4),
    STRIPE_COVER(8),
    SUB_UI(16),
    S_VIEW_WALLET_COVER(32),
    CAMERA_COVER(64),
    SUB_LAUNCHER(128);
    
    private final int value;

    private Category(int value) {
        this.value = value;
    }

    /**
     * Matches on ordinal, not on value. For example, getCategoryValue(2) returns 4 (CLEAR_COVER),
     * while an out-of-range 9 returns 2.
     */
    public static int getCategoryValue(int category) {
        for (Category c : values()) {
            if (c.ordinal() == category) {
                return c.value;
            }
        }
        return LOCK_SCREEN.value;
    }

    /**
     * Matches on value. A combined or unknown value such as 3 gives LOCK_SCREEN, not an error.
     */
    public static Category getCategory(int category) {
        for (Category c : values()) {
            if (c.value == category) {
                return c;
            }
        }
        return LOCK_SCREEN;
    }
}
