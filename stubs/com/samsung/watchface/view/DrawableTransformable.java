// Stand-in for the watch-face engine library this app bundles (absent here): a drawable node's attributes, with the
// attributes the face document names.
package com.samsung.watchface.view;

import android.graphics.Color;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.transform.Transformable;

public class DrawableTransformable extends Transformable {
    public enum Attribute implements Transformable.Attribute {
        X("x", new DataValue(0.0f)),
        Y("y", new DataValue(0.0f)),
        WIDTH("width", new DataValue(0.0f)),
        HEIGHT("height", new DataValue(0.0f)),
        ALPHA("alpha", new DataValue(255)),
        ANGLE("angle", new DataValue(0.0f)),
        COLOR("color", new DataValue(Color.valueOf(Color.WHITE)));

        private final String key;
        private final DataValue value;

        Attribute(String key, DataValue value) {
            this.key = key;
            this.value = value;
        }

        public static Transformable.Attribute fromString(String name) {
            return Transformable.fromString(values(), name);
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public DataValue getInitialValue() {
            return value;
        }
    }

    public DrawableTransformable() {
        for (Attribute attribute : Attribute.values()) {
            init(attribute);
        }
    }
}
