package com.samsung.android.app.welvavik.manager;

import com.samsung.android.app.welvavik.pages.PageType;

/**
 * Maps PageType ordinals to case numbers 1 to 7 for switches over PageType. Entries not listed
 * stay 0.
 */
public abstract class PageTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[PageType.values().length];
        // Each entry is guarded separately, so if a constant is absent from PageType at runtime,
        // the map still loads and only that entry stays 0.
        try {
            iArr[PageType.EXPAND.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageType.DASHBOARD.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageType.DASHBOARD_AOD.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageType.SMALL.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageType.AOD.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageType.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageType.LOCK_AMBIENT.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
