package app.display;

import android.content.res.Configuration;

import java.lang.reflect.Field;

/** Reads fields of a Configuration by name, for values that only some builds carry. */
public final class DisplayUtils {
    private static final DisplayUtils INSTANCE = new DisplayUtils();

    public static DisplayUtils getInstance() {
        return INSTANCE;
    }

    /** The named field's value, or null when this build's Configuration has no such field. */
    public Object getConfigurationValue(String name, Configuration configuration) {
        try {
            Field field = Configuration.class.getField(name);
            return field.get(configuration);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
