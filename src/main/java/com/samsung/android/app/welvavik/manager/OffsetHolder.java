package com.samsung.android.app.welvavik.manager;

/**
 * Holds an immutable offset that WelvaVikSupplier adds to the clock bottom to place the content
 * top.
 */
public final class OffsetHolder {
    public final int offset;

    public OffsetHolder(int offset) {
        this.offset = offset;
    }
}
