/*
 * Turns the inherited battery state (level, status, remaining charge time and charging type) into
 * text on a TextView. The kind of text comes from a BatteryAction.BatteryTextType that is stored
 * as its ordinal and decoded by getBatteryType on each apply. onApply picks a format string for
 * that type, fills it in, and either sets the text or hides the view when the state does not fit
 * the type. The chained setters replace format strings, and each onApply reads them again.
 */
package com.samsung.android.sdk.clockface.rule;

import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.sdk.clockface.rule.action.BatteryAction;

import java.util.Locale;

public class ViewTextBatteryRule extends AbsViewBatteryRule<TextView> {

    /**
     * Charging type codes compared with mCurrentChargingType; in onApply only FAST_CABLE and
     * WIRELESS_FAST lead to fast-charging text, and every other code hides the fast-charging
     * views.
     */
    public static final int BATTERY_CHARGING_TYPE_NONE = 0;
    public static final int BATTERY_CHARGING_TYPE_NORMAL_CABLE = 1;
    public static final int BATTERY_CHARGING_TYPE_FAST_CABLE = 2;
    public static final int BATTERY_CHARGING_TYPE_WIRELESS = 3;
    public static final int BATTERY_CHARGING_TYPE_WIRELESS_FAST = 4;
    public static final int BATTERY_CHARGING_TYPE_SLOW_CABLE = 5;
    public static final int BATTERY_CHARGING_NOT_FULLY_CONNECTED_CABLE = 6;

    /**
     * Holds the ordinal of the chosen BatteryTextType; the default -1 means no type was given, and
     * onApply then returns false without touching the view.
     */
    private RuleItem<Integer> mBatteryType = new RuleItem<>(Integer.class, "batteryTextType", -1);
    /**
     * Takes the integer level, so a level of 57 is rendered as "57%" because "%%" is a literal
     * percent sign.
     */
    private RuleItem<String> mBatteryLevelFormat = new RuleItem<>(String.class, "batteryLevelFormat", "%d%%");
    private RuleItem<String> mChargingTimeHourFormat = new RuleItem<>(String.class, "chargingTimeHourFormat", "%d h");
    private RuleItem<String> mChargingTimeMinFormat = new RuleItem<>(String.class, "chargingTimeMinFormat", "%d min");
    private RuleItem<String> mChargingTimeSecFormat = new RuleItem<>(String.class, "chargingTimeSecFormat", "%1$d sec");
    /**
     * The %s receives the whole duration string built by getFormattedTime, such as "1 h 30 min".
     */
    private RuleItem<String> mChargingTimeTextFormat = new RuleItem<>(String.class, "chargingTimeTextFormat", "(%s until fully charged)");
    private RuleItem<String> mFastChargingText = new RuleItem<>(String.class, "fastCharging", "Fast charging");
    private RuleItem<String> mFastWirelessChargingText = new RuleItem<>(String.class, "fastWirelessCharging", "Fast wireless charging");
    private RuleItem<String> mFastChargingTextFormat = new RuleItem<>(String.class, "fastChargingTextFormat", "Fast charging: %d%%");
    private RuleItem<String> mFastWirelessChargingTextFormat = new RuleItem<>(String.class, "fastWirelessChargingTextFormat", "Fast wireless charging: %d%%");

