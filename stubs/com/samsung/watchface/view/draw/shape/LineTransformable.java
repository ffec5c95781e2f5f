// Stand-in for the watch-face engine library this app bundles (absent here): a line's attributes, with the
// attributes the face document names.
package com.samsung.watchface.view.draw.shape;

import android.graphics.Color;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.transform.Transformable;

public class LineTransformable extends Transformable {
    public enum Attribute implements Transformable.Attribute {
        START_X("startX", new DataValue(0.0f)),
        START_Y("startY", new DataValue(0.0f)),
        END_X("endX", new DataValue(0.0f)),
        END_Y("endY", new DataValue(0.0f));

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

    public LineTransformable() {
        for (Attribute attribute : Attribute.values()) {
            init(attribute);
        }
    }
}
