package app.clock.transition;

import com.samsung.android.app.clockpack.R;

/**
 * The clock module of an informative clock that carries the transition to the doze layout: the
 * module name in the clock's module data and the layout of its doze root.
 */
public enum ModuleType {
    ANALOG_CLOCK("analog_time_2x2", R.layout.common_layout_clock_informative_doze_analog),
    DIGITAL_CLOCK("digital_time_1x2", R.layout.common_layout_clock_informative_doze_digital),
    DIGITAL_CLOCK_G("digital_time_g", R.layout.common_layout_clock_informative_doze_digital),
    DIGITAL_CLOCK_H("digital_time_h", R.layout.common_layout_clock_informative_doze_digital),
    DIGITAL_CLOCK_I("digital_time_i", R.layout.common_layout_clock_informative_doze_digital),
    DIGITAL_CLOCK_J("digital_time_j", R.layout.common_layout_clock_informative_doze_digital);

    private final String key;
    private final int layoutId;

    ModuleType(String key, int layoutId) {
        this.key = key;
        this.layoutId = layoutId;
    }

    public String getKey() {
        return key;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** True when the module data names this module. */
    public boolean matches(String data) {
        return data != null && data.contains("\"" + key + "\"");
    }
}
