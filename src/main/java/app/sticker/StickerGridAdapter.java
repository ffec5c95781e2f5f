/*
 * Supplies grid cells for a StickerGridPage. getView reuses a recycled cell through the
 * StickerViewHolder kept in its tag, then loads the sticker with Glide. For "type_preset"
 * stickers, the digits in imagePath pick a bundled raw resource loaded with the page's
 * baseOptions; any other path is loaded directly with transformOptions. The page's bindItems
 * refills this adapter, and getView reads items from the page's current list.
 */
package app.sticker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.samsung.android.app.clockpack.R;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.bumptech.glide.signature.ObjectKey;

public final class StickerGridAdapter extends ArrayAdapter {
    public final StickerGridPage page;

    public StickerGridAdapter(StickerGridPage stickerGridPage) {
        // ArrayAdapter keeps this initial list object; bindItems later points page.stickers at a
        // new list but clears and refills this one with the same items, so the adapter's count
        // matches what getView reads.
        super(stickerGridPage.context, R.layout.sticker_grid_item, stickerGridPage.stickers);
        page = stickerGridPage;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        StickerGridPage stickerGridPage = page;
        StickerViewHolder stickerViewHolder;
        // A fresh cell gets a holder stored as its tag; a recycled cell reuses the holder from its
        // tag.
        if (view == null) {
            itemView = LayoutInflater.from(stickerGridPage.context).inflate(R.layout.sticker_grid_item, viewGroup, false);
            stickerViewHolder = new StickerViewHolder(itemView);
            itemView.setTag(stickerViewHolder);
        } else {
            itemView = view;
            stickerViewHolder = (StickerViewHolder) view.getTag();
        }
        StickerData stickerData = (StickerData) stickerGridPage.stickers.get(i);
        stickerViewHolder.stickerData = stickerData;
        ImageView imageView = stickerViewHolder.imageView;
        // Recycled cells may carry the previous sticker's background and scale type, so both are
        // reset; the preset branch sets its rounded background again.
        imageView.setBackground(null);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ClockLog.logInfo("StickerGridPage", "getViewInternal imageType : " + stickerViewHolder.stickerData.imageType + " , imagePath : " + stickerData.imagePath);
        String imageType = stickerViewHolder.stickerData.imageType;
        Context context = stickerGridPage.context;
        RequestBuilder requestBuilder;
        RequestOptions options;
        if ("type_preset".equals(imageType)) {
            // Preset stickers are bundled raw resources named preload_gif_<index>
            imageView.setBackgroundResource(R.drawable.settings_clockpack_sticker_rounded_rect);
            // Every digit in the path is kept, wherever it appears: "stickers/item_12.gif" gives
            // "12", and "a1b2" gives "12" too. No digits, or a number too large for int, makes
            // parseInt throw, and the cell returns without starting a load.
            String digits = stickerData.imagePath.replaceAll("[^\\d]", "");
            int index;
            try {
                index = Integer.parseInt(digits);
            } catch (NumberFormatException e) {
                ClockLog.logDebug("StickerGridPage", "getViewInternal, NumberFormatException");
                itemView.setContentDescription(stickerViewHolder.stickerData.contentDescription);
                return itemView;
            }
            ClockLog.logWithLevel("ClockPackSettingsUtils", CommonUtils.joinInt("getGifResourceId index : ", index), LogLevel.IMPORTANT);
            // Leading zeros vanish in the parse, so "007" names preload_gif_7.
            String resourceName = "preload_gif_" + index;
            int resourceId;
            try {
                // getIdentifier returns 0 when no such raw resource exists, which matches what the
                // catch below stores.
                resourceId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
            } catch (Exception e) {
                ClockLog.logWithLevel("ClockPackSettingsUtils", CommonUtils.joinObject("getGifResourceId exception : ", e), LogLevel.IMPORTANT);
                resourceId = 0;
            }
            ClockLog.logWithLevel("ClockPackSettingsUtils",
                    CommonUtils.joinTwoInts("getGifResourceId index : ", index, " resourceID =  ", resourceId), LogLevel.IMPORTANT);
            RequestManager requestManager = Glide.with(context);
            Integer resource = resourceId;
            RequestBuilder baseBuilder = requestManager.asDrawable();
            RequestBuilder resourceBuilder = baseBuilder.load(resource);
            // Resource loads are signed with the app version and the night-mode bits, so light and
            // dark mode get separate cache keys.
            requestBuilder = resourceBuilder.apply(new RequestOptions().signature(AndroidResourceSignature.obtain(context)));
            // Presets use the page's options unchanged; other paths use the copy whose disk cache
            // is disabled.
            options = stickerGridPage.baseOptions;
        } else {
            RequestManager requestManager = Glide.with(context);
            String imagePath = stickerData.imagePath;
            requestBuilder = requestManager.asDrawable().load(imagePath);
            options = stickerGridPage.transformOptions;
        }
        // Glide binds the request to the view, so a recycled view's earlier request is replaced by
        // this one.
        requestBuilder.apply(options).into(imageView);
        // The image gets a description only when one exists, while the cell always receives it,
        // possibly null.
        if (!TextUtils.isEmpty(stickerData.contentDescription)) {
            imageView.setContentDescription(stickerData.contentDescription);
        }
        itemView.setContentDescription(stickerViewHolder.stickerData.contentDescription);
        return itemView;
    }
}
