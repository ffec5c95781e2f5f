/*
 * Singleton helper for android.app.SemWallpaperColors that copies six static int constants into
 * fields and builds wallpaper colour objects from bitmaps. loadConstants writes each constant into
 * two or three fields at once, so pairs such as statusBarColor and positionStatusBar hold equal
 * values right after it runs. Until loadConstants runs, every int field reads 0.
 */
package app.reflect2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import app.reflection.ReflectionHelper;

public final class SemWallpaperColorsReflector extends ReflectionHelper {
    public static SemWallpaperColorsReflector instance;

    public int statusBarColor;
    public int screenColor;
    public int bodyMidColor;
    public int bodyBottomColor;
    public int naviBarColor;
    public int backgroundColor;
    // The same values under the names of the wallpaper areas they stand for.
    public int positionStatusBar;
    public int positionTop;
    public int bodyTopColor;
    public int positionMiddle;
    public int positionBottom;
    public int positionNavigationBar;
    public int positionBackground;

    @Override
    public final String getClassName() {
        return "android.app.SemWallpaperColors";
    }

    @Override
    public final void loadConstants() {
        positionStatusBar = statusBarColor = getStaticInt("LOCKSCREEN_STATUSBAR");
        // The body-top constant feeds three fields, screenColor among them.
        positionTop = bodyTopColor = screenColor = getStaticInt("LOCKSCREEN_BODY_TOP");
        positionMiddle = bodyMidColor = getStaticInt("LOCKSCREEN_BODY_MID");
        positionBottom = bodyBottomColor = getStaticInt("LOCKSCREEN_BODY_BOTTOM");
        positionNavigationBar = naviBarColor = getStaticInt("LOCKSCREEN_NAVIBAR");
        positionBackground = backgroundColor = getStaticInt("LOCKSCREEN_BACKGROUND");
    }

    public static synchronized SemWallpaperColorsReflector getInstance() {
        if (instance == null) {
            instance = new SemWallpaperColorsReflector();
        }
        return instance;
    }

    /**
     * Calls the static fromBitmap(Context, Bitmap, int, boolean, Rect[]), passing region as the
     * int, false as the boolean and a null Rect array.
     */
    public final Object fromBitmap(Context context, Bitmap bitmap, int region) {
        return invokeStaticMethod("fromBitmap", new Class[]{Context.class, Bitmap.class, Integer.TYPE, Boolean.TYPE, Rect[].class}, context, bitmap, region, false, null);
    }
}
