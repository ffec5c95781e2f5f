// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): one element of a
// watch-face XML document, which keeps its attributes and its child elements.
package component;

import java.util.ArrayList;
import java.util.HashMap;

public class Component2 {
    public final String name;
    public final HashMap<String, String> attributes = new HashMap<>();
    public final ArrayList<Component2> children = new ArrayList<>();

    public Component2(String name) {
        this.name = name;
    }

    public boolean hasAttribute(String key) {
        return attributes.containsKey(key);
    }

    /** The value of the named attribute; an absent one reads as the caller's default. */
    public Attribute attribute(String key) {
        return new Attribute(attributes.get(key));
    }

    /** One attribute's text, read as the type the caller asks for. */
    public static final class Attribute {
        public final String value;

        public Attribute(String value) {
            this.value = value;
        }

        /** An absent attribute reads as the empty string. */
        public String asString() {
            return value != null ? value : "";
        }

        public String asString(String defaultValue) {
            return value != null ? value : defaultValue;
        }

        /** A value that is not a whole number reads as the default. */
        public int asInt(int defaultValue) {
            if (value == null) {
                return defaultValue;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** Only "true" (in any case) reads as true; an absent value reads as the default. */
        public boolean asBoolean(boolean defaultValue) {
            return value != null ? Boolean.parseBoolean(value.trim()) : defaultValue;
        }

        public float asFloat(float defaultValue) {
            if (value == null) {
                return defaultValue;
            }
            try {
                return Float.parseFloat(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}
