/*
 * Caches Typeface and Typeface.Builder objects loaded from assets, in two separate static maps
 * keyed by font file path. Both methods are static synchronized, so they share the class lock and
 * only one of them runs at a time.
 */
package com.samsung.android.sdk.clockface.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class ClockFaceFontUtils {
    private final static String TAG = "ClockFaceFontUtils";

    /**
     * No entry is ever removed, so a loaded typeface stays cached for the life of the class.
     */
    private static final HashMap<String, Typeface> sClockFaceTypeFaceMap = new HashMap<>();

    public static synchronized Typeface getClockFaceTypeFace(AssetManager assetManager, String fontFilePath) {
        Typeface typeFace = sClockFaceTypeFaceMap.get(fontFilePath);
        if (typeFace == null) {
            // The null check applies only on a cache miss; a path that is already cached is
            // returned even when assetManager is null.
            if (assetManager == null) {
                return null;
            } else {
                Log.i(TAG, "getClockFaceTypeFace: create from [" + fontFilePath + "]");
                typeFace = Typeface.createFromAsset(assetManager, fontFilePath);
                sClockFaceTypeFaceMap.put(fontFilePath, typeFace);
            }
        } else {
            Log.i(TAG, "getClockFaceTypeFace: use from cache [" + fontFilePath + "]");
        }

        return typeFace;
    }

    private static final HashMap<String, Typeface.Builder> sClockFaceTypeFaceBuilderMap = new HashMap<>();

    /**
     * Every caller gets the same Builder instance for a given path, so settings applied to it stay
     * in place for later callers.
     */
    public static synchronized Typeface.Builder getClockFaceTypeFaceBuilder(AssetManager assetManager, String fontFilePath) {
        Typeface.Builder builder = sClockFaceTypeFaceBuilderMap.get(fontFilePath);
        if (builder == null) {
            if (assetManager == null) {
                return null;
            } else {
                Log.i(TAG, "getClockFaceTypeFaceBuilder: create from [" + fontFilePath + "]");
                builder = new Typeface.Builder(assetManager, fontFilePath);
                sClockFaceTypeFaceBuilderMap.put(fontFilePath, builder);
            }
        }

        return builder;
    }
}