    @Override
    public boolean onApply(TextView view) {
        final BatteryAction.BatteryTextType batteryType = getBatteryType();
        if (batteryType == null) {
            return false;
        }
        CharSequence text;
        switch (batteryType) {
            case LEVEL:
                text = String.format(Locale.getDefault(), mBatteryLevelFormat.get(),
                        mCurrentLevel.get());
                break;
            case CHARGING_TIME:
                // Remaining time only makes sense while charging with a known estimate, so the
                // view is hidden otherwise; returning true counts the hidden view as a successful
                // apply.
                if ((mCurrentStatus.get() != BatteryManager.BATTERY_STATUS_CHARGING) ||
                        mCurrentChargeTime.get() < 0) {
                    view.setVisibility(View.GONE);
                    return true;
                }
                view.setVisibility(View.VISIBLE);
                // Example: a charge time of 5400000 ms becomes "1 h 30 min", giving "(1 h 30 min
                // until fully charged)".
                text = String.format(Locale.getDefault(), mChargingTimeTextFormat.get(),
                        getFormattedTime(mCurrentChargeTime.get()));
                break;
            case FAST_CHARGING_TEXT:
                if (mCurrentChargingType.get() == BATTERY_CHARGING_TYPE_FAST_CABLE) {
                    view.setVisibility(View.VISIBLE);
                    text = mFastChargingText.get();
                } else if (mCurrentChargingType.get() == BATTERY_CHARGING_TYPE_WIRELESS_FAST) {
                    view.setVisibility(View.VISIBLE);
                    text = mFastWirelessChargingText.get();
                } else {
                    view.setVisibility(View.GONE);
                    return true;
                }
                break;
            case FAST_CHARGING_FORMAT:
                if (mCurrentChargingType.get() == BATTERY_CHARGING_TYPE_FAST_CABLE) {
                    view.setVisibility(View.VISIBLE);
                    text = String.format(Locale.getDefault(), mFastChargingTextFormat.get(), mCurrentLevel.get());
                } else if (mCurrentChargingType.get() == BATTERY_CHARGING_TYPE_WIRELESS_FAST) {
                    view.setVisibility(View.VISIBLE);
                    text = String.format(Locale.getDefault(), mFastWirelessChargingTextFormat.get(), mCurrentLevel.get());
                } else {
                    view.setVisibility(View.GONE);
                    return true;
                }
                break;
            // Types without a case here leave the view's text and visibility unchanged but still
            // report success.
            default:
                return true;
        }
        view.setText(text);
        return true;
    }

    public ViewTextBatteryRule() {
        super();
    }

    /**
     * A null type leaves mBatteryType at -1, so onApply on this rule returns false.
     */
    public ViewTextBatteryRule(BatteryAction.BatteryTextType type, int id) {
        super(id);
        if (type == null) {
            return;
        }
        mBatteryType.set(type.ordinal());
    }

    private BatteryAction.BatteryTextType getBatteryType() {
        int type = mBatteryType.get();
        if (type < 0) {
            return null;
        }
        // The stored value must be a valid ordinal of BatteryTextType, because it is used directly
        // as an index into values().
        return BatteryAction.BatteryTextType.values()[type];
    }

    /**
     * Takes milliseconds, truncates them to whole seconds, then splits off hours and minutes.
     * Example: 3725000 ms becomes 3725 s, which is 1 h with 125 s left, then 2 min with 5 sec
     * left, so the result is "1 h 2 min". Seconds appear only when there are no hours and no
     * minutes.
     */
    private String getFormattedTime(long time) {
        int hour = 0, min = 0, sec;

        time = time / 1000;
        if (time >= 3600) {
            hour = (int) (time / 3600);
            time -= hour * 3600L;
        }
        if (time >= 60) {
            min = (int) (time / 60);
            time -= min * 60L;
        }
        sec = (int) time;

        // Round up to the next minute when under an hour and at least half a minute remains
        if (hour == 0 && min >= 1 && sec >= 30) {
            // Example: 150 s is 2 min 30 sec and is shown as "3 min". 30 s stays "30 sec" because
            // min is 0. 3659 s is shown as "1 h" because the rounding is skipped once hours are
            // present.
            min++;
        }

        String text;
        if (hour > 0 && min > 0) {
            text = String.format(mChargingTimeHourFormat.get(), hour) + " " + String.format(mChargingTimeMinFormat.get(), min);
        } else if (hour > 0) {
            text = String.format(mChargingTimeHourFormat.get(), hour);
        } else if (min > 0) {
            text = String.format(mChargingTimeMinFormat.get(), min);
        } else {
            text = String.format(mChargingTimeSecFormat.get(), sec);
        }
        return text;
    }

    public ViewTextBatteryRule setBatteryLevelFormat(String format) {
        mBatteryLevelFormat.set(format);
        return this;
    }

    /**
     * All four formats are replaced together. The hour, min and sec formats each take one int, and
     * textFormat takes the joined duration as %s.
     */
    public ViewTextBatteryRule setChargingTimeFormat(String hour, String min, String sec, String textFormat) {
        mChargingTimeHourFormat.set(hour);
        mChargingTimeMinFormat.set(min);
        mChargingTimeSecFormat.set(sec);
        mChargingTimeTextFormat.set(textFormat);
        return this;
    }

    public ViewTextBatteryRule setFastCharingText(String text) {
        mFastChargingText.set(text);
        return this;
    }

    public ViewTextBatteryRule setFastCharingTextFormat(String text) {
        mFastChargingTextFormat.set(text);
        return this;
    }

    public ViewTextBatteryRule setFastWirelessChargingText(String text) {
        mFastWirelessChargingText.set(text);
        return this;
    }
}
