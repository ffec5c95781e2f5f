/*
 * Routes callbacks into the keyguard NIO controller through one class that serves two roles. As an
 * RxJava Action, run() triggers the controller's UI update. As a LiveData Observer, the mode fixed
 * at construction picks the handler. Mode 0 treats each value as a clock position item, and any
 * other mode treats it as an Integer icon color.
 */
package com.samsung.android.app.welvavik.nio;

import androidx.lifecycle.Observer;

import com.samsung.android.app.welvavik.KeyguardClockPositionItem;

import io.reactivex.functions.Action;

public final class WelvaVikNioCallback implements Observer, Action {
    public final int mode;
    public final WelvaVikKeyguardNIOController controller;

    @Override
    public final void run() {
        WelvaVikKeyguardNIOController.onUpdateUiRunnable(controller);
    }

    @Override
    public final void onChanged(Object changed) {
        switch (mode) {
            case 0:
                // The cast throws ClassCastException if a mode-0 observer receives any other type.
                final KeyguardClockPositionItem position = (KeyguardClockPositionItem) changed;
                WelvaVikKeyguardNIOController.onClockPositionItemChanged(controller, position);
                break;
            default:
                final Integer integer = (Integer) changed;
                controller.updateIconColor(integer);
        }
    }

    public WelvaVikNioCallback(final WelvaVikKeyguardNIOController controller, final int mode) {
        this.mode = mode;
        this.controller = controller;
    }
}
