package aod.settings2;

import android.view.View;

import app.clock.TypedDelegate;

/**
 * The About screen's update button after a check: kind 0 when a new version was found, kind 1 to
 * retry after a network failure. Both start the manual check, whose result opens the store page
 * when an update is there.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final TypedDelegate delegate;
    public final int kind;

    public UpdateClickListener(TypedDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((AboutSettingBase) delegate.target).showUpdateDialog();
    }
}
