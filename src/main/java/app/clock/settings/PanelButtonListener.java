package app.clock.settings;

import android.view.View;

import com.samsung.android.app.aod.setting.ClockStyleSlidingPanel;

/**
 * Forwards clicks to the given ClockStyleSlidingPanel.
 */
public final class PanelButtonListener implements View.OnClickListener {
    public final int branch;

    public final ClockStyleSlidingPanel panel;

    public PanelButtonListener(ClockStyleSlidingPanel panel, int type) {
        this.branch = type;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Both branches toggle the panel, so the type value never changes the outcome.
        switch (branch) {
            case 0:
                ClockStyleSlidingPanel.togglePanel(panel);
                break;
            default:
                ClockStyleSlidingPanel.togglePanel(panel);
                break;
        }
    }
}
