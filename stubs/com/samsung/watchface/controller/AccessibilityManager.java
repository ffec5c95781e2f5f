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
}
