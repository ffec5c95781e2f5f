package app.aod.settings2;

import androidx.databinding.ObservableBoolean;

/**
 * State of the AOD routine action screen: whether the action turns AOD on. It is the model its
 * AodSwitchBinding binds too.
 */
public class AodViewModel extends app.obmefen.AodViewModel {
    public final ObservableBoolean aodEnabledLive = new ObservableBoolean();
}
