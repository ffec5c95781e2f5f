// Stand-in for the watch-face engine library this app bundles (absent here): one element of a parsed face document:
// its name, attributes and child elements.
package com.samsung.watchface.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tag {
    /** An attribute's text, read as the type asked for; a missing or bad value gives the fallback. */
    public static final class Value {
        private final String text;

        public Value(String text) {
            this.text = text;
        }

        public boolean exists() {
            return text != null;
        }

        public String stringValue() {
            return text == null ? "" : text;
        }

        public String stringValue(String fallback) {
            return text == null || text.isEmpty() ? fallback : text;
        }

        public int intValue(int fallback) {
            try {
                return text == null ? fallback : (int) Float.parseFloat(text.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public float floatValue(float fallback) {
            try {
                return text == null ? fallback : Float.parseFloat(text.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public boolean boolValue(boolean fallback) {
            return text == null ? fallback : Boolean.parseBoolean(text.trim());
        }
    }

    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final ArrayList<Tag> children = new ArrayList<>();

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public Value getAttribute(String key) {
        return new Value(attributes.get(key));
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void addChild(Tag child) {
        children.add(child);
    }

    public ArrayList<Tag> getChildren() {
        return children;
    }
}
