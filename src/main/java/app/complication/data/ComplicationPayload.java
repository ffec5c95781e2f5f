package app.complication.data;

import android.os.Bundle;

import app.watch.data.ComplicationType;

/** The fields of one complication data, by name, and its type. */
public final class ComplicationPayload {
    public final ComplicationType type;
    public final Bundle bundle;

    public ComplicationPayload(ComplicationType type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public Object getExtra(String key) {
        return bundle.get(key);
    }

    @Override
    public String toString() {
        return type + " " + bundle;
    }
}
