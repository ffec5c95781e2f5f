/*
 * Base FrameLayout that shows charging info as a battery meter, a remaining-time text and an
 * indication text. On attach it registers a BrariRioHolder with the BrariRioManager singleton and
 * pushes the current battery status, which reaches updateContents. updateContents picks between
 * updateBatteryInfo and updateDetailContents. firstUpdate decides whether visibility changes
 * happen at once or through a 100 ms fade. The charging_info wake lock is taken in initialize, its
 * timeout is set through logShowDelay, and it is handed to each fade's listener.
 */
package com.samsung.android.uniform.widget.braririo;

import util.StringUtils;

import android.content.Context;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import anim.CustomInterpolator;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import app.clock.widget.WakeLockManager;

import app.messages.MessageHandler;

import com.samsung.android.app.clockpack.R;

import battery.charge.BrariRio;
import battery.charge.BrariRioCallback;
import battery.charge.BrariRioHolder;
import battery.charge.BrariRioManager;
import battery.charge.HideAnimatorListener;
import battery.ui.BatteryLevelView;

import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.concurrent.CopyOnWriteArrayList;

public class BrariRioView extends FrameLayout {
    public FrameLayout brariRioHolder;
    /**
     * Battery state read by updateBatteryInfo and subclasses. It starts as a fresh BrariRio and is
     * separate from the argument given to updateContents.
     */
    public BrariRio brariRio = new BrariRio();
    public BrariRioCallback callback;
    public BatteryLevelView batteryInfoContainer;
    public int fullyChargedColor;
    public int chargeColor;
    public int infoColor;
    /**
     * True on creation and reset on each attach. Each update that shows content clears it, so only
     * the first update after attach skips the fade.
     */
    public boolean firstUpdate = true;
    public PowerManager.WakeLock wakeLock;
    public BrariRioHolder chargingListener;
    /**
     * Gate for the battery meter: setBatteryInfoVisible shows it only while this is true.
     */
    public boolean batteryInfoEnabled = true;
    public TextView remainingTimeText;
    public TextView indicationText;
    public final MessageHandler messageHandler = new MessageHandler(19, this);

    public BrariRioView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    /**
     * The timeout is 500 ms more than delay, so 500 gives 1000 ms and 5000 gives 5500 ms, keyed by
     * charging_info.
     */
    public static void logShowDelay(long delay) {
        long timeOut = 500 + delay;
        WakeLockManager.acquireIfExists("charging_info", timeOut, "Charging Info is showing, delay by " + delay);
    }

    /**
     * Does nothing unless high text contrast is on. Past that return the alpha is always 0.8f, and
     * each non-null view also gets infoColor.
     */
    public final void applyTextStyle(TextView... views) {
        boolean isOverlayTextSupported = ClockPackUtils.isHighTextContrastEnabled(getContext());
        if (!isOverlayTextSupported) {
            return;
        }
        float alpha = isOverlayTextSupported ? 0.8f : 1.0f;
        for (TextView textView : views) {
            if (textView != null) {
                textView.setAlpha(alpha);
                textView.setTextColor(this.infoColor);
            }
        }
    }

    /**
     * Runs from onFinishInflate, so the child views must already be inflated. Subclasses override
     * it and call super first.
     */
    public void initialize(Context context) {
        this.brariRioHolder = findViewById(R.id.common_charging_info_holder);
        this.batteryInfoContainer = findViewById(R.id.common_charging_battery_info_container);
        this.indicationText = findViewById(R.id.common_charging_indication_text);
        this.remainingTimeText = findViewById(R.id.common_charging_info_remaining_time_text_view);
        this.chargeColor = context.getColor(R.color.common_battery_meter_charge_color);
        this.fullyChargedColor = context.getColor(R.color.common_battery_meter_fully_charged_color);
        this.infoColor = context.getColor(R.color.common_battery_info_color);
        WakeLockManager.getInstance();
        Context context2 = getContext();
        // This wake lock is passed to every HideAnimatorListener made by setContentVisible.
        this.wakeLock = WakeLockManager.getOrCreateWakeLock(context2, "charging_info");
    }

