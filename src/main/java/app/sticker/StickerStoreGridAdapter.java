/*
 * Supplies the store page's grid cells from the page's product list. Recycled views are reused
 * through a StickerGridHolder kept in each view's tag. Each cell gets its image loaded by Glide
 * with the page's request options, plus a title, a price text and a content description.
 */
package app.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.ClockLog;

import com.samsung.android.app.clockpack.R;
import sem.SemView;

public final class StickerStoreGridAdapter extends ArrayAdapter {

    public final StickerStorePage storePage;

    public StickerStoreGridAdapter(StickerStorePage stickerStorePage) {
        super(stickerStorePage.context, R.layout.sticker_store_grid_item, stickerStorePage.products);
        this.storePage = stickerStorePage;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        StickerGridHolder stickerGridHolder;
        View view2;
        StickerStorePage stickerStorePage = this.storePage;
        // A new view is inflated and tagged only when there is none to recycle; a recycled view
        // already carries its holder.
        if (view == null) {
            view2 = LayoutInflater.from(stickerStorePage.context).inflate(R.layout.sticker_store_grid_item, viewGroup, false);
            StickerGridHolder stickerGridHolder2 = new StickerGridHolder(view2);
            view2.setTag(stickerGridHolder2);
            stickerGridHolder = stickerGridHolder2;
        } else {
            StickerGridHolder stickerGridHolder3 = (StickerGridHolder) view.getTag();
            view2 = view;
            stickerGridHolder = stickerGridHolder3;
        }
        // Reads from storePage.products rather than the adapter's own list, so the two must match
        // in size and order.
        StickerData product = (StickerData) stickerStorePage.products.get(i);
        stickerGridHolder.product = product;
        ClockLog.logInfo("StickerStorePage", "getViewInternal productName: " + product.extraText1 + " iamgeUri : " + product.getImageUri());
        com.bumptech.glide.Glide.with(StickerStorePage.contextOf(stickerStorePage)).load(product.getImageUri()).apply(StickerStorePage.requestOptionsOf(stickerStorePage)).into(stickerGridHolder.imageView);
        // Stores a store detail address built from the package name on the product, replacing its
        // image path on every bind.
        product.setImagePath("samsungapps://StickerProductDetail/" + product.getPackageName());
        String text = product.extraText1;
        TextView titleView = stickerGridHolder.titleView;
        titleView.setText(text);
        titleView.setSelected(true);
        // The price text is the free label for a zero price, and the product's extraText3
        // otherwise.
        stickerGridHolder.priceView.setText(StickerStorePage.getPriceText(stickerStorePage, product));
        stickerGridHolder.imageView.setContentDescription(product.extraText1);
        SemView.semSetHoverPopupType(stickerGridHolder.imageView, 1);
        return view2;
    }
}
