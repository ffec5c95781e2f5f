/*
 * Builds an array of the requested length: index 0 delegates to NodeGenerator.newArray, and any
 * other index yields a Float array whose elements all start null.
 */
package com.samsung.watchface.controller;

import java.util.function.IntFunction;

public final class ArrayFactoryFunction implements IntFunction {
    public final int index;

    public ArrayFactoryFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(int i) {
        switch (this.index) {
            case 0:
                return NodeGenerator.newArray(i);
            default:
                return new Float[i];
        }
    }
}
