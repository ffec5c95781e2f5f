/*
 * Click handler for the dashboard setting texts. createView attaches type 0 to the setting text
 * and type 1 to the AOD setting text, and both types call openSettings on the binder's view model.
 */
package com.samsung.android.app.welvavik.dash;

import android.view.View;

import db.ShapeClipData;

public final class SettingClickListener implements View.OnClickListener {
    public final int type;
    public final ShapeClipData binder;

    public SettingClickListener(ShapeClipData shapeClipData, int type) {
        this.type = type;
        this.binder = shapeClipData;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ShapeClipData shapeClipData = this.binder;
        switch (type) {
            case 0:
                shapeClipData.viewModel.openSettings();
                return;
            default:
                shapeClipData.viewModel.openSettings();
                return;
        }
    }
}
