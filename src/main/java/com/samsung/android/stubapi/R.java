package com.samsung.android.stubapi;

public final class R {
    private R() {
    }
}
