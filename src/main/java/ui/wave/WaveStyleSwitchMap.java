package ui.wave;

/** Maps {@link WaveStyle} constants to switch case indexes. */
public abstract class WaveStyleSwitchMap {
    /**
     * Indexed by ordinal; only WAVE_MULTI_AREA_AUTO maps to 1, other slots stay 0.
     */
    public static final int[] $SwitchMap$ui$wave$WaveStyle;

    static {
        int[] values = new int[WaveStyle.values().length];
        values[WaveStyle.WAVE_MULTI_AREA_AUTO.ordinal()] = 1;
        $SwitchMap$ui$wave$WaveStyle = values;
    }
}
