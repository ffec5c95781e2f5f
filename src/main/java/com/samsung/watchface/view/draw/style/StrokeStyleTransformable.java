/*
 * Holds the animatable attributes of a stroke, of which thickness is the only one, starting at
 * 0.0. The constructor hands every attribute to a PropertyUpdateCallback bound to this object, and
 * fromString finds an attribute by its key through the shared Transformable lookup.
 */
package com.samsung.watchface.view.draw.style;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.draw.shape.PropertyUpdateCallback;
import com.samsung.watchface.view.transform.Transformable;

import java.util.Arrays;

public class StrokeStyleTransformable extends Transformable {
    public StrokeStyleTransformable() {
        Arrays.stream(Attribute.values()).forEach(new PropertyUpdateCallback(3, this));
    }

    public enum Attribute implements Transformable.Attribute {
        /**
         * Its key "thickness" is the string that fromString matches.
         */
        THICKNESS("thickness", new DataValue(0.0f));

        private final String name;
        private final DataValue value;

        Attribute(String name, DataValue value) {
            this.name = name;
            this.value = value;
        }

        public static Transformable.Attribute fromString(String name) {
            return Transformable.fromString(values(), name);
        }

        @Override
        public DataValue getInitialValue() {
            return this.value;
        }

        @Override
        public String getKey() {
            return this.name;
        }
    }
}
