/*
 * Holds DEFAULT_VALUE, set to 0 when the class loads.
 */
package app.veltazo;

import android.graphics.Rect;

public abstract class VeltaZoDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new Rect();
        new Rect();
    }
}
