/*
 * Caches a grid cell's image view and the sticker currently bound to it; StickerGridAdapter stores
 * it as the cell's tag and replaces stickerData on each bind.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;

import com.samsung.android.app.clockpack.R;

public final class StickerViewHolder {
    public final ImageView imageView;
    public StickerData stickerData;

    public StickerViewHolder(View view) {
        this.imageView = view.findViewById(R.id.grid_image_view);
        // Set once when the holder is created; recycled cells keep it disabled.
        imageView.setEnabled(false);
    }
}
