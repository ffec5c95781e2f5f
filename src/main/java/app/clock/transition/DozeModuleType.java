package app.clock.transition;

import com.samsung.android.app.clockpack.R;

/** The modules that a custom informative clock lists under its time while dozing, in order. */
public enum DozeModuleType {
    TIME("time", R.layout.common_layout_clock_informative_doze_module_time),
    DATE("date", R.layout.common_layout_clock_informative_doze_module_date),
    BATTERY("battery", R.layout.common_layout_clock_informative_doze_module_battery),
    NOTI("noti", R.layout.common_layout_clock_informative_doze_module_noti);

    private final String key;
    private final int layoutId;

    DozeModuleType(String key, int layoutId) {
        this.key = key;
        this.layoutId = layoutId;
    }

    public String getKey() {
        return key;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
