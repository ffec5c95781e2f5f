/*
 * Holds a set of notification items plus a pin-icon area, with a divider between the two. The
 * constructor inflates the layout and looks up those views. applyUiType stores the widget style
 * and adjusts sizes and margins for it; setNotifications then adds the items, spaces them and
 * hands each one that stored style, so applyUiType should come first. After the items change,
 * updateContainerVisibility decides whether the divider and the whole container should show, and
 * fades the container through setVisibilityWithAnim.
 */
package com.samsung.android.uniform.widget.notification;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.clock.settings.ClockAnimatorListener;
import app.anim.FadeInterpolator;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.solution.tsp.TouchAction;

public class NotificationContainer extends LinearLayout {
    private static final String TAG = "NotificationContainer";

    public final LinearLayout itemContainer;
    public final PinIconContainer pinIconContainer;
    public final ImageView pinDivider;
    public final LinearLayout notificationWidget;
    /**
     * Last array given to setNotifications, kept so updateContainerVisibility can see which items
     * are showing; may be null.
     */
    public NotificationItem[] items;
    /**
     * Number of leading array slots setNotifications reads; a change only affects the next call.
     */
    public int maxNotiCount = 4;
    public WidgetStyle uiType = WidgetStyle.NORMAL_CLOCK_HIGH;
    /**
     * Target of the last fade that was started, not the view's current visibility. It starts
     * false, so the first request to show always animates.
     */
    public boolean visible = false;

