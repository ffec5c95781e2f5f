package analytics.core;

import java.util.HashMap;
import java.util.Map;

/**
 * What the analytics logs share: which sender takes them (0 the in-app sender, 2 and 3 the analytics service, 3 and
 * above through its log provider) and the property data in the form a log body joins.
 */
public final class LockWidgetRepository {
    /** The sender version; it stays 0 (the in-app sender) until the analytics set-up picks another. */
    public static int senderVersion;

    /** Each stored property as text, under its own key; null keys and values are left out. */
    public static Map<String, String> preparePropertyData(Map<String, ?> properties) {
        HashMap<String, String> data = new HashMap<>();
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                data.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return data;
    }
}
