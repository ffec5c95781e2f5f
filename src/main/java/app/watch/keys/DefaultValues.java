package app.watch.keys;

import com.bumptech.glide.ComplicationValues;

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
    public static ComplicationValues forType(String typeName) {
        ComplicationValues values = new ComplicationValues(1);
        ComplicationType type = ComplicationType.valueOf(typeName);
        values.put(ComplicationDataKey.TEXT, DataValue2.EMPTY_STRING);
        values.put(ComplicationDataKey.TITLE, DataValue2.EMPTY_STRING);
        values.put(ComplicationDataKey.ICON, DataValue2.NULL_VALUE);
        values.put(ComplicationDataKey.ICON_AMBIENT, DataValue2.NULL_VALUE);
        if (type == ComplicationType.RANGED_VALUE) {
            values.put(ComplicationDataKey.RANGED_VALUE_MIN, DataValue2.ZERO);
            values.put(ComplicationDataKey.RANGED_VALUE_MAX, DataValue2.ZERO);
            values.put(ComplicationDataKey.RANGED_VALUE_VALUE, DataValue2.ZERO);
        }
        return values;
    }
}
