package app.aod.settings2;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

/**
 * State of the AOD routine action screen: whether the action turns AOD on.
 */
public class AodViewModel extends ViewModel {
    public final ObservableBoolean aodEnabledLive = new ObservableBoolean();
}
