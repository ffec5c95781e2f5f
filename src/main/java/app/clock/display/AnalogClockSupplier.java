package app.clock.display;

import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.widget.clock.AnalogClockView;

import java.util.function.Supplier;

/**
 * Supplies one of the clock view's states: kind 0 gives whiteWallpaper, every other kind gives
 * dozing. Nothing is cached, so each get reads the field anew.
 */
public final class AnalogClockSupplier implements Supplier {
    public final int kind;
    public final AnalogClockView clockView;

    public AnalogClockSupplier(AnalogClockView analogClockView, int kind) {
        this.kind = kind;
        this.clockView = analogClockView;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        AbsClockView clockView = this.clockView;
        switch (kind) {
            case 0: {
                int initialState = AnalogClockView.defaultScaleMode;
                return clockView.whiteWallpaper;
            }
            default: {
                int initialState = AnalogClockView.defaultScaleMode;
                return clockView.dozing;
            }
        }
    }
}
