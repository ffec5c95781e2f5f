// Stand-in for the vendor members of android.app.WallpaperManager that stock Android lacks. A stock wallpaper is
// an image (type 0) or a live wallpaper (type 1); a stock lock screen shows the home screen's live wallpaper, so
// the type is that of the home screen's.
package sem;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

public final class SemWallpaperManager {
    private SemWallpaperManager() {
    }

    public static int semGetWallpaperType(WallpaperManager wallpaperManager, int which) {
        return wallpaperManager.getWallpaperInfo() == null ? 0 : 1;
    }

    public static Drawable semGetDrawable(WallpaperManager wallpaperManager, int which) {
        return wallpaperManager.getDrawable(which);
    }
}
