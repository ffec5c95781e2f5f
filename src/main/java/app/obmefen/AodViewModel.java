package app.obmefen;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the AOD switch screen: whether AOD is on, and whether the music option is offered.
 */
public class AodViewModel extends ViewModel {
    public final MutableLiveData<Boolean> isAodEnabled = new MutableLiveData<>();
    public boolean isSupported;
}
