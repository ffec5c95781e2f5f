// Stand-in for the watch-face engine library this app bundles (absent here): applies the chosen configuration
// options to the nodes bound to them: a node whose id is "<configuration>.<option>" is enabled
// only while that option is chosen.
package com.samsung.watchface.controller;

import com.samsung.watchface.view.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationManager {
    private static final List<Node> NODES = new ArrayList<>();
    private static final Map<String, String> CHOSEN = new HashMap<>();

    /** Chooses option for configuration and applies it to the nodes bound so far. */
    public void setOption(String configuration, String option) {
        CHOSEN.put(configuration, option);
        NODES.forEach(ConfigurationManager::applyConfiguration);
    }

    /** Binds node when its id names a configuration option, and applies the choice. */
    public static void configureNode(Node node) {
        if (node.getId() != null && node.getId().contains(".") && !NODES.contains(node)) {
            NODES.add(node);
            applyConfiguration(node);
        }
    }

    public static void applyConfiguration(Node node) {
        String id = node.getId();
        int dot = id == null ? -1 : id.indexOf('.');
        if (dot > 0) {
            String chosen = CHOSEN.get(id.substring(0, dot));
            if (chosen != null) {
                node.setEnabled(chosen.equals(id.substring(dot + 1)));
            }
        }
    }

    public static boolean matchesNode(String id, Node node) {
        return id.equals(node.getId());
    }

    public void destroy() {
        NODES.clear();
        CHOSEN.clear();
    }

    /** A node bound to a configuration option. */
    public static boolean isTransitionNode(Node node) {
        return node.getId() != null && node.getId().indexOf('.') > 0;
    }

    public static boolean matchesNode(Node node) {
        return isTransitionNode(node);
    }

    /** Enables node only while value is the option its id names. */
    public static void enableForOption(ConfigurationManager manager, com.samsung.watchface.data.common.DataValue value, Node node) {
        String id = node.getId();
        int dot = id == null ? -1 : id.indexOf('.');
        if (dot > 0) {
            node.setEnabled(id.substring(dot + 1).equals(value.getString()));
        }
    }
}
