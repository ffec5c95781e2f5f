/*
 * Loads a GIF URI into a component's main image on a posted thread step. mode 0 clears the old
 * bitmap, shows the view centered inside and sets the URI, then restarts playback unless the
 * component is dozing. Any other mode does the same, then also applies the image bounds and turns
 * GIF play on, except while dozing.
 */
package app.clock.display;

import android.view.View;
import android.net.Uri;
import android.widget.ImageView;

public final class GifLoadRunnable implements Runnable {
    /**
     * 0 gives the plain load, and any other value gives the load that applies bounds and play
     * state.
     */
    public final int mode;
    public final Uri gifUri;
    public final ClockProviderComponent clockFace;

    public GifLoadRunnable(ClockProviderComponent clockFaceCustomView, Uri uri, int mode) {
        this.mode = mode;
        this.clockFace = clockFaceCustomView;
        this.gifUri = uri;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Uri uri = this.gifUri;
                ClockProviderComponent clockFaceCustomView = this.clockFace;
                // Clearing the bitmap first keeps an earlier still from showing under or before
                // the new GIF.
                clockFaceCustomView.mainImage.setImageBitmap(null);
                clockFaceCustomView.mainImage.setVisibility(View.VISIBLE);
                clockFaceCustomView.mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                clockFaceCustomView.mainImage.setGifUri(uri);
                // While dozing, the GIF stays loaded but is not started.
                if (clockFaceCustomView.dozing) {
                    return;
                }
                clockFaceCustomView.mainImage.resetPlayback();
                return;
            default:
                Uri imageUri = this.gifUri;
                ClockProviderComponent component = this.clockFace;
                component.mainImage.setImageBitmap(null);
                component.mainImage.setVisibility(View.VISIBLE);
                component.mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                component.mainImage.setGifUri(imageUri);
                // In this mode playback is reset before the bounds are set and before the dozing
                // check, so it happens even while dozing.
                component.mainImage.resetPlayback();
                // Without an image rectangle, the view keeps whatever bounds it had.
                if (component.imageRect != null) {
                    component.mainImage.setImageBounds(component.relViewWidth, component.imageRect);
                }
                if (component.dozing) {
                    return;
                }
                // The play state is set to true before the second reset, so this reset starts the
                // GIF running.
                component.mainImage.setGifPlayState(true);
                component.mainImage.resetPlayback();
                return;
        }
    }
}
