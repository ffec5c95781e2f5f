/*
 * Holds the sticker model and the LiveData of package lists that the settings fragment fills and
 * observes.
 */
package app.sticker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StickerSettingsViewModel extends ViewModel {
    public StickerModel repository;
    public final MutableLiveData stickerData = new MutableLiveData();

    public StickerSettingsViewModel() {
    }
}
