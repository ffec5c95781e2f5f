/*
 * A LinearLayout that shows the view inflated from the last RemoteViews passed to
 * setAdditionalInfoView, replacing any view it added before.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

public class WelvaVikAdditionalInfoView extends LinearLayout {
    public View mAdditionalInfoView;
    public RemoteViews mRemoteViews;

    public WelvaVikAdditionalInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public void setAdditionalInfoView(RemoteViews remoteViews) {
        // With no old view and nothing new there is nothing to do; otherwise the old view is
        // removed first so replacements never pile up.
        if (this.mAdditionalInfoView == null && remoteViews == null) {
            return;
        }
        if (this.mAdditionalInfoView != null) {
            removeView(this.mAdditionalInfoView);
        }
        if (remoteViews != null) {
            this.mAdditionalInfoView = remoteViews.apply(getContext(), null);
            addView(this.mAdditionalInfoView);
        } else {
            this.mAdditionalInfoView = null;
        }
        this.mRemoteViews = remoteViews;
    }
}
