/*
 * Carries battery state as keyed values: status, plug type, level, charging type and charging
 * time, plus one boolean flag for each value that tells whether it changed. Each value is a
 * DataItem registered in the base list, so it is read and written through decode and encode, and
 * only values that were set or decoded are written back to JSON.
 */
package com.samsung.android.sdk.clockface.request;

/**
 * Request data for battery
 */
public class BatteryRequestData extends AbsRequestData {

    /**
     * Fields are declared in a different order from the one they are created in; the constructor's
     * order decides the order of encode and toString.
     */
    private final DataItem<Integer> mCurrentStatus;
    private final DataItem<Integer> mCurrentChargingType;
    private final DataItem<Long> mCurrentChargingTime;
    private final DataItem<Integer> mCurrentLevel;
    private final DataItem<Integer> mCurrentPlugType;
    private final DataItem<Boolean> mIsCurrentChargingTimeChanged;
    private final DataItem<Boolean> mIsChargingTypeChanged;
    private final DataItem<Boolean> mIsLevelChanged;
    private final DataItem<Boolean> mIsPlugTypeChanged;
    private final DataItem<Boolean> mIsStatusChanged;

    public BatteryRequestData() {
        super();
        // Defaults apply until a value is set or decoded: status 1, plug type and charging type 0,
        // level and charging time -1, and every change flag false. These defaults are never
        // encoded, because the items are not marked updated.
        mCurrentStatus = new DataItem<Integer>(Integer.class, "currentStatus", 1);
        mCurrentPlugType = new DataItem<Integer>(Integer.class, "currentPlugType", 0);
        mCurrentLevel = new DataItem<Integer>(Integer.class, "currentLevel", -1);
        mCurrentChargingTime = new DataItem<Long>(Long.class, "currentChargingTime", -1l);
        mCurrentChargingType = new DataItem<Integer>(Integer.class, "currentChargingType", 0);
        mIsStatusChanged = new DataItem<Boolean>(Boolean.class, "isStatusChanged", false);
        mIsPlugTypeChanged = new DataItem<Boolean>(Boolean.class, "isPlugTypeChanged", false);
        mIsLevelChanged = new DataItem<Boolean>(Boolean.class, "isLevelChanged", false);
        // This JSON key starts with a capital I, unlike the other flags, so incoming JSON must
        // spell it the same way for decode to match it.
        mIsCurrentChargingTimeChanged = new DataItem<Boolean>(Boolean.class, "IsCurrentChargingTimeChanged", false);
        mIsChargingTypeChanged = new DataItem<Boolean>(Boolean.class, "isChargingTypeChanged", false);
    }

    /**
     * Unboxing cannot fail here: the item was given a default and set rejects null.
     */
    public long getCurrentChargingTime() {
        return mCurrentChargingTime.get();
    }

    public int getCurrentChargingType() {
        return mCurrentChargingType.get();
    }

    public int getCurrentLevel() {
        return mCurrentLevel.get();
    }

    public int getCurrentPlugType() {
        return mCurrentPlugType.get();
    }

    public int getCurrentStatus() {
        return mCurrentStatus.get();
    }

    /**
     * Reads the flag stored under the IsCurrentChargingTimeChanged key; the matching setter is
     * setCurrentChargingTimeChanged.
     */
    public boolean isChargingTimeChanged() {
        return mIsCurrentChargingTimeChanged.get();
    }

    public boolean isChargingTypeChanged() {
        return mIsChargingTypeChanged.get();
    }

    public boolean isLevelChanged() {
        return mIsLevelChanged.get();
    }

    public boolean isPlugTypeChanged() {
        return mIsPlugTypeChanged.get();
    }

    public boolean isStatusChanged() {
        return mIsStatusChanged.get();
    }

    public void setChargingTypeChanged(boolean isChargingTypeChanged) {
        mIsChargingTypeChanged.set(isChargingTypeChanged);
    }

    /**
     * Setting a value leaves its change flag as it was; each flag has its own setter and is
     * encoded separately.
     */
    public void setCurrentChargingTime(long currentChargingTime) {
        mCurrentChargingTime.set(currentChargingTime);
    }

    public void setCurrentChargingTimeChanged(boolean isChanged) {
        mIsCurrentChargingTimeChanged.set(isChanged);
    }

    public void setCurrentChargingType(int currentChargingType) {
        mCurrentChargingType.set(currentChargingType);
    }

    public void setCurrentLevel(int currentLevel) {
        mCurrentLevel.set(currentLevel);
    }

    public void setCurrentPlugType(int currentPlugType) {
        mCurrentPlugType.set(currentPlugType);
    }

    public void setCurrentStatus(int currentStatus) {
        mCurrentStatus.set(currentStatus);
    }

    public void setLevelChanged(boolean isLevelChanged) {
        mIsLevelChanged.set(isLevelChanged);
    }

    public void setPlugTypeChanged(boolean isChanged) {
        mIsPlugTypeChanged.set(isChanged);
    }

    public void setStatusChanged(boolean isStatusChanged) {
        mIsStatusChanged.set(isStatusChanged);
    }
}
