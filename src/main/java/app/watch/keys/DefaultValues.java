package app.watch.keys;

import com.bumptech.glide.i_2;

import app.watch.data.ComplicationDataKey;
import app.watch.data.ComplicationType;
import app.watch.data.DataValue2;

/**
 * The values a complication slot shows for the fields its data type does not set.
 */
public final class DefaultValues {
    private DefaultValues() {
    }

    /** Every field a slot of the named type shows, at its empty value. */
    public static i_2 forType(String typeName) {
        i_2 values = new i_2(1);
        ComplicationType type = ComplicationType.valueOf(typeName);
        values.a(ComplicationDataKey.TEXT, DataValue2.EMPTY_STRING);
        values.a(ComplicationDataKey.TITLE, DataValue2.EMPTY_STRING);
        values.a(ComplicationDataKey.ICON, DataValue2.NULL_VALUE);
        values.a(ComplicationDataKey.ICON_AMBIENT, DataValue2.NULL_VALUE);
        if (type == ComplicationType.RANGED_VALUE) {
            values.a(ComplicationDataKey.RANGED_VALUE_MIN, DataValue2.ZERO);
            values.a(ComplicationDataKey.RANGED_VALUE_MAX, DataValue2.ZERO);
            values.a(ComplicationDataKey.RANGED_VALUE_VALUE, DataValue2.ZERO);
        }
        return values;
    }
}
