package androidx.emoji2.text;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * What a watch face reads its data through: the listeners registered for each data source or field (addListener), in the
 * order they registered, and the time the face shows (time), which starts at the time it was created.
 */
public final class WatchDataProvider {
    public final LinkedHashMap<Object, List<Object>> listeners = new LinkedHashMap<>();
    public Object time = ZonedDateTime.now();

    /** Registers listener for the given data source or field; a listener is registered once per source. */
    public void addListener(Object source, Object listener) {
        List<Object> list = listeners.computeIfAbsent(source, key -> new ArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }
}
