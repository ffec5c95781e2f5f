// Stand-in for the watch-face engine library this app bundles (absent here): a cache of decoded images, bounded by
// their total weight.
package com.samsung.watchface.resources.bitmap.cache;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public class BitmapCache {
    /** The weight an image counts for. */
    public interface WeightCalculation {
        float calculateWeight(Bitmap bitmap);
    }

    private final LinkedHashMap<String, Bitmap> bitmaps = new LinkedHashMap<>(16, 0.75F, true);
    private final WeightCalculation weightCalculation;
    private final long maxWeight;
    private long weight;

    public BitmapCache(WeightCalculation weightCalculation, long maxWeight) {
        this.weightCalculation = weightCalculation;
        this.maxWeight = maxWeight;
    }

    public Bitmap get(String key) {
        return bitmaps.get(key);
    }

    /** Adds bitmap, dropping the least recently used images while over the maximum weight. */
    public void put(String key, Bitmap bitmap) {
        Bitmap old = bitmaps.put(key, bitmap);
        if (old != null) {
            weight -= weightCalculation.calculateWeight(old);
        }
        weight += weightCalculation.calculateWeight(bitmap);
        while (weight > maxWeight && bitmaps.size() > 1) {
            String eldest = bitmaps.keySet().iterator().next();
            weight -= weightCalculation.calculateWeight(bitmaps.remove(eldest));
        }
    }

    public void clear() {
        bitmaps.clear();
        weight = 0;
    }
}
