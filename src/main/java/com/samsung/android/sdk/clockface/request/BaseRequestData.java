/*
 * Declares five integer fields shared by requests, each stored as a DataItem with default 0 and
 * sent under the JSON key given in its constructor. Getters unbox the current value. Setters also
 * mark the field updated, so only fields that were set or decoded appear in encode's output.
 */
package com.samsung.android.sdk.clockface.request;

/**
 * Common request data fields.
 */
public class BaseRequestData extends AbsRequestData {

    private final DataItem<Integer> mClockFaceType;
    private final DataItem<Integer> mCategory;
    private final DataItem<Integer> mState;
    private final DataItem<Integer> mFlag;
    private final DataItem<Integer> mVersionCode;

    public BaseRequestData() {
        super();
        // Items must be created after super(), which builds the list they register into; the order
        // here is also the order used by encode and toString.
        mClockFaceType = new DataItem<Integer>(Integer.class, "clockFaceType", 0);
        mCategory = new DataItem<Integer>(Integer.class, "category", 0);
        mState = new DataItem<Integer>(Integer.class, "state", 0);
        mFlag = new DataItem<Integer>(Integer.class, "flag", 0);
        mVersionCode = new DataItem<Integer>(Integer.class, "versionCode", 0);
    }

    public int getCategory() {
        return mCategory.get();
    }

    public int getClockFaceType() {
        return mClockFaceType.get();
    }

    public int getFlag() {
        return mFlag.get();
    }

    public int getState() {
        return mState.get();
    }

    public int getVersionCode() {
        return mVersionCode.get();
    }

    public void setCategory(int category) {
        mCategory.set(category);
    }

    public void setClockFaceType(int type) {
        mClockFaceType.set(type);
    }

    public void setFlag(int flag) {
        mFlag.set(flag);
    }

    public void setState(int state) {
        mState.set(state);
    }

    public void setVersionCode(int versionCode) {
        mVersionCode.set(versionCode);
    }
}
