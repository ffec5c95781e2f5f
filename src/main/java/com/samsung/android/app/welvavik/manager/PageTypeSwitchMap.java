package com.samsung.android.app.welvavik.manager;

import com.samsung.android.app.welvavik.pages.PageState;

/**
 * Maps PageState ordinals to case numbers 1 to 7 for switches over PageState. Entries not listed
 * stay 0.
 */
public abstract class PageTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[PageState.values().length];
        // Each entry is guarded separately, so if a constant is absent from PageState at runtime,
        // the map still loads and only that entry stays 0.
        try {
            iArr[PageState.EXPAND.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageState.DASHBOARD.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageState.DASHBOARD_AOD.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageState.SMALL.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageState.AOD.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageState.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageState.LOCK_AMBIENT.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
