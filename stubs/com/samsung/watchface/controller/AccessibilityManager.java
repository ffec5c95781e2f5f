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

    private Runnable pending;

    public void post(Runnable step) {
        pending = step;
    }

    public static void runPending(AccessibilityManager manager) {
        Runnable step = manager.pending;
        manager.pending = null;
        if (step != null) {
            step.run();
        }
    }

    /** Gives node its description (by its id) as the content a screen reader speaks. */
    public static void applyNodeAccessibility(AccessibilityManager manager, com.samsung.watchface.view.DrawableNode node) {
        if (node.getId() != null && !manager.descriptions.containsKey(node.getId())) {
            manager.descriptions.put(node.getId(), node.getId());
        }
    }
}
