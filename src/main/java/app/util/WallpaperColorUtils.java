/*
 * Decides whether the area of the wallpaper behind a clock reads as white. isWhiteWallpaperFor
 * first rules out cases that never qualify. getWallpaperColorsXml then draws the drawable into a
 * downscaled bitmap and asks the wallpaper-colours reflector for an XML description.
 * isWhiteWallpaper parses that XML into six flags and picks the one for the clock's area. The XML
 * is cached per wallpaper flag value in cacheByType.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import app.reflect2.SemWallpaperColorsReflector;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import java.util.HashMap;

public abstract class WallpaperColorUtils {
    // One single-entry cache of wallpaper colors XML per wallpaper type.
    public static final HashMap cacheByType = new HashMap();

    public static String getWallpaperColorsXml(int whichWallpaper, Context cx, Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // Each wallpaper flag gets an LruCache of capacity 1 keyed by the drawable, so only the
        // latest drawable per flag is remembered and a new one evicts it. A failed lookup returns
        // null and is not stored, so it is retried on the next call.
        LruCache mCache = (LruCache) cacheByType.get(whichWallpaper);
        if (mCache == null) {
            mCache = new LruCache(1);
            cacheByType.put(whichWallpaper, mCache);
        }

        String xmlColors = (String) mCache.get(drawable);
        if (xmlColors != null) {
            ClockLog.logInfoAt("SubWallpaperColorUtils",
                    "getWallpaperColorsXml use cache",
                    LogLevel.IMPORTANT);
            return xmlColors;
        }

        try {
            // Drawing goes through a mutated copy, so setting bounds leaves the caller's drawable
            // untouched. A null constant state or a non-positive size makes these calls throw, and
            // the catch below turns that into a null result.
            final Drawable copyDrawable = drawable.getConstantState().newDrawable().mutate();

            final Bitmap bitmap = Bitmap.createBitmap(copyDrawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            copyDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            copyDrawable.draw(canvas);

            final Bitmap sampledBitmap;
            // Camera-cover wallpapers are sampled at the cover content size and all others at 512
            // by 260, without filtering.
            if (whichWallpaper == ClockPackUtils.getWallpaperFlags(Category.CAMERA_COVER)) {
                sampledBitmap = Bitmap.createScaledBitmap(
                        bitmap, ClockPackUtils.coverContentWidth, ClockPackUtils.coverContentHeight,
                        false);
            } else {
                sampledBitmap = Bitmap.createScaledBitmap(bitmap, 512, 260, false);
            }

            SemWallpaperColorsReflector semWallpaperColorsReflector = SemWallpaperColorsReflector
                    .getInstance();

            Object semWallpaperColors = semWallpaperColorsReflector.fromBitmap(cx,
                            sampledBitmap, whichWallpaper);

            xmlColors =  (String)semWallpaperColorsReflector.invokeNoArgs("getXml",
                    semWallpaperColors);

            mCache.put(drawable, xmlColors);
            return xmlColors;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isWhiteWallpaper(String xmlString, ClockInfo clockInfo) {
        int[] colors = new int[6];
        boolean ret = false;
        if (xmlString == null || xmlString.equals("")
                || xmlString.equals("0")) {
            colors = new int[] { 0, 0, 0, 0, 0, 0 };
        } else if (xmlString.equals("1")) {
            colors = new int[] { 1, 1, 1, 1, 1, 1 };
        } else {
            for (int i = 0; i < 6; i++) {
                colors[i] = 0;
            }
            // Take text holding two FontColor elements with 1 and 0, then a closing wrapper tag.
            // Splitting on the closing FontColor tag gives three pieces, and every piece but the
            // last fills a slot: colors[0] = 1 and colors[1] = 0. A piece without the opening tag,
            // a non-integer value or more than six values throws out of this method.
            String[] result = xmlString.split("</FontColor>");
            for (int i = 0; i < result.length - 1; i++) {
                String[] result2 = result[i].split("<FontColor>");
                colors[i] = Integer.parseInt(result2[1]);
            }
        }
        // The area string maps to a code, and the codes then fold into six slots: statusbar 0, top
        // or left 1, mid or center 2, bottom or right 3, navibar 4, and background, none or any
        // other area 5. A null area throws when switched on.
        int idx;
        String area = clockInfo.getAreaOnWallpaper();
        switch (area) {
            case "top":
                idx = 1;
                break;
            case "left":
                idx = 2;
                break;
            case "mid":
                idx = 3;
                break;
            case "center":
                idx = 4;
                break;
            case "right":
                idx = 6;
                break;
            case "bottom":
                idx = 5;
                break;
            case "navibar":
                idx = 7;
                break;
            case "background":
                idx = 8;
                break;
            case "statusbar":
                idx = 0;
                break;
            case "none":
                idx = 9;
                break;
            default:
                idx = -1;
                break;
        }
        switch (idx) {
            case 0:
                idx = 0;
                break;
            case 1:
            case 2:
                idx = 1;
                break;
            case 3:
            case 4:
                idx = 2;
                break;
            case 5:
            case 6:
                idx = 3;
                break;
            case 7:
                idx = 4;
                break;
            default:
                idx = 5;
                break;
        }
        // Only a slot value of exactly 1 counts as white, and the log reports the slot index, not
        // the area name.
        if (colors[idx] == 1) {
            ret = true;
        }
        ClockLog.logInfoAt("SubWallpaperColorUtils",
                "getWhiteWallpaperValue: area = " + idx + ", ret = " + ret,
                LogLevel.IMPORTANT);
        return ret;
    }

    public static boolean isWhiteWallpaperFor(Context cx, Drawable wallpaperDrawable, Category cat, ClockInfo clockInfo) {
        // A clock with its own wallpaper or with AR custom support never reports white. A null,
        // zero-width or plain colour drawable skips the colour extraction entirely.
        if (clockInfo.hasWallpaper() || clockInfo.isSupportARCustom()) {
            return false;
        }
        if (wallpaperDrawable == null || wallpaperDrawable.getIntrinsicWidth() == 0 || (wallpaperDrawable instanceof ColorDrawable)) {
            return false;
        }
        return isWhiteWallpaper(getWallpaperColorsXml(ClockPackUtils.getWallpaperFlags(cat), cx, wallpaperDrawable), clockInfo);
    }
}
