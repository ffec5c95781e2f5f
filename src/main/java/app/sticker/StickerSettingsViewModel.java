package app.sticker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.n0_2;

/**
 * Keeps the sticker model and the package list. repository is assigned by the fragment.
 */
public final class StickerSettingsViewModel extends n0_2 {
    public StickerModel repository;
    public final MutableLiveData stickerData = new MutableLiveData();

    public StickerSettingsViewModel() {
    }
}
