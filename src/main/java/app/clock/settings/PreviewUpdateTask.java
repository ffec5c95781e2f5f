/*
 * Deferred wallpaper update that, when run, sets the controller's wallpaper type to the stored
 * index. It then hands source, bounds, drawable and highlight to
 * SubClockPreviewController.setWallpaperDrawable. Unlike TextRenderer.onWallpaperLoaded, it
 * neither caches the drawable nor changes the load status.
 */
package app.clock.settings;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class PreviewUpdateTask implements Runnable {
    public final SubClockPreviewController owner;
    public final int index;
    public final String source;
    public final Rect bounds;
    public final Drawable drawable;
    public final boolean highlight;

    public PreviewUpdateTask(SubClockPreviewController owner, int index, String source, Rect bounds, Drawable drawable, boolean highlight) {
        this.owner = owner;
        this.index = index;
        this.source = source;
        this.bounds = bounds;
        this.drawable = drawable;
        this.highlight = highlight;
    }

    @Override
    public final void run() {
        // All fields are final, so the task always applies the values it was constructed with,
        // whenever it runs.
        SubClockPreviewController owner = this.owner;
        int index = this.index;

        // This is assigned before setWallpaperDrawable runs, so the type is already current
        // during that call.
        owner.wallpaperType = index;

        Drawable drawable = this.drawable;
        boolean highlight = this.highlight;
        SubClockPreviewController.setWallpaperDrawable(owner, this.source, this.bounds, drawable, highlight);
    }
}
