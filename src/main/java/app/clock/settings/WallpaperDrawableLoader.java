/*
 * Background task that loads one Drawable for a SubClockPreviewController, picking the source by
 * type: the system wallpaper, a content URI, a file path, the listener's default drawable, or an
 * avatar icon. The result, or null when loading fails or the type has no source, goes to the
 * callback in onPostExecute, which AsyncTask runs on the main thread.
 */
package app.clock.settings;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.avatar.AvatarData;
import app.avatar.AvatarDataManager;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import sem.SemWallpaperManager;

import java.io.InputStream;

public final class WallpaperDrawableLoader extends AsyncTask {

    public final int type;
    public final SubClockPreviewController container;
    public final WallpaperManager wallpaperManager;
    public final ClockState settings;
    public final WallpaperLoadCallback callback;

    public WallpaperDrawableLoader(SubClockPreviewController clockContainer, int type, WallpaperManager wallpaperManager, ClockState clockState, WallpaperLoadCallback wallpaperLoadCallback) {
        this.container = clockContainer;
        this.type = type;
        this.wallpaperManager = wallpaperManager;
        this.settings = clockState;
        this.callback = wallpaperLoadCallback;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        String str;
        // Only the first Uri of the parameters is read.
        Uri uri = ((Uri[]) objArr)[0];
        Drawable drawable = null;
        SubClockPreviewController clockContainer = this.container;
        switch (this.type) {
            case 0:
                try {
                    // With no URI, type 0 takes the wallpaper for the flags of the container's
                    // category; otherwise the content stream is decoded and then closed by
                    // try-with-resources. Any exception is logged and gives null.
                    if (uri == null) {
                        drawable = SemWallpaperManager.semGetDrawable(this.wallpaperManager, ClockPackUtils.getWallpaperFlags(SubClockPreviewController.getCategory(clockContainer)));
                    } else {
                        try (InputStream inputStream = SubClockPreviewController.getContext(clockContainer).getContentResolver().openInputStream(uri)) {
                            drawable = new BitmapDrawable(SubClockPreviewController.getContext(clockContainer).getResources(), BitmapFactory.decodeStream(inputStream));
                        }
                    }
                } catch (Exception e) {
                    str = "doInBackground: e = ";
                    ClockLog.logError("SubClockPreviewController", str + e);
                    return null;
                }
                return drawable;
            case 1:
            case 2:
                try {
                    // Types 1 and 2 read the URI string as a file path; with no URI they fall back
                    // to the listener's default drawable.
                    if (uri == null) {
                        drawable = SubClockPreviewController.getListener(clockContainer).getDefaultDrawable();
                    } else {
                        drawable = new BitmapDrawable(SubClockPreviewController.getContext(clockContainer).getResources(), BitmapFactory.decodeFile(uri.toString()));
                    }
                } catch (Exception e2) {
                    str = "doInBackground: e = ";
                    ClockLog.logError("SubClockPreviewController", str + e2);
                    return null;
                }
                return drawable;
            case 3:
            case 4:
            // Types 3, 4 and any other unlisted type have no source and give null.
            default:
                return drawable;
            case 5:
            case 6:
                // Types 5 and 6 decode the URI string as a file path and need a non-null URI.
                return new BitmapDrawable(SubClockPreviewController.getContext(clockContainer).getResources(), BitmapFactory.decodeFile(uri.toString()));
            case 7:
                AvatarDataManager instance = AvatarDataManager.getInstance(SubClockPreviewController.getContext(clockContainer));
                String arCustomClockPackageName = this.settings.getArCustomClockPackageName();
                // An empty package name or "default_package" gives null; otherwise the result is
                // the icon of that package's avatar, or null when no avatar data matches.
                if (!TextUtils.isEmpty(arCustomClockPackageName) && !"default_package".equals(arCustomClockPackageName)) {
                    AvatarData findAvatarData = instance.findAvatarData(arCustomClockPackageName);
                    if (findAvatarData != null) {
                        drawable = findAvatarData.getIcon();
                    }
                    return drawable;
                }
                return drawable;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        Drawable drawable = (Drawable) obj;
        // The callback must accept null, since failed and unsupported loads deliver null.
        this.callback.onWallpaperLoaded(drawable);
        super.onPostExecute(drawable);
    }
}
