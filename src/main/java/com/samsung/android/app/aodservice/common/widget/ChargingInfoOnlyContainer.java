package com.samsung.android.app.aodservice.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.clock.TypedDelegate;

import callback.ModListener;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.widget.braririo.BrariRioView;

import timer.CountdownTimer;

/**
 * The always-on bottom area that shows only the charging info. MODManager builds it and hands it
 * to the host; its charging view reports show and hide through a type 7 TypedDelegate, which
 * passes them to the listener set here.
 */
public class ChargingInfoOnlyContainer extends FrameLayout {
    public ModListener chargingListener;
    public CountdownTimer countdownTimer;
    public final BrariRioView brariRioView;

    public ChargingInfoOnlyContainer(Context context) {
        super(context);
        View.inflate(context, R.layout.common_layout_charging_info_only_container, this);
        this.brariRioView = findViewById(R.id.common_charging_info_view_root);
        ((FrameLayout.LayoutParams) this.brariRioView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        this.brariRioView.setCallback(new TypedDelegate(7, this));
    }

    public void setAODBrariRioOnlyContainerListener(ModListener listener) {
        this.chargingListener = listener;
    }
}
