// Stand-in for the watch-face engine library this app bundles (absent here): the spoken descriptions of the face's
// parts, by node id.
package com.samsung.watchface.controller;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccessibilityManager {
    private final Map<String, String> descriptions = new LinkedHashMap<>();

    public void setDescription(String nodeId, String description) {
        descriptions.put(nodeId, description);
    }

    public String getDescription(String nodeId) {
        return descriptions.get(nodeId);
    }

    public void destroy() {
        descriptions.clear();
    }

    /** An entry with a description to speak. */
    public static boolean filterEntry(Map.Entry entry) {
        return entry.getValue() != null && !String.valueOf(entry.getValue()).isEmpty();
    }

    public static boolean matchesEntry(Map.Entry entry) {
        return filterEntry(entry);
    }

    public static void collectEntry(java.util.List list, Map.Entry entry) {
        list.add(entry.getValue());
    }
}
