// Stand-in for the watch-face engine library this app bundles (absent here): the face package's resources: its
// images by name, decoded once and kept in a cache that the overflow checker may trim.
package com.samsung.watchface.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.function.Predicate;

public class ResourceManager {
    public final Context packageContext;
    private final HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    private Predicate<Integer> overflowChecker;

    public ResourceManager(Context packageContext) {
        this.packageContext = packageContext;
    }

    /** The image at path in the face package's assets, or null. */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = bitmapCache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        try (InputStream in = packageContext.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w("DWF:ResourceManager", "cannot read " + path + ": " + e);
            return null;
        }
        if (bitmap != null) {
            if (overflowChecker != null && overflowChecker.test(bitmapCache.size() + 1)) {
                bitmapCache.clear();
            }
            bitmapCache.put(path, bitmap);
        }
        return bitmap;
    }

    public static Rect getDrawableBounds(Drawable drawable) {
        return new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void invalidateBitmapCache() {
        bitmapCache.clear();
    }

    /** checker tells, from the number of cached images, when the cache is full; null for never. */
    public void setBitmapCacheOverflowChecker(Predicate<Integer> checker) {
        this.overflowChecker = checker;
    }

    /** The face package's asset fileName as an image source. */
    public android.graphics.ImageDecoder.Source getSource(String fileName) {
        return android.graphics.ImageDecoder.createSource(packageContext.getAssets(), fileName);
    }

    /** The face package's string resource id. */
    public String getText(int id) {
        return packageContext.getString(id);
    }

    /** The id of the face package's string resource called name, or 0 when it has none. */
    public int getStringResourceId(String name) {
        return packageContext.getResources().getIdentifier(name, "string", packageContext.getPackageName());
    }

    /** The face package's string called name in the current language; name itself when there is none. */
    public String translateText(String name) {
        int id = getStringResourceId(name);
        return id != 0 ? packageContext.getString(id) : name;
    }
}
