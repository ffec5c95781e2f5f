package com.google.gson.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.samsung.android.clockpack.plugins.Category;

/**
 * The app's wallpaper helper for clock thumbnails (not gson's): draws a wallpaper onto a black,
 * screen-shaped bitmap at a quarter of the screen size, centre-cropped, so every thumbnail of a
 * category shows it the same way.
 */
public final class WallpaperThumbnailHelper {
    private WallpaperThumbnailHelper() {
    }

    public static Drawable createThumbnail(Context context, Drawable wallpaper, Category category) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.max(1, metrics.widthPixels / 4);
        int height = Math.max(1, metrics.heightPixels / 4);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        // The wallpaper may be shown elsewhere too, so its bounds are put back after drawing.
        android.graphics.Rect oldBounds = wallpaper.copyBounds();
        int intrinsicWidth = wallpaper.getIntrinsicWidth();
        int intrinsicHeight = wallpaper.getIntrinsicHeight();
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            float scale = Math.max(width / (float) intrinsicWidth, height / (float) intrinsicHeight);
            int scaledWidth = Math.round(intrinsicWidth * scale);
            int scaledHeight = Math.round(intrinsicHeight * scale);
            int left = (width - scaledWidth) / 2;
            int top = (height - scaledHeight) / 2;
            wallpaper.setBounds(left, top, left + scaledWidth, top + scaledHeight);
        } else {
            wallpaper.setBounds(0, 0, width, height);
        }
        wallpaper.draw(canvas);
        wallpaper.setBounds(oldBounds);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
