package app.watch.data;

import java.util.Collections;

/** The slot a face gets first when its options enable it: the whole face, with no source of its own. */
public final class ComplicationSources {
    public static final ComplicationProvider DEFAULT = new ComplicationProvider(0, "COMPLICATION.DEFAULT",
            Collections.singletonList("SHORT_TEXT"), "EMPTY", "SHORT_TEXT", Boolean.FALSE, 0, 0, 0, 0);

    private ComplicationSources() {
    }
}
