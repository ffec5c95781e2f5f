/*
 * Holds one Bundle by reference and hands back that same object from toBundle; emptyContents wraps
 * a new empty Bundle.
 */
package com.samsung.android.sdk.routines.v3.template;

import android.os.Bundle;

public class UiTemplate {
    private Bundle mData;

    public UiTemplate(Bundle data) {
        mData = data;
    }

    public static UiTemplate emptyContents() {
        return new UiTemplate(new Bundle());
    }

    public Bundle toBundle() {
        return mData;
    }
}
