package app.complication;

import android.os.Bundle;

import app.complication.data.ComplicationPayload;
import app.complication.data.TextComponent;
import app.watch.data.ComplicationType;

/** The data one complication shows: its payload, icon, text and title. */
public class ComplicationData {
    public Object payload;
    public Object icon;
    public TextComponent text;
    public TextComponent title;

    public ComplicationData(ComplicationPayload payload) {
        this.payload = payload;
    }

    public TextComponent getText() {
        return text;
    }

    public TextComponent getTitle() {
        return title;
    }

    /** A payload of type with no fields. */
    public static ComplicationPayload emptyPayload(ComplicationType type) {
        return new ComplicationPayload(type, new Bundle());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + payload + ", text=" + text + ", title=" + title + "}";
    }
}
