/*
 * Provides the store tab of the sticker tray. Its view holds a top sticker grid, a more button, a
 * progress layout and an empty view with a network settings button. createView inflates and wires
 * these views; until it has run, the state methods do nothing because progressLayout is null.
 * onDetached switches the page into its loading state. onPositionChanged leaves that state,
 * showing either the grid or the empty view depending on the count it is given. bindItems feeds
 * new products to the grid adapter.
 */
package app.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;

import com.bumptech.glide.request.RequestOptions;
import app.util.ClockLog;

import java.util.ArrayList;

public final class StickerStorePage extends StickerPageItem {
    public final Context context;
    public final StickerStoreGridAdapter gridAdapter;
    public LinearLayout topLayout;
    public GridView gridView;
    public ImageButton moreButton;
    public LinearLayout progressLayout;
    public View emptyView;
    public TextView emptyText;
    public Button networkButton;
    public final RequestOptions requestOptions;
    public final boolean showNetworkSettings;
    public ArrayList products = new ArrayList();

    public StickerStorePage(Context context2, RequestOptions requestOptions) {
        super("store");
        this.context = context2;
        this.requestOptions = requestOptions;
        this.gridAdapter = new StickerStoreGridAdapter(this);
        // Network availability is checked only once here, so a later change in connection does not
        // change whether the network button is shown.
        this.showNetworkSettings = !com.bumptech.glide.d_2.isNetworkConnected(context2);
    }

    /**
     * Static accessors the grid adapter uses to reach the context and the Glide request options.
     */
    public static Context contextOf(StickerStorePage stickerStorePage) {
        return stickerStorePage.context;
    }

    public static RequestOptions requestOptionsOf(StickerStorePage stickerStorePage) {
        return stickerStorePage.requestOptions;
    }

    @Override
    public final View createView(ViewGroup viewGroup, StickerItemClickListener stickerItemClickListener) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.sticker_store_page, viewGroup, false);
        this.topLayout = inflate.findViewById(R.id.top_sticker_layout);
        this.gridView = inflate.findViewById(R.id.gridView);
        this.gridView.setNumColumns(4);
        this.gridView.setScrollBarStyle(33554432);
        this.gridView.setOnItemClickListener(new StickerItemClickListener(1, this));
        this.moreButton = inflate.findViewById(R.id.more_store_button);
        this.moreButton.setOnClickListener(new StoreButtonListener(this, 1));
        this.moreButton.setNextFocusDownId(R.id.gridView);
        this.progressLayout = inflate.findViewById(R.id.progress_layout);
        this.emptyView = inflate.findViewById(R.id.empty_view);
        this.emptyText = this.emptyView.findViewById(R.id.tv_no_content_desc);
        // The empty text's layout params are cast to LinearLayout params, so its parent must be a
        // LinearLayout; its margins are then cleared.
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) this.emptyText.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        this.emptyText.setLayoutParams(layoutParams);
        this.networkButton = this.emptyView.findViewById(R.id.bt_network_settings);
        // Sets focus order: down from the more button goes to the grid, and down from the network
        // button goes to the indicator bar.
        this.networkButton.setNextFocusDownId(R.id.viewpager_indicator_bar);
        this.gridView.setAdapter(this.gridAdapter);
        return inflate;
    }

    @Override
    public final void bindItems(ArrayList arrayList) {
        this.products = arrayList;
        // Clearing with notification off and adding with it on makes the grid refresh once, after
        // the new products are already in place.
        this.gridAdapter.setNotifyOnChange(false);
        this.gridAdapter.clear();
        this.gridAdapter.setNotifyOnChange(true);
        this.gridAdapter.addAll(products);
    }

    @Override
    public final void onDetached() {
        ClockLog.logInfo("StickerStorePage", "showStoreProgressView mStoreProgressLayout : " + progressLayout);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPositionChanged(int i) {
        ClockLog.logInfo("StickerStorePage", "showStoreTopStickerView contentSize : " + i);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
            // A count of 0 shows the empty view with its image and no-stickers text hidden. The
            // network text and button appear only if there was no connection at construction, and
            // the button then gets a StoreButtonListener of kind 0.
            if (i == 0) {
                topLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.sticker_image).setVisibility(View.GONE);
                emptyView.findViewById(R.id.tv_no_stickers).setVisibility(View.GONE);
                if (showNetworkSettings) {
                    emptyText.setVisibility(View.VISIBLE);
                    networkButton.setVisibility(View.VISIBLE);
                    networkButton.setOnClickListener(new StoreButtonListener(this, 0));
                } else {
                    networkButton.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                networkButton.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                topLayout.invalidate();
            }
        }
    }

    /**
     * Returns the free-price string only when extraText2 is exactly 0.00 or 0.0; e.g. 0.00 gives
     * the free label, while 1.99 or 0 return extraText3 unchanged.
     */
    public static String getPriceText(StickerStorePage stickerStorePage, StickerData stickerData) {
        if (!TextUtils.isEmpty(stickerData.extraText2) && ("0.00".equals(stickerData.extraText2) || "0.0".equals(stickerData.extraText2))) {
            return stickerStorePage.context.getString(R.string.sticker_price_free);
        }
        return stickerData.extraText3;
    }
}
