/*
 * Builds, once when the class loads, a table from each PaletteCode ordinal to a small case number.
 * A switch over palette codes can then branch on that dense int. The ten listed codes get the
 * numbers 1 to 10. Any other slot keeps the array default of 0, so it falls outside all numbered
 * cases.
 */
package app.clock.settings;

import com.samsung.android.clockpack.plugins.clock.PaletteCode;

// Maps each PaletteCode to its case index in switch statements over palette codes.
public abstract class PaletteSwitchMap {
    /**
     * The table is sized to the number of PaletteCode constants present at run time, so every
     * ordinal has a slot.
     */
    public static final int[] $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode = new int[PaletteCode.values().length];

    static {
        // Each entry is guarded by its own NoSuchFieldError catch. If the runtime PaletteCode
        // lacks that constant, only that entry is skipped and left at 0, and loading the class
        // still succeeds. For example, PALETTE_AOD maps to 8.
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_WHITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_AOD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_CMF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_LAUNCHER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_LAUNCHER_WHITE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_SUB_LAUNCHER_AOD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_AOD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_LOCK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode[PaletteCode.PALETTE_LOCK_WHITE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
