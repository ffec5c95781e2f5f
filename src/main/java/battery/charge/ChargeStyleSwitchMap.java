/*
 * Maps ChargingDisplayMode ordinals to case numbers 1 to 4 for four of the five modes.
 * HIDE_IN_FULLY_CHARGED keeps 0, which matches no numbered case. Each assignment catches
 * NoSuchFieldError, so a constant missing at run time leaves its slot at 0 instead of failing
 * class initialization.
 */
package battery.charge;

/** Maps {@link ChargingDisplayMode} constants to switch case indexes. */
public abstract class ChargeStyleSwitchMap {
    public static final int[] $SwitchMap$battery$charge$ChargingDisplayMode = new int[ChargingDisplayMode.values().length];

    static {
        try {
            $SwitchMap$battery$charge$ChargingDisplayMode[ChargingDisplayMode.DETAIL_TEXT_AND_REMAIN_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$battery$charge$ChargingDisplayMode[ChargingDisplayMode.BATTERY_AND_REMAIN_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$battery$charge$ChargingDisplayMode[ChargingDisplayMode.BATTERY_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$battery$charge$ChargingDisplayMode[ChargingDisplayMode.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
