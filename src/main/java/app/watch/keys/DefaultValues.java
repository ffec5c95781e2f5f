package app.watch.keys;

import app.watch.data.ComplicationDataKey;
import app.watch.data.ComplicationType;
import app.watch.data.DataValue2;

import com.bumptech.glide.i_2;

/**
 * The values a complication of each type starts from: empty texts, no icons and a ranged value
 * of 0 in 0..0. An unknown type name has no values.
 */
public final class DefaultValues {
    private DefaultValues() {
    }

    public static i_2 forType(String typeName) {
        i_2 values = new i_2(1);
        ComplicationType type;
        try {
            type = ComplicationType.valueOf(typeName);
        } catch (IllegalArgumentException | NullPointerException e) {
            return values;
        }
        switch (type) {
            case RANGED_VALUE:
                values.a(ComplicationDataKey.RANGED_VALUE_MIN, new DataValue2(0.0f));
                values.a(ComplicationDataKey.RANGED_VALUE_MAX, new DataValue2(0.0f));
                values.a(ComplicationDataKey.RANGED_VALUE_VALUE, new DataValue2(0.0f));
                // fall through: a ranged value also shows text and icons
            case SHORT_TEXT:
            case LONG_TEXT:
                values.a(ComplicationDataKey.TEXT, new DataValue2(""));
                values.a(ComplicationDataKey.TITLE, new DataValue2(""));
                // fall through: texts come with icons
            case MONOCHROMATIC_IMAGE:
            case SMALL_IMAGE:
                values.a(ComplicationDataKey.ICON, new DataValue2((Object) null));
                values.a(ComplicationDataKey.ICON_AMBIENT, new DataValue2((Object) null));
                break;
            default:
                break;
        }
        return values;
    }
}
