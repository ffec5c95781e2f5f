package app.coroutine;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.content.ContentProviderClient;
import android.os.Bundle;
import android.text.TextUtils;

import app.clock.settings.AbsClockSettingsContainer;
import app.util.ClockPackUtils;

import app.util.ClockLog;

import com.samsung.android.clockpack.plugins.Category;

import helper.AodHelper;

import java.io.IOException;

import kotlin.coroutines.Continuation;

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

    /**
     * Has the wallpaper app apply its wallpaper pack (types 1 to 6) under key to the sub screen, and
     * keeps the key on success. False when the app is missing or refuses.
     */
    public final boolean applyDressroomWallpaper(int type, long key, boolean supportARCustom) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("key", key);
        bundle.putInt("which", ClockPackUtils.getWallpaperFlags(category));
        bundle.putBoolean("ar_custom", supportARCustom);
        ContentProviderClient client = AbsClockSettingsContainer.getResourceUri(context);
        if (client == null) {
            ClockLog.logError("SubUIWallpaperUtils", "applyDressroomWallpaper: no provider");
            return false;
        }
        try {
            Bundle result = client.call("apply_cover_wallpaper", null, bundle);
            if (result == null || !result.getBoolean("result", false)) {
                return false;
            }
            settings.subHomeWallpaperKey.setValue(key).saveToSecurePrefs();
            return true;
        } catch (Exception e) {
            ClockLog.logError("SubUIWallpaperUtils", "applyDressroomWallpaper: " + e);
            return false;
        } finally {
            client.close();
        }
    }

    /** Stores the AR custom clock package shown on the sub screen; false for no package. */
    public final boolean applyArWallpaperPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        settings.subScreenArCustomClockPackage.setValue(packageName).saveToSecurePrefs();
        return true;
    }

    /** The stored wallpaper type, read at once; the continuation is not suspended. */
    public final Object loadState(Continuation continuation) {
        return getWallpaperType();
    }

    /** Tells the host the sub wallpaper changed when the clock type changes; completes at once. */
    public final Object updateState(int storedClockType, int clockType, Continuation continuation) {
        return new ChangeWallpaperGroupCoroutine(this, storedClockType, clockType, null).invoke(coroutineScope, continuation);
    }
}
