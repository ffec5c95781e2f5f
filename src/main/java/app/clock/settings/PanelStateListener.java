package app.clock.settings;

import app.util.ClockLog;
import app.util.LogLevel;
import app.panel.PanelState;

/**
 * Passes each panel state change to the activity's current settings container, if it has one, and
 * then stores the new state on the activity.
 */
public final class PanelStateListener implements app.aod.settings.PanelStateForwarder {
    public final ClockStyleSettingActivity container;

    public PanelStateListener(ClockStyleSettingActivity activity) {
        this.container = activity;
    }

    @Override
    public final void onPanelStateChanged(PanelState newPanelState) {
        ClockLog.logWithLevel("ClockPackSettingActivity", "onPanelStateChanged : " + newPanelState, LogLevel.IMPORTANT);
        ClockStyleSettingActivity activity = this.container;
        AbsClockSettingsContainer settingsContainer = activity.clockSettingsContainer;
        if (settingsContainer != null) {
            // The container is notified before activity.panelState is updated, so during
            // onSettingsEvent the activity still holds the previous state.
            settingsContainer.onSettingsEvent(newPanelState);
        }
        activity.panelState = newPanelState;
    }
}
