/*
 * Maps the SHORT_TEXT ordinal to 1 and leaves every other ordinal at 0. A missing constant is
 * skipped and the class still loads.
 */
package app.battery;

import app.watch.data.ComplicationType;

public abstract class ShortTextSwitchMap {
    public static final int[] $SwitchMap$app$watch$data$ComplicationType = new int[ComplicationType.values().length];

    static {
        try {
            $SwitchMap$app$watch$data$ComplicationType[ComplicationType.SHORT_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }
    }
}
