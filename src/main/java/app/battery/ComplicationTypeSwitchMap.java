/*
 * Maps ComplicationType ordinals to case numbers 1 to 4, for ranged value, short text, long text
 * and monochromatic image. All other ordinals stay 0. Each entry is set in its own try, so if an
 * enum constant is missing at run time, only that entry is skipped and the class still loads.
 */
package app.battery;

import app.watch.data.ComplicationType;

public abstract class ComplicationTypeSwitchMap {
    public static final int[] $SwitchMap$app$watch$data$ComplicationType = new int[ComplicationType.values().length];

    static {
        try {
            $SwitchMap$app$watch$data$ComplicationType[ComplicationType.RANGED_VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }
        try {
            $SwitchMap$app$watch$data$ComplicationType[ComplicationType.SHORT_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }
        try {
            $SwitchMap$app$watch$data$ComplicationType[ComplicationType.LONG_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }
        try {
            $SwitchMap$app$watch$data$ComplicationType[ComplicationType.MONOCHROMATIC_IMAGE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }
    }
}
