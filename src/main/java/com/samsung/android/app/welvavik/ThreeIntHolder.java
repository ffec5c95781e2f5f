/*
 * Holds a fixed array of three ints, all starting at zero.
 */
package com.samsung.android.app.welvavik;

public final class ThreeIntHolder {
    public final int[] values = new int[3];
}
