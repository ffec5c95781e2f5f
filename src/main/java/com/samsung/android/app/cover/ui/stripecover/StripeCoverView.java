/*
 * Inflates the stripe cover's face-widget container, pebble or regular, into its base container
 * and sizes the widget pager to fit the cover. onFinishInflate picks the layout, stores the
 * inflated cover_face_widget_container as containerView, then hides and refreshes the face
 * widgets. onAttachedToWindow re-lays out the base container and sets the pager width, and
 * setCoverUiVisibility forwards visibility changes to containerView.
 */
package com.samsung.android.app.cover.ui.stripecover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;

import cover.faceview.CoverViewBase;
import cover.faceview.WelvaVikContainerBase;

public class StripeCoverView extends CoverViewBase {
    /**
     * Found in onFinishInflate and receives the face-widget layout; when null, the attach-time
     * layout step is skipped.
     */
    public ViewGroup baseContainer;

    public StripeCoverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.baseContainer != null) {
            ClockPackUtils.updateStripeCoverLayout(this.baseContainer);
            ViewPager pager = this.baseContainer.findViewById(R.id.stripe_cover_face_widget_view_pager);
            if (pager != null) {
                int i;
                // On a canvas cover the amount taken off ends up as the start margin scaled by the
                // screen density rate; otherwise nothing is taken off. For example, a 400 px cover
                // with a 24 px scaled margin gives a 376 px pager.
                if (ClockPackUtils.isCanvasCover) {
                    i = ClockPackUtils.windowMinSize - ClockPackUtils.visibleCoverRect.right;
                    if (ClockPackUtils.isCanvasCover) {
                        Context context = this.context;
                        i = ClockPackUtils.scaleDimensionPixel(context, R.dimen.stripe_cover_container_start_margin, ClockPackUtils.getScreenDensityRateBaseDefault(context));
                    }
                } else {
                    i = 0;
                }
                ClockPackUtils.setWidth(pager, ClockPackUtils.coverRectWidth - i);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.baseContainer = findViewById(R.id.stripe_cover_base_container);
        LayoutInflater from;
        int i;
        if (ClockPackUtils.isPebbleStripeCover) {
            from = LayoutInflater.from(this.context);
            i = R.layout.pebble_stripe_cover_layout_face_widget_container;
        } else {
            from = LayoutInflater.from(this.context);
            i = R.layout.stripe_cover_layout_face_widget_container;
        }
        // Attaches the chosen layout into baseContainer, so containerView can be found inside it
        // on the next line.
        from.inflate(i, this.baseContainer);
        this.containerView = this.baseContainer.findViewById(R.id.cover_face_widget_container);
        // Hides the face widgets first, then refreshes them, once the container exists.
        hideFaceWidgets();
        refreshFaceWidgets();
    }

    @Override
    public final void setCoverUiVisibility(boolean isShow) {
        super.setCoverUiVisibility(isShow);
        // containerView is set in onFinishInflate, so this relies on inflation
        // having finished.
        this.containerView.onCoverVisibilityChanged(isShow);
    }
}
