/*
 * Unboxes an Integer to an int for ToIntFunction callers; the type field does not change the
 * result, since every switch branch casts to Integer and unboxes.
 */
package app.clock.settings;

import java.util.function.ToIntFunction;

public final class IntUnboxFunction implements ToIntFunction {
    public final int type;

    public IntUnboxFunction(int type) {
        this.type = type;
    }

    @Override
    public final int applyAsInt(Object obj) {
        // A non-Integer argument fails the cast with ClassCastException, and null throws
        // NullPointerException when unboxed.
        switch (type) {
            case 0:
                return (Integer) obj;
            case 1:
                return (Integer) obj;
            case 2:
                return ((Integer) obj).intValue();
            case 3:
                return ((Integer) obj).intValue();
            default:
                return ((Integer) obj).intValue();
        }
    }
}
