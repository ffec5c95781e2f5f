// Stand-in for the watch-face engine library this app bundles (absent here): circular text's attributes, with the
// attributes the face document names.
package com.samsung.watchface.view.text.textrenderer;

import android.graphics.Color;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.transform.Transformable;

/**
 * Each of the five attributes starts at 0.0f, and the constructor puts every initial value into
 * the table before any transform changes one.
 */
public class CircularTextTransformable extends Transformable {
    public enum Attribute implements Transformable.Attribute {
        START_ANGLE("startAngle", new DataValue(0.0f)),
        END_ANGLE("endAngle", new DataValue(0.0f)),
        RADIUS("radius", new DataValue(0.0f)),
        CENTER_X("centerX", new DataValue(0.0f)),
        CENTER_Y("centerY", new DataValue(0.0f));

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

    public CircularTextTransformable() {
        for (Attribute attribute : Attribute.values()) {
            init(attribute);
        }
    }
}
