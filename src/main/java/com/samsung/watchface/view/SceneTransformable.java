/*
 * Keeps the scene's attributes that variants can change, with background color as the only one,
 * starting as opaque black. The constructor passes each attribute through a Dispatcher built on
 * this instance. getBackgroundColor reads the stored value as an int color.
 */
package com.samsung.watchface.view;

import android.graphics.Color;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.transform.Transformable;

import java.util.Arrays;

import collect.Dispatcher;

public class SceneTransformable extends Transformable {

    public static enum Attribute implements Transformable.Attribute {
        BACKGROUND_COLOR("backgroundColor", new DataValue(Color.valueOf(Color.BLACK)));

        private final String name;
        private final DataValue value;

        private Attribute(String name, DataValue dataValue) {
            this.name = name;
            this.value = dataValue;
        }

        public String getKey() {
            return this.name;
        }

        public static Transformable.Attribute fromString(String name) {
            // Looks the key up among this enum's values through the shared Transformable helper.
            return Transformable.fromString(Attribute.values(), name);
        }

        public DataValue getInitialValue() {
            return this.value;
        }
    }

    public SceneTransformable() {
        Arrays.stream(Attribute.values()).forEach(new Dispatcher(25, this));
    }

    public int getBackgroundColor() {
        // Reads the current stored value, which starts as the enum's initial black.
        return get(Attribute.BACKGROUND_COLOR).getInt();
    }
}
