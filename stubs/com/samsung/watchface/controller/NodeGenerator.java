// Stand-in for the watch-face engine library this app bundles (absent here): builds the node tree from the face
// document's tags: a group node per tag, placed by its x, y, width and height, named by its id.
package com.samsung.watchface.controller;

import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.view.GroupNode;
import com.samsung.watchface.view.Node;

public final class NodeGenerator {
    private NodeGenerator() {
    }

    public static Node createNodeRecursive(WatchFaceContext context, Tag tag, Node parent) {
        GroupNode node = new GroupNode(parent);
        String id = tag.getAttribute("id").stringValue(null);
        node.setId(id);
        float x = tag.getAttribute("x").floatValue(0.0F);
        float y = tag.getAttribute("y").floatValue(0.0F);
        node.setRect(x, y, x + tag.getAttribute("width").floatValue(0.0F), y + tag.getAttribute("height").floatValue(0.0F));
        ConfigurationManager.configureNode(node);
        for (Tag child : tag.getChildren()) {
            createNodeRecursive(context, child, node);
        }
        return node;
    }

    public static Node[] newArray(int size) {
        return new Node[size];
    }

    /** Sets each variant transform running or not by the face's running and ambient state. */
    public static void applyVariant(WatchFaceContext context, com.samsung.watchface.view.transform.Variant variant) {
        variant.onAmbientStateChanged(context.isAmbient());
        variant.onRunningStateChanged(context.isRunning());
    }

    public static void updateVariant(WatchFaceContext context, com.samsung.watchface.view.transform.Variant variant) {
        applyVariant(context, variant);
    }

    /** A node that stands for the system screen shortcut (its id is the shortcut's name). */
    public static Node createShortcutNode(WatchFaceContext context, com.samsung.watchface.controller.action.Launch.SystemShortcut shortcut) {
        GroupNode node = new GroupNode(null);
        node.setId(shortcut.name());
        return node;
    }

    public static boolean matchesShortcut(String name, com.samsung.watchface.controller.action.Launch.SystemShortcut shortcut) {
        return shortcut.name().equals(name);
    }
}
