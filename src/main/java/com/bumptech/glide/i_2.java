package com.bumptech.glide;

import java.util.LinkedHashMap;

/**
 * The data values of one complication by key (a), in the order they were put; kind 1 is such a value map.
 */
public final class i_2 {
   public final int kind;
   public final LinkedHashMap a = new LinkedHashMap();

   public i_2(int kind) {
      this.kind = kind;
   }

   public void a(Object key, Object value) {
      a.put(key, value);
   }
}
