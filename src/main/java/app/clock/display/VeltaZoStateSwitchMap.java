package app.clock.display;

import app.veltazo.VeltaZoState;

public abstract class VeltaZoStateSwitchMap {
    /**
     * Indexed by VeltaZoState ordinal. The stored case numbers follow the listing order here,
     * not the ordinals, and start at 1 so the default 0 means no case. A constant absent at run
     * time throws NoSuchFieldError, which is skipped and leaves its slot 0.
     */
    public static final int[] $SwitchMap$app$clock$live$VeltaZoState = new int[VeltaZoState.values().length];

    static {
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_DISABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_READY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_SW_SUSPENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_SW_CLONE_ACTIVATED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_SW_CLONE_SUSPENDED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_SW_CLONE_STOP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_HW_ACTIVATED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_HW_SUSPENDED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_HW_STOP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$live$VeltaZoState[VeltaZoState.LIVE_CLOCK_SW_ACTIVATED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
