/*
 * Holds the ClockInfoManager that getInstance returns for the given context, in one final field
 * fixed at construction.
 */
package com.samsung.android.uniform.wrapper;

import android.content.Context;

import app.clock.widget.ClockInfoManager;

public final class ClockInfoManagerWrapper {
    public final ClockInfoManager clockInfoManager;

    public ClockInfoManagerWrapper(Context context) {
        this.clockInfoManager = ClockInfoManager.getInstance(context);
    }
}
