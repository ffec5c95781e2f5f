package app.aod.settings;

import app.panel.PanelState;

/**
 * Told by the clock-style sliding panel each time its state changes.
 */
public interface PanelStateForwarder {
    void onPanelStateChanged(PanelState state);
}