    /**
     * The meter ends up shown only if both visible and batteryInfoEnabled are true. For example,
     * visible true with the flag off gives GONE.
     */
    public final void setBatteryInfoVisible(boolean visible, boolean animated) {
        if (this.batteryInfoContainer == null) {
            return;
        }
        if (!animated) {
            this.batteryInfoContainer.setVisibility((!visible || !this.batteryInfoEnabled) ? View.GONE : View.VISIBLE);
            return;
        }
        setContentVisible(this.batteryInfoContainer, visible && this.batteryInfoEnabled);
    }

    /**
     * When fully charged or protected, the text is the charging text. The fully-charged color is
     * used only for level 100 with no protect mode and type 0; all other cases get the charge
     * color.
     */
    public void updateBatteryInfo() {
        logShowDelay(500);
        String chargingText;
        if (this.brariRio.isFullyChargedOrProtected()) {
            chargingText = BrariRioManager.INSTANCE.getChargingText(getContext(), true);
            if (!this.brariRio.batteryProtectMode && this.brariRio.batteryLevel == 100 && this.brariRio.protectModeType == 0) {
                this.batteryInfoContainer.onLevelChanged(this.fullyChargedColor);
            } else {
                this.batteryInfoContainer.onLevelChanged(this.chargeColor);
            }
        } else {
            BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
            Context context = getContext();
            chargingText = brariRioManager.getRemainingTimeText(context);
            this.batteryInfoContainer.onLevelChanged(this.chargeColor);
        }
        this.remainingTimeText.setText(chargingText);
        applyTextStyle(this.indicationText, this.remainingTimeText, this.batteryInfoContainer.getBatteryTextView());
        if (this.callback != null) {
            this.callback.onShow();
        }
        // An empty text hides the remaining-time view instead of showing a blank line.
        boolean hideRemainingTime = chargingText.length() == 0;
        if (this.firstUpdate) {
            setBatteryInfoVisible(true, false);
            this.indicationText.setVisibility(View.GONE);
            if (hideRemainingTime) {
                this.remainingTimeText.setVisibility(View.GONE);
            } else {
                this.remainingTimeText.setVisibility(View.VISIBLE);
            }
        } else {
            setBatteryInfoVisible(true, true);
            setContentVisible(this.indicationText, false);
            setContentVisible(this.remainingTimeText, !hideRemainingTime);
        }
        // The indication text is hidden in both branches, so its text is cleared.
        this.indicationText.setText(null);
        this.firstUpdate = false;
    }

    /**
     * Fades the holder in; it returns early if the holder is already VISIBLE.
     */
    public void showHolder() {
        setContentVisible(this.brariRioHolder, true);
    }

    /**
     * Shows the indication and remaining-time texts and hides the meter, keeping the wake lock for
     * 5500 ms. The remaining-time view is shown even when its text is empty.
     */
    public final void updateDetailContents() {
        logShowDelay(5000);
        TextView textView = this.indicationText;
        BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
        Context context = getContext();
        textView.setText(brariRioManager.getChargingText(context, true));
        Context context2 = getContext();
        String remainingTime = brariRioManager.getRemainingTimeText(context2);
        this.remainingTimeText.setText(remainingTime);
        applyTextStyle(this.indicationText, this.remainingTimeText, this.batteryInfoContainer.getBatteryTextView());
        if (this.callback != null) {
            this.callback.onShow();
        }
        if (this.firstUpdate) {
            this.indicationText.setVisibility(View.VISIBLE);
            setBatteryInfoVisible(false, false);
            this.remainingTimeText.setVisibility(View.VISIBLE);
        } else {
            setContentVisible(this.indicationText, true);
            setContentVisible(this.batteryInfoContainer, false);
            setContentVisible(this.remainingTimeText, true);
        }
        this.firstUpdate = false;
    }

