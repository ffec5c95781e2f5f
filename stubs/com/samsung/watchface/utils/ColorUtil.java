// Stand-in for the watch-face engine library this app bundles (absent here): colour parsing. A colour is "#AARRGGBB"
// or "#RRGGBB", or "[SOURCE_ID]" taken from the data source's current value; for a source, onChange
// gets each later value until owner is destroyed.
package com.samsung.watchface.utils;

import android.graphics.Color;
import android.util.Log;

import com.samsung.watchface.controller.AutoDestroy;
import com.samsung.watchface.data.DataManager;
import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;

import java.util.function.Consumer;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static Color parseColor(String text, DataManager dataManager, Consumer onChange, AutoDestroy owner) {
        String value = text == null ? "" : text.trim();
        if (value.startsWith("[") && value.endsWith("]") && dataManager != null) {
            DataSource source = new DataSource(value.substring(1, value.length() - 1));
            IDataListener listener = (s, v) -> onChange.accept(toColor(v));
            dataManager.addListener(source, listener);
            if (owner != null) {
                owner.registerDestroy(() -> dataManager.deleteListener(source, listener));
            }
            return toColor(dataManager.getCurrentValue(source));
        }
        try {
            return Color.valueOf(Color.parseColor(value));
        } catch (IllegalArgumentException e) {
            Log.w("DWF:ColorUtil", "invalid color: " + text);
            return Color.valueOf(Color.BLACK);
        }
    }

    private static Color toColor(DataValue value) {
        return value.getType() == DataValue.DataValueType.COLOR ? value.getColor() : Color.valueOf(value.getInt());
    }

    /** An opaque colour picked at random (used to tell debug cells apart). */
    public static int generateRandomColor() {
        java.util.Random random = new java.util.Random();
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
