/*
 * Holds three int slots in a fixed-length array, each zero until written.
 */
package com.samsung.android.app.welvavik;

public final class IntTriplet {

    public final int[] values = new int[3];
}
