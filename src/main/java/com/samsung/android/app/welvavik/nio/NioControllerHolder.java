/*
 * Holds one controller reference, fixed at construction in a final field.
 */
package com.samsung.android.app.welvavik.nio;

public final class NioControllerHolder {
    public final WelvaVikKeyguardNIOController controller;

    public NioControllerHolder(WelvaVikKeyguardNIOController controller) {
        this.controller = controller;
    }
}
