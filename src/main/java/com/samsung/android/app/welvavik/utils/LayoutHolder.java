/*
 * Pairs a LinearLayout with an int index, next to a static instance that starts null and a fixed
 * lock object.
 */
package com.samsung.android.app.welvavik.utils;

import android.widget.LinearLayout;

public final class LayoutHolder {
    public static volatile LayoutHolder instance = null;
    public static final Object lock = new Object();
    public int index;
    public LinearLayout layout;
}
