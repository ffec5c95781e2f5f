package app.sticker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the AOD sticker tray: the enabled sticker packages, the stickers of the shown package,
 * the history (recents) stickers and the store's top stickers, all loaded through stickerModel.
 */
public final class StickerTrayViewModel extends ViewModel {
    public StickerModel stickerModel;
    public final MutableLiveData stickerPackages = new MutableLiveData();
    public final MutableLiveData stickerData = new MutableLiveData();
    public final MutableLiveData historyStickers = new MutableLiveData();
    public final MutableLiveData topStickerData = new MutableLiveData();

    public StickerTrayViewModel() {
    }
}
