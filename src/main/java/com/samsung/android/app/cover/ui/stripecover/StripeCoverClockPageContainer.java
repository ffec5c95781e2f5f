/*
 * Runs a clock page for the stripe cover that switches between a charging-info view and the date
 * or battery views, and passes cover events on to a notification cover. onFinishInflate reads the
 * roaming flag, takes the shared BrariRioManager and wraps the notification widget in a
 * NotificationCover. onAttachedToWindow then finds the date, battery and charging views, inflates
 * the charging layout on first attach, restores the normal views through hideBrariRioView and
 * starts notification listening, which onDetachedFromWindow stops. Cover state events are stored
 * and forwarded, and showing the cover can start the manager's cover timer.
 */
package com.samsung.android.app.cover.ui.stripecover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import app.clock.TypedDelegate;
import app.notification.NotificationCover;

import battery.charge.BrariRioManager;

import cover2.CoverStateListener;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.cover.CoverState;
import com.samsung.android.uniform.widget.battery.ClockBatteryInfoView;
import com.samsung.android.uniform.widget.braririo.BrariRioView;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikClockPage;
import com.samsung.android.uniform.widget.notification.NotificationContainer;
import com.samsung.android.uniform.widget.notification.WidgetStyle;

public class StripeCoverClockPageContainer extends AODWelvaVikClockPage implements CoverStateListener {
    public ViewGroup dateBatteryContainer;
    public NotificationCover notificationCover;
    public ClockBatteryInfoView batteryInfoView;
    /**
     * Log tag; onAttachedToWindow replaces it with the same text plus an underscore and the page
     * key.
     */
    public String tag = "StripeCoverClockPageContainer";
    /**
     * Set once in onFinishInflate; picks whether hideBrariRioView restores batteryInfoView
     * (roaming) or dateBatteryContainer (not roaming).
     */
    public boolean isRoaming = false;
    /**
     * Holds the last event from onCoverStateChanged, or a fresh CoverState before any event
     * arrives.
     */
    public CoverState coverState = new CoverState();
    /**
     * Given to brariRioView as its callback each time the page attaches.
     */
    public final TypedDelegate listener = new TypedDelegate(8, this);
    public BrariRioView brariRioView;
    public ViewGroup brariRioContainer;
    /**
     * Shared singleton assigned in onFinishInflate; the methods below use it without a null check,
     * so they must not run before inflation finishes.
     */
    public BrariRioManager brariRioManager;

    public StripeCoverClockPageContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Leaves every view as it is while the manager has a charging state and its timer bit is set;
     * otherwise it hides the charging view and shows the battery view for the current mode.
     */
    public final void hideBrariRioView() {
        ClockLog.i(this.tag, "hideBrariRioView: ", LogLevel.IMPORTANT);
        // Bit 0 of the flags is set while the charging info timer is running
        if (this.brariRioManager.hasBrariRioState() && (this.brariRioManager.timerState & 1) != 0) {
            ClockLog.i(this.tag, "hideBrariRioView: Timer is still working", LogLevel.IMPORTANT);
            return;
        }
        if (this.brariRioView != null) {
            this.brariRioView.setVisibility(View.GONE);
        }
        // Returns early when the view for the current mode is missing, e.g. roaming with no
        // common_battery_container hides the charging view and shows nothing in its place.
        if (this.isRoaming ? this.batteryInfoView == null : this.dateBatteryContainer == null) {
            return;
        }
        if (this.isRoaming) {
            this.batteryInfoView.setVisibility(View.VISIBLE);
        } else {
            this.dateBatteryContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCoverVisibilityChanged(boolean isShow) {
        ClockLog.i(this.tag, "onChangeCoverUIVisibility: isShow = " + isShow, LogLevel.IMPORTANT);
        if (isShow && !this.brariRioManager.isBatteryAndRemainTime()) {
            this.brariRioManager.startCoverTimer();
        }
    }

    @Override
    public final boolean isCoverClosed() {
        // Counts the cover as closed while the notification cover's popup is visible; false before
        // onFinishInflate has built notificationCover.
        return this.notificationCover != null && this.notificationCover.coverAnimator.isPopupVisible();
    }

    @Override
    public final void onCoverStateChanged(CoverState coverState) {
        ClockLog.i(this.tag, "onCoverEvent: " + coverState, LogLevel.IMPORTANT);
        // Stored before forwarding, so coverState keeps the latest event even when
        // notificationCover is null.
        this.coverState = coverState;
        if (this.notificationCover != null) {
            this.notificationCover.onCoverStateChanged(coverState);
        }
    }

    public Category getCategory() {
        // Passed to notificationCover in onFinishInflate.
        return Category.STRIPE_COVER;
    }

    @Override
    public int getClockContainerId() {
        // Points the base page at the stripe-cover side top drawing container for the clock.
        return R.id.common_clock_side_top_drawing_container;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getPageKey is read here rather than in the constructor, so the tag only carries the key
        // once the page is attached.
        this.tag = "StripeCoverClockPageContainer_" + getPageKey();
        this.dateBatteryContainer = findViewById(R.id.common_clock_side_clock_page_date_battery_container);
        this.batteryInfoView = findViewById(R.id.common_battery_container);
        this.brariRioContainer = findViewById(R.id.common_clock_side_charging_info_container);
        if (this.brariRioContainer != null) {
            // The charging layout must be inflated into the container before its root view can be
            // found. Without the container, brariRioView stays null.
            if (this.brariRioContainer.findViewById(R.id.common_charging_info_view_root) == null) {
                View.inflate(getContext(), R.layout.common_layout_charging_info_stripe_cover, this.brariRioContainer);
            }
            this.brariRioView = findViewById(R.id.common_charging_info_view_root);
            // Set on every attach, including when the layout was inflated on an earlier attach.
            this.brariRioView.setCallback(this.listener);
        }
        // Runs after the lookups so the views to hide or show are set. brariRioManager comes
        // from onFinishInflate, which precedes attach.
        hideBrariRioView();
        // Pairs with stopListening in onDetachedFromWindow; notificationCover must already exist
        // from onFinishInflate.
        this.notificationCover.startListening();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.notificationCover.stopListening();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Uses the context field from the base page; the padding and direction checks below read
        // it.
        Context context = this.context;
        this.isRoaming = ClockPackUtils.isRoamingStateChecked(context);
        this.brariRioManager = BrariRioManager.INSTANCE;
        NotificationContainer notificationContainer = findViewById(R.id.notification_widget);
        // The widget gets the stripe-cover style before NotificationCover wraps it.
        notificationContainer.applyUiType(WidgetStyle.STRIPE_COVER);
        this.notificationCover = new NotificationCover(getContext(), notificationContainer, 15);
        this.notificationCover.setCategory(getCategory());
        ViewGroup viewGroup = findViewById(R.id.stripe_cover_page_touch_container);
        // Pebble stripe covers keep their padding. On other covers the gap goes at the bottom for
        // left-to-right text and at the top otherwise, e.g. a 20 px gap on a right-to-left cover
        // gives padding (0, 20, 0, 0).
        if (!ClockPackUtils.isPebbleStripeCover) {
            // The cast drops the fraction, so a 12.7 px dimension becomes 12.
            int dimension = (int) getResources().getDimension(R.dimen.stripe_cover_page_touching_moving_height_gap);
            if (ClockPackUtils.isCoverTextDirectionLtr(context)) {
                viewGroup.setPadding(0, 0, 0, dimension);
            } else {
                viewGroup.setPadding(0, dimension, 0, 0);
            }
        }
    }
}
