/*
 * Builds two lookup tables that turn an enum constant's ordinal into a small fixed case number, so
 * code elsewhere can switch on these numbers for FrameType and PaletteCode values. Each table is
 * sized to the enum's constant count at run time and filled once when the class loads.
 */
package aod.common;

import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.frame.FrameType;

public abstract class SwitchMaps {
    /**
     * Indexed by FrameType ordinal: GRAPHICAL maps to 1 and ALPHABET to 2, and every other slot
     * stays 0.
     */
    public static final int[] $SwitchMap$com$samsung$android$clockpack$plugins$clock$frame$FrameType = new int[FrameType.values().length];
    /**
     * Indexed by PaletteCode ordinal, with case numbers 1 to 10 in the order assigned below;
     * unlisted constants read 0.
     */
    public static final int[] $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode;

    static {
        try {
            // Each entry sits in its own try. A constant absent from the enum at run time raises
            // NoSuchFieldError for that entry alone, leaving its slot at 0 while the rest still
            // fill.
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$frame$FrameType[FrameType.GRAPHICAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$frame$FrameType[FrameType.ALPHABET.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Allocated here, after the FrameType entries, so its length matches PaletteCode as loaded
        // at run time.
        $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode = new int[PaletteCode.values().length];
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_AOD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_LOCK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_LOCK_WHITE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_AOD.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_CMF.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_WHITE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_LAUNCHER.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_LAUNCHER_WHITE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_LAUNCHER_AOD.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
