package graphics;

import android.graphics.Color;

/** Adds colours component by component, each sum capped at 1. */
public final class ColorAdder {
    private ColorAdder() {
    }

    public static Color add(Color first, Color second) {
        return Color.valueOf(Math.min(1.0F, first.red() + second.red()), Math.min(1.0F, first.green() + second.green()),
                Math.min(1.0F, first.blue() + second.blue()), Math.min(1.0F, first.alpha() + second.alpha()));
    }
}
