/*
 * Runs the clock page for the S View wallet cover, swapping a charging-info view with the battery
 * level and date views and passing cover events to a notification cover. onFinishInflate reads the
 * roaming flag, takes the shared BrariRioManager, builds a NotificationCover over the mini-cover
 * styled widget and shows the charging-and-battery container only when roaming. onAttachedToWindow
 * finds the views, sets start margins, inflates the charging layout into the roaming or common
 * container, restores the normal views and starts notification listening, which
 * onDetachedFromWindow stops. Showing the cover can start the manager's cover timer.
 */
package com.samsung.android.app.cover.ui.sviewcover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import app.notification.NotificationCover;

import battery.charge.BrariRioManager;
import battery.ui.BatteryLevelView;

import com.bumptech.glide.manager.l_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.cover.CoverState;
import com.samsung.android.uniform.widget.braririo.BrariRioView;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikClockPage;
import com.samsung.android.uniform.widget.notification.NotificationContainer;
import com.samsung.android.uniform.widget.notification.WidgetStyle;

import cover2.CoverStateListener;

public class SViewWalletCoverClockPageContainer extends AODWelvaVikClockPage implements CoverStateListener {
    public NotificationCover notificationCover;
    /**
     * Set once in onFinishInflate; picks the charging container, the charging view's roaming mode
     * and whether the charging-and-battery container is visible.
     */
    public boolean isRoaming = false;
    public BatteryLevelView batteryLevelView;
    public BrariRioView brariRioView;
    public ViewGroup dateBatteryContainer;
    public ViewGroup brariRioContainer;
    /**
     * Shared singleton from onFinishInflate; hideBrariRioView and onCoverVisibilityChanged
     * dereference it, so both need inflation to have run.
     */
    public BrariRioManager brariRioManager;
    public String tag = "SViewWalletCoverClockPageContainer";
    public CoverState coverState = new CoverState();
    /**
     * Given to brariRioView as its callback on every attach.
     */
    public final l_2 listener = new l_2(18, this);

    public SViewWalletCoverClockPageContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Unlike the stripe page, this hides the whole charging container and shows both the battery
     * level and the date views, each only if present, and in no mode does it stop early for a
     * missing view.
     */
    public final void hideBrariRioView() {
        ClockLog.i(this.tag, "hideBrariRioView: ", LogLevel.IMPORTANT);
        // Bit 0 of the flags is set while the charging info timer is running
        if (this.brariRioManager.hasBrariRioState() && (this.brariRioManager.timerState & 1) != 0) {
            ClockLog.i(this.tag, "hideBrariRioView: Timer is still working", LogLevel.IMPORTANT);
            return;
        }
        if (this.brariRioContainer != null) {
            this.brariRioContainer.setVisibility(View.GONE);
        }
        if (this.batteryLevelView != null) {
            this.batteryLevelView.setVisibility(View.VISIBLE);
            // Passes the base page's category field to the battery view each time it is shown.
            this.batteryLevelView.setCategory(this.category);
        }
        if (this.dateBatteryContainer != null) {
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
        // True only while the notification cover's popup is visible; false before
        // notificationCover is built.
        return this.notificationCover != null && this.notificationCover.coverAnimator.isPopupVisible();
    }

    @Override
    public final void onCoverStateChanged(CoverState coverState) {
        ClockLog.i(this.tag, "onCoverEvent: " + coverState, LogLevel.IMPORTANT);
        // Stored before forwarding, so the latest event is kept even without a notificationCover.
        this.coverState = coverState;
        if (this.notificationCover != null) {
            this.notificationCover.onCoverStateChanged(coverState);
        }
    }

    public Category getCategory() {
        // Given to notificationCover in onFinishInflate.
        return Category.S_VIEW_WALLET_COVER;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Appends the page key, which is only read once the page is attached.
        this.tag = "SViewWalletCoverClockPageContainer_" + getPageKey();
        this.dateBatteryContainer = findViewById(R.id.common_clock_side_clock_page_date_battery_container);
        ClockPackUtils.setStartMargin(this.dateBatteryContainer, getContext().getResources().getDimensionPixelOffset(R.dimen.s_view_wallet_cover_clock_margin_start));
        this.batteryLevelView = findViewById(R.id.common_battery_container);
        // Roaming uses the wallet-specific charging container with no margin change; non-roaming
        // uses the common container with the same start margin as the date view.
        if (this.isRoaming) {
            this.brariRioContainer = findViewById(R.id.s_view_wallet_cover_charging_info_container);
        } else {
            this.brariRioContainer = findViewById(R.id.common_clock_side_charging_info_container);
            ClockPackUtils.setStartMargin(this.brariRioContainer, getContext().getResources().getDimensionPixelOffset(R.dimen.s_view_wallet_cover_clock_margin_start));
        }
        if (this.brariRioContainer != null) {
            // Inflated once: the open-cover layout is picked by whether the cover is fully open at
            // the first attach.
            if (this.brariRioContainer.findViewById(R.id.common_charging_info_view_root) == null) {
                View.inflate(getContext(), ClockPackUtils.isCoverFullyOpen() ? R.layout.common_layout_charging_info_s_view_wallet_open_cover_clock : R.layout.common_layout_charging_info_s_view_wallet_cover_clock, this.brariRioContainer);
            }
            this.brariRioView = findViewById(R.id.common_charging_info_view_root);
            this.brariRioView.setCallback(this.listener);
            // Tells the charging view which mode was read at inflation.
            this.brariRioView.setRoamingMode(this.isRoaming);
        }
        // Runs after all lookups so that the views it hides or shows are already set.
        hideBrariRioView();
        // Paired with stopListening in onDetachedFromWindow.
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
        this.isRoaming = ClockPackUtils.isRoamingStateChecked(this.context);
        this.brariRioManager = BrariRioManager.INSTANCE;
        NotificationContainer notificationContainer = findViewById(R.id.notification_widget);
        // Styles the widget as a mini cover before NotificationCover wraps it.
        notificationContainer.applyUiType(WidgetStyle.MINI_COVER);
        this.notificationCover = new NotificationCover(getContext(), notificationContainer, 16);
        this.notificationCover.setCategory(getCategory());
        LinearLayout chargingAndBatteryContainer = findViewById(R.id.sview_wallet_cover_charging_and_battery_container);
        if (chargingAndBatteryContainer != null) {
            // Shown only when roaming; otherwise GONE, so it takes no layout space.
            chargingAndBatteryContainer.setVisibility(this.isRoaming ? View.VISIBLE : View.GONE);
        }
    }
}
