/*
 * Shows one package's stickers in a four-column grid backed by a StickerGridAdapter. The
 * constructor derives a no-disk-cache copy of the given options and checks whether the AREmoji
 * package is installed and enabled. createView builds the grid with an empty-state view, and
 * bindItems swaps in new sticker data. bindItems skips the refresh for avatar-sticker pages when
 * AREmoji is available and the items match.
 */
package app.sticker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import app.util.ClockLog;
import app.util.LogLevel;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

public final class StickerGridPage extends StickerPageItem {
    public final StickerGridAdapter adapter;
    /**
     * False both when the AREmoji package is missing and when it is installed but disabled.
     */
    public final boolean aremojiInstalled;
    public final RequestOptions baseOptions;
    public final Context context;
    /**
     * True only for ids starting with "avatarsticker"; a null id gives false.
     */
    public final boolean avatarSticker;
    public GridView gridView;
    public ArrayList<StickerData> stickers = new ArrayList<>();
    public final RequestOptions transformOptions;

    public StickerGridPage(Context context, String id, RequestOptions options) {
        super(id);
        boolean aremojiInstalled = true;
        this.context = context;
        baseOptions = options;
        // The clone leaves the caller's options untouched; only this copy skips the disk cache.
        this.transformOptions = (RequestOptions) ((RequestOptions) options.clone()).diskCacheStrategy(DiskCacheStrategy.NONE);
        avatarSticker = (id != null && id.startsWith("avatarsticker"));

        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, handled
            // below as not installed.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.samsung.android.aremoji", 0);

            ClockLog.logInfo("StickerUtils", "AREmoji info " + applicationInfo.enabled);

            if (!applicationInfo.enabled) {
                aremojiInstalled = false;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            ClockLog.logDebug("StickerUtils", "AREmoji pacakge is not installed. " + e.toString());
            aremojiInstalled = false;
        }
        this.aremojiInstalled = aremojiInstalled;
        // Created last because the adapter's constructor reads context and stickers from this
        // page.
        adapter = new StickerGridAdapter(this);
    }

    @Override
    public final View createView(ViewGroup parent, StickerItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_grid_page, parent, false);
        GridView gridView = this.gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setNumColumns(4);
        gridView.setNextFocusDownId(R.id.viewpager_indicator_bar);
        gridView.setScrollBarStyle(33554432);
        gridView.setOnItemClickListener(listener);
        gridView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        gridView.setAdapter(adapter);
        View emptyView = view.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);
        ((ImageView) emptyView.findViewById(R.id.sticker_image)).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.tv_no_stickers).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.bt_network_settings).setVisibility(View.GONE);
        // Once set, GridView shows this view instead of the grid whenever the adapter is empty;
        // its network settings button stays hidden here.
        gridView.setEmptyView(emptyView);
        this.gridView.setTransitionGroup(true);
        return view;
    }

    @Override
    public final void bindItems(ArrayList<StickerData> gridData) {
        int i;
        ClockLog.logWithLevel("StickerGridPage", "setStickerData gridData.size() : " + gridData.size(), LogLevel.IMPORTANT);
        // Only avatar-sticker pages with AREmoji available may skip. For example, old and new
        // lists with three items whose type, path and original id match pairwise leave the adapter
        // untouched.
        if (aremojiInstalled && avatarSticker) {
            if (stickers.size() == gridData.size()) {
                int position = 0;
                while (true) {
                    if (position >= gridData.size()) {
                        // i is 1 only when every position matched; a size difference or any
                        // mismatch sets 0.
                        i = 1;
                        break;
                    } else if (!TextUtils.equals(stickers.get(position).imageType, gridData.get(position).imageType) || !TextUtils.equals(stickers.get(position).imagePath, gridData.get(position).imagePath) || stickers.get(position).originalImageId != gridData.get(position).originalImageId) {
                        i = 0;
                        break;
                    } else {
                        position++;
                    }
                }
            } else {
                i = 0;
            }
            if (i != 0) {
                return;
            }
        }
        // The page now reads the new list, and the adapter's own list is refilled below.
        stickers = gridData;
        StickerGridAdapter stickerGridAdapter = adapter;
        // Notification is off so clear does not trigger a redraw of an empty grid; addAll then
        // notifies once with notification back on.
        stickerGridAdapter.setNotifyOnChange(false);
        stickerGridAdapter.clear();
        stickerGridAdapter.setNotifyOnChange(true);
        stickerGridAdapter.addAll(gridData);
    }
}
