/*
 * Receives a loaded drawable, and the default onClick does nothing.
 */
package app.clock.settings;

import android.graphics.drawable.Drawable;

public interface WallpaperLoadCallback {
    void onWallpaperLoaded(Drawable drawable);

    default void onClick() {
    }
}
