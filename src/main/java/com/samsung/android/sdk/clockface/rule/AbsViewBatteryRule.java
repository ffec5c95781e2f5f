/*
 * Base class for view rules that respond to battery state. setCurrentBatteryInfo stores the latest
 * status, plug type, level, charge time and charging type in rule items, which subclasses read in
 * onApply. Because set marks each item updated, these values are written by encode after the first
 * update and restored by decode.
 */
package com.samsung.android.sdk.clockface.rule;

import android.view.View;

import com.samsung.android.sdk.clockface.rule.action.BatteryAction;

import org.json.JSONObject;

public abstract class AbsViewBatteryRule<T extends View> extends AbsViewRule<T> implements BatteryAction<T> {
    /**
     * These defaults hold until the first setCurrentBatteryInfo call. Integer and Long items
     * require a non-null default.
     */
    protected RuleItem<Integer> mCurrentStatus = new RuleItem<>(Integer.class, "currentStatus", 1);
    protected RuleItem<Integer> mCurrentPlugType = new RuleItem<>(Integer.class, "currentPlugType", 0);
    protected RuleItem<Integer> mCurrentLevel = new RuleItem<>(Integer.class, "currentLevel", -1);
    protected RuleItem<Long> mCurrentChargeTime = new RuleItem<>(Long.class, "currentChargeTime", -1L);
    protected RuleItem<Integer> mCurrentChargingType = new RuleItem<>(Integer.class, "currentChargingType", 0);

    public AbsViewBatteryRule(int viewID) {
        super(viewID);
    }

    public AbsViewBatteryRule() {
    }

    /**
     * The view id needs no handling here, because it is a RuleItem in AbsViewRule and the base
     * encode and decode already cover it.
     */
    @Override
    public boolean onDecode(JSONObject serializedRule) {
        return true;
    }

    @Override
    public boolean onEncode() {
        return true;
    }

    @Override
    public void setCurrentBatteryInfo(int status, int plugType, int level, long chargeTime, int chargingType) {
        mCurrentStatus.set(status);
        mCurrentPlugType.set(plugType);
        mCurrentLevel.set(level);
        mCurrentChargeTime.set(chargeTime);
        mCurrentChargingType.set(chargingType);
    }
}
