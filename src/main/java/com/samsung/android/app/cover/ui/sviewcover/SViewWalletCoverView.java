/*
 * Inflates the S View wallet cover's face-widget container into its base container, using the
 * open-cover layout when the cover is fully open at inflation time, and forwards cover visibility
 * changes to that container.
 */
package com.samsung.android.app.cover.ui.sviewcover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;

import cover.faceview.CoverViewBase;
import cover.faceview.WelvaVikContainerBase;

public class SViewWalletCoverView extends CoverViewBase {
    /**
     * Found in onFinishInflate and receives the chosen face-widget layout.
     */
    public ViewGroup baseContainer;

    public SViewWalletCoverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.baseContainer = findViewById(R.id.s_view_wallet_cover_base_container);
        LayoutInflater from;
        int i;
        // Checked only once, here, so the chosen layout stays in place if the cover state later
        // changes.
        if (ClockPackUtils.isCoverFullyOpen()) {
            from = LayoutInflater.from(this.context);
            i = R.layout.s_view_wallet_open_cover_layout_face_widget_container;
        } else {
            from = LayoutInflater.from(this.context);
            i = R.layout.s_view_wallet_cover_layout_face_widget_container;
        }
        from.inflate(i, this.baseContainer);
        this.containerView = this.baseContainer.findViewById(R.id.cover_face_widget_container);
        // Face widgets start hidden; unlike the stripe cover view, no refresh follows here.
        hideFaceWidgets();
    }

    @Override
    public final void setCoverUiVisibility(boolean isShow) {
        super.setCoverUiVisibility(isShow);
        // Relies on onFinishInflate having set containerView.
        this.containerView.onCoverVisibilityChanged(isShow);
    }
}
