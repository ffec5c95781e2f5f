// Stand-in for the watch-face engine library this app bundles (absent here): the current values of a set of
// attributes that transforms and variants change (position, colour, size...). Each subclass names
// its attributes in an enum that implements Attribute and puts their initial values in.
package com.samsung.watchface.view.transform;

import com.samsung.watchface.data.common.DataValue;

import java.util.HashMap;

public class Transformable {
    /** An attribute: its key in the face document and its initial value. */
    public interface Attribute {
        String getKey();

        DataValue getInitialValue();
    }

    protected final HashMap<Attribute, DataValue> values = new HashMap<>();

    /** The attribute of attributes whose key is name, or null. */
    public static Attribute fromString(Attribute[] attributes, String name) {
        for (Attribute attribute : attributes) {
            if (matchesAttribute(name, attribute)) {
                return attribute;
            }
        }
        return null;
    }

    public static boolean matchesAttribute(String name, Attribute attribute) {
        return attribute.getKey().equals(name);
    }

    /** Puts the attribute's initial value in. */
    public void init(Attribute attribute) {
        values.put(attribute, attribute.getInitialValue());
    }

    public void set(Attribute attribute, DataValue value) {
        values.put(attribute, value);
    }

    /** The current value; the initial value for an attribute not set. */
    public DataValue get(Attribute attribute) {
        DataValue value = values.get(attribute);
        return value == null ? attribute.getInitialValue() : value;
    }
}
