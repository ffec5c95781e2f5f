package app.complication.data;

import android.os.Bundle;

import app.complication.icon.ComplicationIcon;
import app.watch.data.ComplicationType;

/**
 * Collects the fields of one complication data. contentDescription is what a screen reader says.
 */
public class ComplicationBuilder {
    public TextComponent text;
    public TextComponent title;
    public TextComponent contentDescription;
    public ComplicationIcon icon;
    public float value;
    public float min = 0.0F;
    public float max = 100.0F;

    /** The payload of type with the fields set here; a ranged value also carries its bounds. */
    public ComplicationPayload build(ComplicationType type) {
        Bundle bundle = new Bundle();
        if (type == ComplicationType.RANGED_VALUE) {
            bundle.putFloat("MIN_VALUE", min);
            bundle.putFloat("MAX_VALUE", max);
            bundle.putFloat("VALUE", value);
        }
        return new ComplicationPayload(type, bundle);
    }
}
