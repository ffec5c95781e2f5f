package app.clock.display;

import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.widget.clock.AnalogClockView;

import java.util.function.Supplier;

/**
 * Supplies one of the clock view's images: kind 0 gives primaryImage, every other kind gives
 * secondaryImage. Nothing is cached, so each get reads the field anew.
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
                int initialState = AnalogClockView.INITIAL_STATE;
                return clockView.primaryImage;
            }
            default: {
                int initialState = AnalogClockView.INITIAL_STATE;
                return clockView.secondaryImage;
            }
        }
    }
}
