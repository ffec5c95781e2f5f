/*
 * Display states of a page; the controller's updateState ignores NONE, and the helpers test for
 * AOD alone or for AOD and LOCK_AMBIENT.
 */
package com.samsung.android.app.welvavik.pages;

public enum PageState {
    NONE,
    SMALL,
    EXPAND,
    DASHBOARD,
    DASHBOARD_AOD,
    AOD,
    LOCK_AMBIENT;

    public final boolean isAod() {
        return this == AOD;
    }

    public final boolean isAodOrLockAmbient() {
        return this == AOD || this == LOCK_AMBIENT;
    }

}
