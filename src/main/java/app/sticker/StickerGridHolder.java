/*
 * Holds one store grid cell's image, title and price views, looked up once from the inflated item
 * view, plus the product last bound to it; the image view starts out disabled.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;

public final class StickerGridHolder {
    public final ImageView imageView;
    public final TextView priceView;
    public StickerData product;
    public final TextView titleView;

    public StickerGridHolder(View view) {
        this.imageView = view.findViewById(R.id.grid_image_view);
        this.imageView.setEnabled(false);
        this.titleView = view.findViewById(R.id.grid_app_title);
        this.priceView = view.findViewById(R.id.grid_app_price);
    }
}
