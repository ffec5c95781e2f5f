/*
 * Builds the page shown in place of a sticker grid for the solterex or aremoji source and feeds
 * its state into a data-binding object. The constructor records the network state, and createView
 * inflates the layout, creates the binding, sets isSolterex, viewModel and showImage, then calls
 * updateText for the label and button strings. updateText writes through binding, so it needs
 * createView to have run first. It can be called again later to refresh both texts from the
 * current solterex status.
 */
package app.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.ClockLog;
import app.util.LogLevel;

import binding.ContentBinding;
import binding.ContentBindingImpl;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;

/**
 * Page shown instead of a sticker grid for either the solterex or the aremoji source. It has no
 * sticker items, so bindItems ignores its argument.
 */
public final class EmojiStickerPage extends StickerPageItem {
    public final Context context;
    public final boolean solterex;
    /**
     * Null until createView runs; updateText writes fields through it, so calling updateText
     * earlier throws a NullPointerException.
     */
    public ContentBinding binding;
    /**
     * Read once in the constructor; nothing here refreshes it later, so the message and showImage
     * reflect the network state when the page was built.
     */
    public boolean networkDisconnected = false;
    /**
     * Last status read by updateText; it stays null on aremoji pages.
     */
    public String solterexStatus;

    public EmojiStickerPage(Context context, boolean solterex) {
        // The page id is exactly "solterex" or "aremoji", the names that StickerTypePredicate codes
        // 4 and 1 match.
        super(solterex ? "solterex" : "aremoji");
        this.context = context;
        this.solterex = solterex;
        // networkDisconnected is only evaluated for solterex pages. Aremoji pages keep false, so
        // their showImage is always false.
        if (solterex) {
            // The stored value is the negation, so true here means the page was built offline and
            // createView will set showImage.
            networkDisconnected = !com.bumptech.glide.d_2.isNetworkConnected(context);
        }
    }

    @Override
    public final View createView(ViewGroup parent, StickerItemClickListener clickListener) {
        // attachToRoot is false, so the caller adds the returned view to its parent.
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_emoji_page, parent, false);
        binding = new ContentBindingImpl(view);
        // Every cast in this method refers to the same binding object; the separate locals only
        // name each property step.
        ContentBindingImpl solterexBinding = (ContentBindingImpl) binding;
        solterexBinding.isSolterex = solterex;
        // Each property set marks its own dirty bit under the binding's lock, then notifies and
        // requests a rebind. The bit and property id go together: isSolterex uses 4/1, viewModel
        // 1/4, showImage 8/5, labelText 0x10/3 and buttonText 2/2.
        synchronized (solterexBinding) {
            solterexBinding.dirtyFlags |= 4L;
        }
        solterexBinding.notifyPropertyChanged(1);
        solterexBinding.requestRebind();
        ContentBindingImpl viewModelBinding = (ContentBindingImpl) binding;
        viewModelBinding.viewModel = this;
        synchronized (viewModelBinding) {
            viewModelBinding.dirtyFlags |= 1L;
        }
        viewModelBinding.notifyPropertyChanged(4);
        viewModelBinding.requestRebind();
        ContentBindingImpl showImageBinding = (ContentBindingImpl) binding;
        showImageBinding.showImage = networkDisconnected;
        synchronized (showImageBinding) {
            showImageBinding.dirtyFlags |= 8L;
        }
        showImageBinding.notifyPropertyChanged(5);
        showImageBinding.requestRebind();
        // Runs after the three properties above, once binding exists, so the text fields land on
        // the same binding.
        updateText();
        ClockLog.logWithLevel("StickerEmojiPage", "getPageView mIsNetworkDisconnected:" + networkDisconnected + " , mIsSolterex:" + solterex, LogLevel.IMPORTANT);
        return view;
    }

    @Override
    public final void bindItems(ArrayList<StickerData> stickerData) {
    }

    public final void updateText() {
        Resources resources;
        int aremojiButtonRes;
        int solterexButtonRes;
        // Placeholders that survive only when the solterex status matches neither handled case.
        String descStr = "description";
        String buttonStr = "button";
        if (solterex) {
            solterexStatus = com.bumptech.glide.e_2.getSolterexStatus(context);
            ClockLog.logDebug("StickerEmojiPage", "updateText mSolterexStatus:" + solterexStatus);
            switch (solterexStatus) {
                case "no_provider":
                    // For "no_provider", an offline page offers the network settings button; an
                    // online one offers the download message and button.
                    if (networkDisconnected) {
                        ClockLog.logWarn("StickerEmojiPage", "updateText - no network");
                        descStr = context.getResources().getString(R.string.no_network_msg);
                        resources = context.getResources();
                        solterexButtonRes = R.string.no_network_network_settings_button;
                    } else {
                        ClockLog.logWarn("StickerEmojiPage", "updateText - download");
                        descStr = context.getResources().getString(R.string.sticker_solterex_download_msg);
                        resources = context.getResources();
                        solterexButtonRes = R.string.sticker_solterex_download_button;
                    }
                    buttonStr = resources.getString(solterexButtonRes);
                    break;
                case "no_avatar":
                    ClockLog.logWarn("StickerEmojiPage", "updateText - login");
                    descStr = context.getResources().getString(R.string.sticker_solterex_open_msg);
                    resources = context.getResources();
                    solterexButtonRes = R.string.sticker_solterex_no_avatar_button;
                    buttonStr = resources.getString(solterexButtonRes);
                    break;
                default:
                    // "no_access" and any other status keep the placeholder texts
                    break;
            }
        } else {
            // Aremoji pages always get the same message and get-started button, whatever the
            // network state.
            descStr = context.getResources().getString(R.string.sticker_aremoji_msg);
            resources = context.getResources();
            aremojiButtonRes = R.string.sticker_aremoji_get_started_button;
            buttonStr = resources.getString(aremojiButtonRes);
        }
        ClockLog.logInfo("StickerEmojiPage", "updateText buttonStr:" + buttonStr + " , descStr:" + descStr);
        // Both texts are rewritten and a rebind is requested on each call.
        ContentBindingImpl labelBinding = (ContentBindingImpl) binding;
        labelBinding.labelText = descStr;
        synchronized (labelBinding) {
            labelBinding.dirtyFlags |= 0x10L;
        }
        labelBinding.notifyPropertyChanged(3);
        labelBinding.requestRebind();
        ContentBindingImpl buttonBinding = (ContentBindingImpl) binding;
        buttonBinding.buttonText = buttonStr;
        synchronized (buttonBinding) {
            buttonBinding.dirtyFlags |= 2L;
        }
        buttonBinding.notifyPropertyChanged(2);
        buttonBinding.requestRebind();
    }
}
