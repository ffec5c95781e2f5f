package com.samsung.android.app.welvavik.utils;

import android.widget.LinearLayout;

import factories.IndexedCompanion;

public final class LayoutHolder {
    /**
     * volatile makes a published instance visible to other threads.
     */
    public static volatile LayoutHolder instance = null;
    public static final IndexedCompanion companion = new IndexedCompanion(27, 0);
    public int index;
    public LinearLayout layout;
}
