/*
 * Click listener that passes every click to its SubClockPreviewController's callback.
 */
package app.clock.settings;

import android.view.View;

public final class SettingsClickHandler implements View.OnClickListener {

    public final int type;
    public final SubClockPreviewController container;

    public SettingsClickHandler(SubClockPreviewController clockContainer, int type) {
        this.type = type;
        this.container = clockContainer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The type only picks a switch case, and both cases make the same call. The callback is
        // read at click time, so a replaced callback takes effect.
        switch (this.type) {
            case 0:
                this.container.callback.onClick();
                return;
            default:
                this.container.callback.onClick();
                return;
        }
    }
}
