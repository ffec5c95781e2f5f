/*
 * Holds two lookup tables indexed by ordinal that turn ClockStyleMode and Category values into
 * switch case numbers starting at 1. A value not listed, or a constant missing at run time, keeps
 * slot 0, meaning no case.
 */
package app.clock.display;

import com.samsung.android.clockpack.plugins.Category;

public abstract class FendeDexSwitchMaps {
    public static final int[] $SwitchMap$app$clock$display$ClockStyleMode = new int[ClockStyleMode.values().length];
    public static final int[] $SwitchMap$com$samsung$android$clockpack$plugins$Category;

    static {
        try {
            // The case numbers follow the listing here, not the ordinals: Custom 1, Adaptive 2 and
            // Preset 3, although Preset has ordinal 0.
            $SwitchMap$app$clock$display$ClockStyleMode[ClockStyleMode.Custom.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$display$ClockStyleMode[ClockStyleMode.Adaptive.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$display$ClockStyleMode[ClockStyleMode.Preset.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // This table is created inside the static block, after the style table is filled and
        // before its own entries are written.
        $SwitchMap$com$samsung$android$clockpack$plugins$Category = new int[Category.values().length];
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$Category[Category.LOCK_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$Category[Category.SUB_UI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$Category[Category.CAMERA_COVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$Category[Category.SUB_LAUNCHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
