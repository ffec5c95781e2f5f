/*
 * Decides whether a clock face update should be requested when battery state changes. Each
 * setCurrentBatteryInfo call moves the current values into previous fields and stores the new
 * reading. apply then compares current against previous for each change kind enabled in the
 * updateType bit mask, and calls the update-request listener on any match. The previous values are
 * plain fields, not rule items, so encode and decode do not carry them.
 */
package com.samsung.android.sdk.clockface.rule;

import com.samsung.android.sdk.clockface.request.ClockFaceUpdateRequester;
import com.samsung.android.sdk.clockface.rule.action.BatteryAction;

public class ClockFaceUpdateRequestBatteryRule extends AbsRule<Integer> implements BatteryAction<Integer>, ClockFaceUpdateRequester {
    /**
     * The constant TYPE_LEVEL represents to request clock face update request if battery level was changed.
     */
    public static final int TYPE_LEVEL = (1 << 0);

    /**
     * The constant TYPE_STATUS represents to request clock face update request if battery status was changed.
     */
    public static final int TYPE_STATUS = (1 << 1);

    /**
     * The constant TYPE_PLUG represents to request clock face update request if battery plug type was changed.
     */
    public static final int TYPE_PLUG = (1 << 2);

    /**
     * The constant TYPE_CHARGINGTYPE represents to request clock face update request if battery charging type was changed.
     */
    public static final int TYPE_CHARGINGTYPE = (1 << 3);

    /**
     * A bit mask made of TYPE_LEVEL (1), TYPE_STATUS (2), TYPE_PLUG (4) and TYPE_CHARGINGTYPE (8).
     * It is 0 by default, and with 0 onApply always returns false.
     */
    private RuleItem<Integer> mUpdateType;
    private RuleItem<Integer> mUpdatePeriodLevel;

    private RuleItem<Integer> mCurrentStatus = new RuleItem<>(Integer.class, "currentStatus", 1);
    private RuleItem<Integer> mCurrentPlugType = new RuleItem<>(Integer.class, "currentPlugType", 0);
    private RuleItem<Integer> mCurrentLevel = new RuleItem<>(Integer.class, "currentLevel", -1);
    private RuleItem<Long> mCurrentChargeTime = new RuleItem<>(Long.class, "currentChargeTime", -1L);
    private RuleItem<Integer> mCurrentChargingType = new RuleItem<>(Integer.class, "currentChargingType", 0);

    /**
     * These start equal to the current items' defaults, so only level can differ before the first
     * reading.
     */
    private int mPrevLevel = -1;
    private int mPrevStatus = 1;
    private int mPrevPlugType = 0;
    private int mPrevChargingType = 0;
    private OnClockFaceUpdateRequestListener mClockFaceUpdateRequestListener;

    public ClockFaceUpdateRequestBatteryRule() {
        mUpdateType = new RuleItem<>(Integer.class, "updateType", 0);
        mUpdatePeriodLevel = new RuleItem<>(Integer.class, "updatePeriodLevel", 5);
    }

    public ClockFaceUpdateRequestBatteryRule(int updateType) {
        mUpdateType = new RuleItem<>(Integer.class, "updateType", 0);
        mUpdatePeriodLevel = new RuleItem<>(Integer.class, "updatePeriodLevel", 5);
        // unknown bits leave the update type unset
        if ((updateType & ~(TYPE_LEVEL | TYPE_STATUS | TYPE_PLUG | TYPE_CHARGINGTYPE)) == 0) {
            mUpdateType.set(updateType);
        }
    }

    @Override
    public boolean onApply(Integer value) {
        // The checks short-circuit, so the first enabled kind that changed decides the result.
        if ((mUpdateType.get() & TYPE_LEVEL) != 0 && isNeedUpdate(mPrevLevel, mCurrentLevel.get())) {
            return true;
        }

        if ((mUpdateType.get() & TYPE_STATUS) != 0 && mCurrentStatus.get() != mPrevStatus) {
            return true;
        }

        if ((mUpdateType.get() & TYPE_PLUG) != 0
                && mCurrentPlugType.get() != mPrevPlugType) {
            return true;
        }

        if ((mUpdateType.get() & TYPE_CHARGINGTYPE) != 0
                && mCurrentChargingType.get() != mPrevChargingType) {
            return true;
        }
        return false;
    }

    /**
     * A level change counts only on the first reading (prev -1), on reaching 0, or on a multiple
     * of the period. With period 5, 42 to 40 returns true, while 42 to 41 returns false.
     */
    private boolean isNeedUpdate(int prevLevel, int curLevel) {
        if (prevLevel != curLevel) {
            if (-1 == prevLevel || 0 == curLevel || 0 == curLevel % mUpdatePeriodLevel.get()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This must be called before apply, because the copy into the previous fields is what makes
     * the comparison see a change. Calling apply twice without new data gives the same answer both
     * times.
     */
    @Override
    public void setCurrentBatteryInfo(int status, int plugType, int level, long chargeTime, int chargingType) {
        mPrevLevel = mCurrentLevel.get();
        mPrevStatus = mCurrentStatus.get();
        mPrevPlugType = mCurrentPlugType.get();
        mPrevChargingType = mCurrentChargingType.get();

        mCurrentStatus.set(status);
        mCurrentPlugType.set(plugType);
        mCurrentLevel.set(level);
        mCurrentChargeTime.set(chargeTime);
        mCurrentChargingType.set(chargingType);
    }

    /**
     * Replaces the base apply: a null argument is allowed because onApply ignores it, and the
     * ActionListener is not notified.
     */
    @Override
    public boolean apply(Integer o) {
        if (onApply(o)) {
            if (mClockFaceUpdateRequestListener != null) {
                mClockFaceUpdateRequestListener.onClockFaceUpdateRequest();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setOnClockFaceRequestListener(OnClockFaceUpdateRequestListener listener) {
        mClockFaceUpdateRequestListener = listener;
    }

    /**
     * Values outside 1..99 are ignored. Excluding 0 keeps the modulo in isNeedUpdate from dividing
     * by zero.
     */
    public ClockFaceUpdateRequestBatteryRule setUpdatePeriodLevel(int value) {
        if (value > 0 && value < 100) {
            mUpdatePeriodLevel.set(value);
        }
        return this;
    }
}
