/*
 * Builds an array of length i. Action 0 hands the length to NodeGenerator.newArray, and every
 * other action value returns a new Float array of that length.
 */
package com.samsung.watchface.controller;

import java.util.function.IntFunction;

public final class ArrayCreatorFunction implements IntFunction {
    public final int action;

    public ArrayCreatorFunction(int action) {
        this.action = action;
    }

    public final Object apply(int i) {
        switch (this.action) {
            case 0:
                return NodeGenerator.newArray(i);
            default:
                return new Float[i];
        }
    }
}
