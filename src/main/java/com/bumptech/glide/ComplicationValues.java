package com.bumptech.glide;

import java.util.LinkedHashMap;

/**
 * The data values of one complication by key, in the order they were put; kind 1 is such a value map.
 */
public final class ComplicationValues {
   public final int kind;
   public final LinkedHashMap values = new LinkedHashMap();

   public ComplicationValues(int kind) {
      this.kind = kind;
   }

   public void put(Object key, Object value) {
      values.put(key, value);
   }
}
