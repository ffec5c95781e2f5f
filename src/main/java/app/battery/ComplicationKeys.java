package app.battery;

import provider.ComplicationKey;

public final class ComplicationKeys {
    private ComplicationKeys() {
    }

    /** The key of field name of the complication slot complicationId. */
    public static ComplicationKey create(int complicationId, String name) {
        return new ComplicationKey(complicationId, name);
    }
}