    /**
     * Fades a view in or out over 100 ms. A null view, or one already at the target, is left
     * alone.
     */
    public final void setContentVisible(View contentContainer, boolean shown) {
        if (contentContainer == null) {
            return;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so an INVISIBLE view never matches and is always
        // animated.
        int visibility = shown ? 0 : 8;
        if (contentContainer.getVisibility() == visibility) {
            ClockLog.logDebug("BrariRioView", "updateContentVisibility: already");
            return;
        }
        // Alpha starts at the opposite end of the fade: 0 when showing and 1 when hiding.
        contentContainer.setAlpha(shown ? 0.0f : 1.0f);
        // The view must be visible for the fade to be drawn, even when it is being hidden.
        contentContainer.setVisibility(View.VISIBLE);
        contentContainer.animate().alpha(shown ? 1.0f : 0.0f).setInterpolator(new CustomInterpolator()).setDuration(100).setListener(new HideAnimatorListener(this.wakeLock, shown, contentContainer)).start();
    }

    public void updateContents(BrariRio brariRio) {
        if (brariRio == null) {
            return;
        }
        ClockLog.logInfoAt("BrariRioView", "updateContents: " + brariRio.state, LogLevel.IMPORTANT);
        // Only BATTERY_AND_REMAIN_TIME and DETAIL_TEXT_AND_REMAIN_TIME show content here, and
        // every other state goes to the default branch.
        switch (brariRio.state) {
            case BATTERY_AND_REMAIN_TIME:
                if (FeatureFlags.isSupported()) {
                    updateBatteryInfo();
                    return;
                }
                // Without the feature, the detail contents are shown instead
            case DETAIL_TEXT_AND_REMAIN_TIME:
                updateDetailContents();
                return;
            // With no callback set, a hidden state changes nothing on screen.
            default:
                if (this.callback != null) {
                    this.callback.onHide();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resetting the flag makes the first update after each attach apply visibility without
        // animation.
        this.firstUpdate = true;
        // The holder is null only before the first attach or after a detach, so at most one holder
        // per view is registered.
        if (this.chargingListener == null) {
            this.chargingListener = new BrariRioHolder(this);
            BrariRioManager instance = BrariRioManager.INSTANCE;
            Context context = getContext();
            BrariRioHolder listener = this.chargingListener;
            // Register the listener with the manager unless it is already there
            if (context != null && listener != null) {
                CopyOnWriteArrayList listeners = instance.listeners;
                boolean alreadyRegistered = false;
                for (Object registered : listeners) {
                    // Duplicates are detected with equals, not identity.
                    if (((BrariRioHolder) registered).equals(listener)) {
                        alreadyRegistered = true;
                        break;
                    }
                }
                if (alreadyRegistered) {
                    ClockLog.logDebug("BrariRioManager", "registerListener : already registered");
                } else {
                    listeners.add(listener);
                    if (BrariRioManager.DEBUG_MODE) {
                        ClockLog.logInfoAt("BrariRioManager", "registerListener: " + listener, LogLevel.IMPORTANT);
                    }
                }
            }
        }
        // Refreshes and pushes the current state at once, so a newly attached view does not wait
        // for the next battery change. chargingData is stored before the listeners see it.
        BrariRioManager brariRioManager = BrariRioManager.INSTANCE;
        brariRioManager.batteryData.refresh();
        brariRioManager.updateBrariRio(brariRioManager.chargingData = brariRioManager.batteryData.getStatus());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors the registration in onAttachedToWindow, checking with equals before removing.
        if (this.chargingListener != null) {
            BrariRioManager instance = BrariRioManager.INSTANCE;
            Context context = getContext();
            BrariRioHolder listener = this.chargingListener;
            // Unregister the listener only if the manager knows it
            if (context != null && listener != null) {
                CopyOnWriteArrayList listeners = instance.listeners;
                boolean registered = false;
                for (Object existing : listeners) {
                    if (((BrariRioHolder) existing).equals(listener)) {
                        registered = true;
                        break;
                    }
                }
                if (!registered) {
                    ClockLog.logDebug("BrariRioManager", "unregisterListener : not existed");
                } else {
                    listeners.remove(listener);
                    if (BrariRioManager.DEBUG_MODE) {
                        ClockLog.logInfoAt("BrariRioManager", "unregisterListener: " + listener, LogLevel.IMPORTANT);
                    }
                }
            }
            // Clearing the field lets the next attach create and register a new holder.
            this.chargingListener = null;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        initialize(context);
    }

    /**
     * Only stores the flag. It takes effect on the next setBatteryInfoVisible call.
     */
    public void setBatteryInfoEnabled(boolean visible) {
        this.batteryInfoEnabled = visible;
        ClockLog.logInfoAt("BrariRioView", StringUtils.concat("setBatteryInfoEnabled: ", visible), LogLevel.IMPORTANT);
    }

    public void setCallback(BrariRioCallback callback) {
        this.callback = callback;
    }

    /**
     * No effect in the base view; the wallet cover subclass overrides it.
     */
    public void setRoamingMode(boolean roamingMode) {
    }
}
