/*
 * Resolves string ids to DataSourceType through a lazily built lookup map and converts types back
 * into DataSource objects; the map is filled on the first toType call.
 */
package com.samsung.watchface.data.common;

import java.util.HashMap;
import java.util.Map;

public class DataSourceUtils {
    private static final String TAG = "DWF:DataSourceUtils";

    private static final Map<String, DataSourceType> typeMap = new HashMap<>();
    private static boolean isMapInitialized = false;

    public static DataSourceType toType(DataSource source) {
        return toType(source.getId());
    }

    public static DataSourceType toType(String value) {
        init();
        // Unknown or null ids return NONE rather than null.
        DataSourceType type = typeMap.get(value);
        return (type != null)
                ? type
                : DataSourceType.NONE;
    }

    public static DataSource convert(DataSourceType type) {
        return new DataSource(type.hasValue() ? type.getValue() : "");
    }

    private static void init() {
        if (isMapInitialized) {
            return;
        }
        isMapInitialized = true;
        for (DataSourceType type : DataSourceType.values()) {
            // Only types with an id are indexed, so markers never appear as lookup results.
            if (!type.hasValue()) {
                continue;
            }

            for (String typeValues : type.getValues()) {
                typeMap.put(typeValues, type);
            }
        }
    }

    public static boolean isTimeRelatedSource(DataSource source) {
        DataSourceType type = toType(source);
        if (type == DataSourceType.NONE) {
            return false;
        }

        // Strictly between the two ordinals: SECOND lies inside and passes, while BATTERY_PERCENT
        // lies past TIME_MAX and fails.
        return (DataSourceType.NONE.getInt() < type.getInt() &&
                type.getInt() < DataSourceType.TIME_MAX.getInt());
    }
}