    public NotificationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext())
                .inflate(R.layout.common_layout_notification_container, this);

        notificationWidget = findViewById(R.id.common_notification_widget);
        itemContainer = findViewById(R.id.common_notification_item_container);
        pinIconContainer = findViewById(R.id.common_pin_icon_container);
        pinDivider = findViewById(R.id.common_pin_divider);
    }

    /**
     * Spacing put before every item except the one in slot 0. TOP_SUB_LANDSCAPE, SUB_UI and
     * WINNER_SUB have their own widths; every other style, including unlisted ones through the
     * default label, uses the common divider width.
     */
    private int getNotificationMarginBetween() {
        switch (uiType) {
            default:
            case NORMAL_CLOCK_HIGH:
            case NORMAL_CLOCK_LOW:
            case MINI_COVER:
                return getResources().getDimensionPixelOffset(R.dimen.common_notifications_divider_width);

            case TOP_SUB_LANDSCAPE:
                return getResources().getDimensionPixelOffset(R.dimen.common_notifications_divider_width_top_sub_land);
            case SUB_UI:
                return getResources().getDimensionPixelOffset(R.dimen.common_notifications_divider_width_sub_ui);
            case WINNER_SUB:
                return getResources().getDimensionPixelOffset(R.dimen.common_notifications_divider_width_winner_sub);

            case STRIPE_COVER:
            case CLEAR_COVER:
                return getResources().getDimensionPixelOffset(R.dimen.common_notifications_divider_width);
        }
    }

    private void setVisibilityWithAnim(boolean visible) {
        if (visible != this.visible) {
            ClockLog.i(TAG, "setVisibilityWithAnim: " + visible, LogLevel.IMPORTANT);
            // Cancelling first keeps a half-finished fade from running against the new one. The
            // view is made VISIBLE even for a fade-out so the alpha change can be seen; what
            // happens at the end is left to the ClockAnimatorListener, which receives the target
            // state.
            this.animate().cancel();
            this.setVisibility(View.VISIBLE);

            final float alpha = visible ? 1f : 0f;
            this.animate()
                    .setDuration(50)
                    .setInterpolator(new FadeInterpolator())
                    .alpha(alpha)
                    .setUpdateListener(null)
                    .setListener(new ClockAnimatorListener(this, visible, 2))
                    .start();
            // The target is stored at once rather than when the fade ends, so a repeat call with
            // the same value during the 50 ms fade is skipped.
            this.visible = visible;
        } else {
            ClockLog.i(TAG, "setVisibilityWithAnim: skipped " + visible, LogLevel.IMPORTANT);
        }
    }

    public final void setNotifications(NotificationItem[] newItems) {
        // Old items are removed before anything else, so passing null leaves the container empty.
        itemContainer.removeAllViews();
        items = newItems;

        if (newItems != null) {
            // The loop reads indexes 0 to maxNotiCount - 1, so a non-null array needs at least
            // that many entries. Null slots are skipped, and entries past the limit are never
            // added.
            for (int i = 0; i < maxNotiCount; i++) {
                if (newItems[i] == null) {
                    continue;
                }

                itemContainer.addView(newItems[i]);
                // The margin depends on the slot index, not on how many items were added: for
                // [null, a, b, null], both a and b get a start margin.
                if (i > 0) {
                    ClockPackUtils.setStartMargin(newItems[i], getNotificationMarginBetween());
                }
                newItems[i].updateNotiUiType(uiType);
            }
        }
        updateContainerVisibility();
    }

    public final void updateContainerVisibility() {
        // The whole items array is scanned, including slots past maxNotiCount, and any non-null
        // entry that is not GONE counts as visible.
        boolean visibleItem = false;
        if (items != null) {
            for (View item : items) {
                if (item != null && item.getVisibility() != View.GONE) {
                    visibleItem = true;
                    break;
                }
            }
        }
        boolean visiblePin = pinIconContainer.getVisibility() == View.VISIBLE;

        if (pinDivider != null) {
            // The divider shows only when both items and the pin show, while the container shows
            // when either does. For example, with no visible items and a visible pin, the divider
            // goes GONE and the container fades in.
            boolean visibility = visibleItem && visiblePin;
            pinDivider.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

        ClockLog.i(TAG, "updateContainerVisibility() " + visibleItem + " " +
                itemContainer.getChildCount() + "/" + visiblePin, LogLevel.IMPORTANT);
        setVisibilityWithAnim(visibleItem || visiblePin);
    }

    /**
     * The stored style is used by later setNotifications calls; items already added keep their old
     * style until then. Ordinals 2, 7, 8, 6, 0 and 1 adjust the widget's height or top margin,
     * ordinal 2 also sets both side margins of the divider, and any other ordinal only updates the
     * stored style.
     */
    public final void applyUiType(WidgetStyle uiType) {
        this.uiType = uiType;

        // Cases are WidgetStyle ordinals
        switch (uiType.ordinal()) {
            case 2:
                if (notificationWidget != null) {
                    LayoutParams params = (LayoutParams) notificationWidget.getLayoutParams();
                    params.height = getResources().getDimensionPixelOffset(
                            R.dimen.common_notifications_border_size_winner_sub);
                    notificationWidget.setLayoutParams(params);
                }
                if (pinDivider != null) {
                    int size = getResources().getDimensionPixelOffset(
                            R.dimen.common_pin_icon_side_margin_winner_sub);
                    ClockPackUtils.setStartMargin(pinDivider, size);
                    ClockPackUtils.setMarginEnd(pinDivider, size);
                }
                ClockPackUtils.setTopMargin(notificationWidget, getResources().getDimensionPixelOffset(
                        R.dimen.common_face_widget_notification_container_top_margin_clock_type_low));
                break;

            case 7:
            case 8:
                ClockPackUtils.setHeight(notificationWidget, getResources().getDimensionPixelOffset(
                        R.dimen.common_notifications_border_size_s_view_wallet_cover));
                break;

            case 6:
                ClockPackUtils.setHeight(notificationWidget, getResources().getDimensionPixelOffset(
                        R.dimen.common_notifications_border_height_sub_ui));
                break;

            case 0:
                ClockPackUtils.setTopMargin(notificationWidget, getResources().getDimensionPixelOffset(
                        R.dimen.common_face_widget_notification_container_top_margin_clock_type_high));
                break;

            case 1:
                ClockPackUtils.setTopMargin(notificationWidget, getResources().getDimensionPixelOffset(
                        R.dimen.common_face_widget_notification_container_top_margin_clock_type_low));
                break;

            default:
                break;
        }
    }

    /**
     * Screen-coordinate bounds of the part of the container currently visible.
     */
    public Rect getTouchableRect() {
        Rect rect = new Rect();
        this.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * The container reports no touch action of its own; the items and the pin area report
     * ACTION_PERFORM_CLICK.
     */
    public TouchAction getTspEventAction() {
        return TouchAction.ACTION_NONE;
    }

    /**
     * Takes effect only at the next setNotifications call.
     */
    public void setMaxNotiCount(int count) {
        this.maxNotiCount = count;
    }
}
