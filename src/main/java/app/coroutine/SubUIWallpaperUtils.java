package app.coroutine;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.util.ClockLog;

import com.samsung.android.clockpack.plugins.Category;

import helper.AodHelper;

import java.io.IOException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import velmeria.SettingData;
import velmeria.SubHomeSettingData;

/**
 * The sub screen's wallpaper: its type and cached bitmap in the sub screen's setting data, and the
 * system wallpaper set from a file. Background work runs in coroutineScope.
 */
public final class SubUIWallpaperUtils {
    public final Context context;
    public final SubHomeSettingData settings;
    public final AodHelper helper;
    public final Category category = Category.SUB_UI;
    public final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public SubUIWallpaperUtils(Context context, SubHomeSettingData settings, AodHelper helper) {
        this.context = context;
        this.settings = settings;
        this.helper = helper;
    }

    /** The stored wallpaper type; 99 is no wallpaper. */
    public final int getWallpaperType() {
        SettingData type = settings.subHomeWallpaperType;
        type.reload();
        return (Integer) type.getValue();
    }

    /** Keeps the preview as the sub screen's wallpaper bitmap; a missing preview keeps nothing. */
    public final void renderDrawableToCache(Drawable drawable) {
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        settings.subHomeWallpaperBitmap.setValue(bitmap);
    }

    /** Drops the cached cover wallpaper and its theme variant. */
    public final void clearCoverWallpaper() {
        settings.subHomeWallpaperBitmap.setValue(createBlackBitmap());
        settings.subHomeThemeWallpaperBitmap.setValue(createBlackBitmap());
    }

    /** The bitmap that stands for no wallpaper: one black pixel. */
    public static Bitmap createBlackBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    /** Sets the image file as the wallpaper of the given screens; an unreadable file sets none. */
    public static void setWallpaperFromPath(WallpaperManager wallpaperManager, String path, int which) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ClockLog.logError("SubUIWallpaperUtils", "setWallpaperFromPath: cannot read " + path);
            return;
        }
        try {
            wallpaperManager.setBitmap(bitmap, null, true, which);
        } catch (IOException e) {
            ClockLog.logError("SubUIWallpaperUtils", "setWallpaperFromPath: " + e);
        }
    }

    /** The cover wallpaper cached in the settings, or a black one when none is cached. */
    public final Drawable getDefaultDrawable() {
        Bitmap bitmap = (Bitmap) settings.subHomeWallpaperBitmap.getValue();
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap != null ? bitmap : createBlackBitmap());
    }
}
